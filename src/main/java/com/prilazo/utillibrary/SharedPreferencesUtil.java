package com.prilazo.utillibrary;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类：Activity、Service和BroadcastReceiver共用一个文件
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "share_data";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static void putInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static void remove(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}
}
