package com.jalnorio.imooc.logic.model;

import java.io.Serializable;

/**
 * A site the user belongs to: its name, shown, and its code, sent when logging in.
 */
public class MCSiteModel implements Serializable {
	private String name;
	private String code;

	public MCSiteModel(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
