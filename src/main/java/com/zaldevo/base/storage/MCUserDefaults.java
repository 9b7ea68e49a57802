package com.zaldevo.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage in one named preferences file.
 */
public class MCUserDefaults {
	private final SharedPreferences preferences;

	private MCUserDefaults(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public static MCUserDefaults getUserDefaults(Context context, String fileName) {
		return new MCUserDefaults(context.getSharedPreferences(fileName, Context.MODE_PRIVATE));
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/** The stored value, or null when the key is unset. */
	public String getString(String key) {
		return preferences.getString(key, null);
	}
}
