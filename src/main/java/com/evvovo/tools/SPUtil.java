/*
 * Reads and writes one private SharedPreferences file, storing every value as its toString text.
 */
package com.evvovo.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

	private static final String FILE_NAME = "share_data";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** 以字符串保存 */
	public static void put(Context context, String key, Object object) {
		// A null object writes null, which SharedPreferences treats as removing the key.
		sp(context).edit().putString(key, object == null ? null : object.toString()).apply();
	}

	/** 以字符串读取 */
	public static Object get(Context context, String key, Object defaultObject) {
		// The result is always a String or null; callers parse numbers or booleans themselves.
		return sp(context).getString(key, defaultObject == null ? null : defaultObject.toString());
	}

	public static boolean contains(Context context, String key) {
		return sp(context).contains(key);
	}
}
