/*
 * Builds the logged-in user's model from a login reply. The inherited fill reads the common fields
 * and returns the JSON object, and the extra text fields and the site list are then read from that
 * object.
 */
package com.jalnorio.imooc.logic.model;

import com.zaldevo.base.model.MCDataModel;
import com.zaldevo.imooc.logic.model.MCFullUserModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The login reply's user: besides the common fields, the nickname, the learning-space address, the
 * user's key for later requests and the sites ("sites": name and code each).
 */
public class MCMyUserModel extends MCFullUserModel {
	private String nickname;
	private String learSpaceAddress;
	private String learLoginType;
	/**
	 * Stays null when the reply has no "sites" array; otherwise it holds one entry per element,
	 * possibly none.
	 */
	private List<MCSiteModel> sites;

	public String getNickname() {
		return nickname;
	}

	public String getLearSpaceAddress() {
		return learSpaceAddress;
	}

	public String getLearLoginType() {
		return learLoginType;
	}

	public List<MCSiteModel> getSites() {
		return sites;
	}

	@Override
	public MCDataModel modelWithData(Object data) {
		// A new model is filled and returned, so the receiver is never changed.
		MCMyUserModel model = new MCMyUserModel();
		try {
			JSONObject json = model.fill(data);
			// optString gives "" for a missing key, so absent fields read as empty text, not null.
			model.nickname = json.optString("nickname");
			model.learSpaceAddress = json.optString("learSpaceAddress");
			model.learLoginType = json.optString("learLoginType");
			JSONArray siteArray = json.optJSONArray("sites");
			if (siteArray != null) {
				model.sites = new ArrayList<MCSiteModel>();
				for (int i = 0; i < siteArray.length(); i++) {
					JSONObject site = siteArray.getJSONObject(i);
					model.sites.add(new MCSiteModel(site.optString("name"), site.optString("code")));
				}
			}
		} catch (Exception e) {
			// Any failure, including fill or a "sites" element that is not an object, yields null
			// rather than a partial model.
			return null;
		}
		return model;
	}
}
