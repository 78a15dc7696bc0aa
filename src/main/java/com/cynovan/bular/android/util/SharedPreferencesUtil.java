/*
 * Reads and writes string values in the app's private "bular" preferences file.
 */
package com.cynovan.bular.android.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	private static final String NAME = "bular";

	private SharedPreferences sp;

	private SharedPreferencesUtil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesUtil getInstance(Context context) {
		// Each call builds a new wrapper, but every wrapper uses the same file.
		return new SharedPreferencesUtil(context);
	}

	public void saveString(String key, String value) {
		// commit writes synchronously, so the value is stored before this method returns.
		sp.edit().putString(key, value).commit();
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}
}
