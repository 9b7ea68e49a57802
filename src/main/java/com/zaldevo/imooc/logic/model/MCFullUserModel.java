package com.zaldevo.imooc.logic.model;

import com.zaldevo.base.model.MCDataModel;

import org.json.JSONObject;

/**
 * A signed-in user as the login reply gives it: "id", "type" (how the user signed in) and "pic".
 */
public class MCFullUserModel extends MCDataModel {
	private String id;
	private String type;
	private String pic;

	@Override
	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getPic() {
		return pic;
	}

	/** Reads the fields of this class from a reply item; the subclasses read theirs after it. */
	protected JSONObject fill(Object data) throws Exception {
		JSONObject json = new JSONObject(data.toString());
		id = json.optString("id");
		type = json.optString("type");
		pic = json.optString("pic");
		return json;
	}

	@Override
	public MCDataModel modelWithData(Object data) {
		MCFullUserModel model = new MCFullUserModel();
		try {
			model.fill(data);
		} catch (Exception e) {
			return null;
		}
		return model;
	}
}
