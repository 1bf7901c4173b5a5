/*
 * Reads and writes string and boolean values in one private preference file named FENRITOR,
 * through either the application instance or a given Context. Writes commit synchronously. String
 * reads return trimmed text, with "" for a missing key.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenritor.vip.manager.CrashApplication;

import org.apache.commons.lang.StringUtils;

public class SharedPreferencesUtils {
	public static final String NAMESPACE = "NAMESPACE";
	public static final String LOCATION1 = "LOCATION1";
	public static final String LOCATION2 = "LOCATION2";
	public static final String LOCATION3 = "LOCATION3";


	public static void put(String key, String value, Context context) {
		SharedPreferences sp = initSharedPreferences(context);
		SharedPreferences.Editor edit = sp.edit();
		// String.valueOf turns a null value into the text "null", which get later returns
		// unchanged.
		edit.putString(key, String.valueOf(value));
		edit.commit();
	}

	public static void put(String key, String value) {
		SharedPreferences sp = initSharedPreferences();
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, String.valueOf(value));
		edit.commit();
	}

	public static void put(String key, boolean value) {
		SharedPreferences sp = initSharedPreferences();
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

	public static String get(String value, Context context) {
		SharedPreferences sp = initSharedPreferences(context);
		String result = sp.getString(value, "");
		return StringUtils.trimToEmpty(result);
	}

	public static String get(String value) {
		SharedPreferences sp = initSharedPreferences();
		String result = sp.getString(value, "");
		return StringUtils.trimToEmpty(result);
	}
	public static boolean getBool(String value) {
		SharedPreferences sp = initSharedPreferences();
		// A key never written reads as false.
		boolean result = sp.getBoolean(value, false);
		return result;
	}
	/**
	 * Depends on CrashApplication.getinstance() returning the running application; the Context
	 * overloads avoid that dependency.
	 */
	public static SharedPreferences initSharedPreferences() {
		SharedPreferences sp = CrashApplication.getinstance()
				.getSharedPreferences("FENRITOR", Context.MODE_PRIVATE);
		return sp;
	}

	public static SharedPreferences initSharedPreferences(Context context) {
		SharedPreferences sp = context.getSharedPreferences("FENRITOR",
				Context.MODE_PRIVATE);
		return sp;
	}

}
