/*
 * Reads and writes values in the private preference file "FENRITOR", reached either through the
 * CrashApplication instance or through a caller's Context. Getters return defaults for absent
 * keys: -1 for int, false for boolean, and an empty string for text, with text also trimmed. The
 * context-free getters and setValue all need CrashApplication.getinstance() to be available.
 */
package cn.fenritor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fenritor.vip.manager.CrashApplication;

import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * SP 操作帮助类
 * 
 */

public class SharedPreferencesUtils {

	/**
	 * 根据传入的key获取Integer型的值，该存储文件的名字:FENRITOR
	 * 
	 * @param key
	 * @return
	 */
	public static Integer getInt(String key) {
		SharedPreferences sp = initSharedPreferences();
		// -1 is also the missing-key default, so a stored -1 cannot be told apart from an absent
		// key.
		return sp.getInt(key, -1);
	}

	/**
	 * 根据传入的key获取String型的值
	 * 
	 * @param key
	 * @return
	 */
	public static String get(String key, Context activity) {
		SharedPreferences sp = initSharedPreferences(activity);
		String result = sp.getString(key, "");
		// trimToEmpty removes surrounding whitespace, so a stored "  abc " comes back as "abc".
		return StringUtils.trimToEmpty(result);
	}

	/**
	 * 根据传入的key获取String型的值
	 * 
	 * @param key
	 * @return
	 */
	public static String get(String key) {
		SharedPreferences sp = initSharedPreferences();
		String result = sp.getString(key, "");
		return StringUtils.trimToEmpty(result);
	}

	/**
	 * 根据传入的key获取boolean型的值
	 * 
	 * @param key
	 * @return 布尔值
	 */
	public static boolean getBool(String key) {
		SharedPreferences sp = initSharedPreferences();
		boolean result = sp.getBoolean(key, false);
		return result;
	}


	/**
	 * 实例化SharedPreferences存储器（使用应用上下文）
	 */
	public static SharedPreferences initSharedPreferences() {
		SharedPreferences sp = CrashApplication.getinstance()
				.getSharedPreferences("FENRITOR", CrashApplication.getinstance().MODE_PRIVATE);
		return sp;
	}

	/**
	 * 实例化SharedPreferences存储器
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static SharedPreferences initSharedPreferences(Context context) {
		SharedPreferences sp = context.getSharedPreferences("FENRITOR", Context.MODE_PRIVATE);
		return sp;
	}

	/**
	 * 设置各种类型的key = value 属性值
	 * 
	 * @param key
	 *            存储器都key
	 * @param value
	 *            数据都具体值
	 */
	public static boolean setValue(String key, Object value) {
		SharedPreferences sp = initSharedPreferences();
		SharedPreferences.Editor edit = sp.edit();
		boolean flag = false;
		// Writes synchronously with commit and returns its result. A String, Boolean, Float,
		// Integer or Long is stored by its type, while null or any other type, a Set included,
		// writes nothing and returns false.
		if (value instanceof String) {
			flag = edit.putString(key, (String) value).commit();
		} else if (value instanceof Boolean) {
			flag = edit.putBoolean(key, (Boolean) value).commit();
		} else if (value instanceof Float) {
			flag = edit.putFloat(key, (Float) value).commit();
		} else if (value instanceof Integer) {
			flag = edit.putInt(key, (Integer) value).commit();
		} else if (value instanceof Long) {
			flag = edit.putLong(key, (Long) value).commit();
		} else if (value instanceof Set) {
			new IllegalArgumentException("Value can not be Set object!");
		}
		return flag;
	}
}
