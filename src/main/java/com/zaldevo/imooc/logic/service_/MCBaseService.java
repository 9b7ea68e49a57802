package com.zaldevo.imooc.logic.service_;

import android.content.Context;
import android.text.TextUtils;

import com.zaldevo.base.model.MCCommonResult;
import com.zaldevo.base.model.MCCommonResult.MCResultCode;
import com.zaldevo.base.model.MCDataModel;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCServiceResult;
import com.zaldevo.imooc.logic.save.MCSaveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the server's replies. A reply is a JSON object: "code" is "1" on success, any other value
 * is a failure whose "msg" is shown to the user; "data" holds an array of items, or one object
 * that counts as one item. The format is the stub server's too (stubs/server/StubServer.java).
 */
public class MCBaseService {

	/** Adds the signed-in user's key ("loginType"), which every request carries. */
	public Map<String, String> PreprocessParams(Map<String, String> params, Context context) {
		String loginType = MCSaveData.getUserInfo(Contants.LOGINTYPE, context).toString();
		if (!TextUtils.isEmpty(loginType) && !params.containsKey("loginType")) {
			params.put("loginType", loginType);
		}
		return params;
	}

	/**
	 * Hands the block a result and a never-null list of models built from the reply's items.
	 */
	public void analyzeDataWithResult(MCCommonResult result, String responeData, Class<?> clazz, MCAnalyzeBackBlock block) {
		List<MCDataModel> models = new ArrayList<MCDataModel>();
		MCServiceResult serviceResult = resultOf(result, responeData);
		if (serviceResult.getResultCode() == MCResultCode.MC_RESULT_CODE_SUCCESS) {
			JSONObject reply = new JSONObject();
			try {
				reply = new JSONObject(responeData);
			} catch (Exception e) {
			}
			JSONArray items = reply.optJSONArray("data");
			if (items == null) {
				items = new JSONArray();
				if (reply.optJSONObject("data") != null) {
					items.put(reply.optJSONObject("data"));
				}
			}
			for (int i = 0; i < items.length(); i++) {
				MCDataModel model = newModel(clazz).modelWithData(items.opt(i));
				if (model != null) {
					models.add(model);
				}
			}
			if (models.isEmpty()) {
				serviceResult = MCServiceResult.resultWithData(MCResultCode.MC_RESULT_CODE_EMPTY, null);
			}
		}
		block.OnAnalyzeBackBlock(serviceResult, models);
	}

	/** The result code a reply stands for: NETWORK_FAILURE, FAILURE with the server's "msg", or SUCCESS. */
	protected MCServiceResult resultOf(MCCommonResult result, String responeData) {
		if (result.getResultCode() != MCResultCode.MC_RESULT_CODE_SUCCESS) {
			return MCServiceResult.resultWithData(MCResultCode.MC_RESULT_CODE_NETWORK_FAILURE, result.getResultDesc());
		}
		try {
			JSONObject reply = new JSONObject(responeData);
			if (!"1".equals(reply.optString("code"))) {
				return MCServiceResult.resultWithData(MCResultCode.MC_RESULT_CODE_FAILURE, reply.optString("msg"));
			}
		} catch (Exception e) {
			return MCServiceResult.resultWithData(MCResultCode.MC_RESULT_CODE_FAILURE, null);
		}
		return MCServiceResult.resultWithData(MCResultCode.MC_RESULT_CODE_SUCCESS, null);
	}

	protected MCDataModel newModel(Class<?> clazz) {
		try {
			return (MCDataModel) clazz.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(clazz + " is not a model", e);
		}
	}
}
