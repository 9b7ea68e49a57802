/*
 * Builds a section from one reply item: modelWithData parses it into a new instance.
 */
package com.zaldevo.imooc.logic.model;

import com.zaldevo.base.model.MCDataModel;

import org.json.JSONObject;

/**
 * A section of a course: "id" and "title".
 */
public class MCSectionModel extends MCDataModel {
	private String id;
	private String title;

	@Override
	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public MCDataModel modelWithData(Object data) {
		try {
			JSONObject json = new JSONObject(data.toString());
			MCSectionModel model = new MCSectionModel();
			model.id = json.optString("id");
			model.title = json.optString("title");
			return model;
		} catch (Exception e) {
			// Unparsable items give null and are left out of the service's list.
			return null;
		}
	}
}
