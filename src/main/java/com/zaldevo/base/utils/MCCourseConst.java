package com.zaldevo.base.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The course page's menu: count entries of MapClass, each {label, screen class} under its index.
 */
public class MCCourseConst {
	private static MCCourseConst instance = new MCCourseConst();

	public int count;
	public Map<Integer, Object[]> MapClass = new HashMap<Integer, Object[]>();

	public static MCCourseConst getInstance() {
		return instance;
	}
}
