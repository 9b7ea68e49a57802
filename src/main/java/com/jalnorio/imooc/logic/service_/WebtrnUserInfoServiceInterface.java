/*
 * Declares the user-info service contract: a blocking profile fetch returning the raw body, a
 * gender and signature update, a callback-based profile fetch, and saving an avatar from a params
 * map.
 */
package com.jalnorio.imooc.logic.service_;

import android.content.Context;

import com.zaldevo.imooc.logic.service_.MCAnalyzeBackBlock;

import java.util.Map;

public interface WebtrnUserInfoServiceInterface {
	/**
	 * 获得个人信息
	 */
	public String getUserInfo(String type, int schoolYearId,
			Map<String, Object> params, long lastModifyTime,
			MCAnalyzeBackBlock back, Context context);

	/**
	 * 修改用户信息<性别、签名>
	 */
	public String SettingUserInfo(String type, int schoolYearId,
			Map<String, Object> params, long lastModifyTime,
			MCAnalyzeBackBlock back, Context context);

	public void getUserInfo(final MCAnalyzeBackBlock back, Context context);
	
	public void settingAvatar(Map<String, Object> params,Context context);
}
