package com.zaldevo.imooc.logic.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.save.MCSaveData;
import com.zaldevo.imooc.ui.mymooc.MoocApplication;

public class StringUtils {

	/** The id of the drawable of that name, or 0. */
	public static int getResId(String name) {
		MoocApplication app = MoocApplication.getInstance();
		return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
	}

	/** Adds the signed-in user's key to the url, as every request carries it. */
	public static String wrapUrlWithToken(String url) {
		String loginType = MCSaveData.getUserInfo(Contants.LOGINTYPE, MoocApplication.getInstance()).toString();
		if (TextUtils.isEmpty(loginType)) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + "loginType=" + Uri.encode(loginType);
	}
}
