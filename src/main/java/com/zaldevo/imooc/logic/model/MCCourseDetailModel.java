/*
 * Builds a detail item from one reply item: modelWithData parses the item's text as JSON into a
 * new instance and leaves the receiver untouched.
 */
package com.zaldevo.imooc.logic.model;

import com.zaldevo.base.model.MCDataModel;

import org.json.JSONObject;

/**
 * An item of a course's detail: "id", "title" and "type".
 */
public class MCCourseDetailModel extends MCDataModel {
	private String id;
	private String title;
	private String type;

	@Override
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	@Override
	public MCDataModel modelWithData(Object data) {
		try {
			JSONObject json = new JSONObject(data.toString());
			MCCourseDetailModel model = new MCCourseDetailModel();
			model.id = json.optString("id");
			model.title = json.optString("title");
			model.type = json.optString("type");
			return model;
		} catch (Exception e) {
			// Text that is not a JSON object gives null, which analyzeDataWithResult leaves out of
			// its list; absent keys read as "" through optString.
			return null;
		}
	}
}
