/*
 * Stores and reads the signed-in user's values through MCUserDefaults, opening the preferences
 * file anew on each call. saveUserInfo writes id, type and pic, then notifies the single
 * registered listener. Each of the other savers writes one key without notifying anyone.
 */
package com.zaldevo.imooc.logic.save;

import android.content.Context;

import com.zaldevo.base.storage.MCUserDefaults;
import com.zaldevo.imooc.logic.contants.Contants;
import com.zaldevo.imooc.logic.model.MCFullUserModel;

/**
 * The signed-in user's data, kept in the file Contants.USERINFO_FILE.
 */
public class MCSaveData {
	private static final String GENDER = "gender";
	private static final String SIGN = "sign";
	private static final String LOCAL_AVATAR = "localAvatar";

	/**
	 * Holds one listener at a time: setting another replaces it, and setting null turns
	 * notification off.
	 */
	private static MCSaveDataListener saveDataListener;

	public interface MCSaveDataListener {
		void onSaveUserData(MCFullUserModel model);
	}

	public static void setOnSaveUserDataListener(MCSaveDataListener listener) {
		saveDataListener = listener;
	}

	private static MCUserDefaults defaults(Context context) {
		return MCUserDefaults.getUserDefaults(context, Contants.USERINFO_FILE);
	}

	/** Never null: an unset UID reads as Contants.DEFAULT_UID, any other unset key as "". */
	public static Object getUserInfo(String key, Context context) {
		String value = defaults(context).getString(key);
		if (value == null) {
			// E.g. with nothing stored, UID gives "-1" and LOGINTYPE gives "", which MCBaseService
			// and StringUtils treat as no key to send.
			return Contants.UID.equals(key) ? Contants.DEFAULT_UID : "";
		}
		return value;
	}

	public static void saveUserInfo(MCFullUserModel model, Context context) {
		MCUserDefaults defaults = defaults(context);
		defaults.putString(Contants.UID, model.getId());
		defaults.putString(Contants.TYPE, model.getType());
		defaults.putString(Contants.PIC, model.getPic());
		// Runs after all three keys are written, on the caller's thread, so the listener can read
		// them back.
		if (saveDataListener != null) {
			saveDataListener.onSaveUserData(model);
		}
	}

	public static void saveUserAvatar(String avatar, Context context) {
		// Writes the same PIC key that saveUserInfo sets, so whichever call comes last wins.
		defaults(context).putString(Contants.PIC, avatar);
	}

	public static String getUserAvatar(Context context) {
		return defaults(context).getString(Contants.PIC);
	}

	public static void saveUserGender(String gender, Context context) {
		defaults(context).putString(GENDER, gender);
	}

	public static String getUserGender(Context context) {
		return defaults(context).getString(GENDER);
	}

	public static void saveUserSign(String sign, Context context) {
		defaults(context).putString(SIGN, sign);
	}

	public static String getUserSign(Context context) {
		return defaults(context).getString(SIGN);
	}

	public static void saveUserLocalAvatar(String path, Context context) {
		defaults(context).putString(LOCAL_AVATAR, path);
	}

	public static String getUserLocalAvatar(Context context) {
		return defaults(context).getString(LOCAL_AVATAR);
	}
}
