/*
 * Builds a course from one reply item: modelWithData fills a new instance, so the receiver serves
 * only as a factory.
 */
package com.zaldevo.imooc.logic.model;

import com.zaldevo.base.model.MCDataModel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A course of a course list: "id" and "name".
 */
public class MCCourseModel extends MCDataModel implements Serializable {
	private String id;
	private String name;

	@Override
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public MCDataModel modelWithData(Object data) {
		try {
			JSONObject json = new JSONObject(data.toString());
			MCCourseModel model = new MCCourseModel();
			model.id = json.optString("id");
			model.name = json.optString("name");
			return model;
		} catch (Exception e) {
			// Text that is not a JSON object gives null; absent keys read as "".
			return null;
		}
	}
}
