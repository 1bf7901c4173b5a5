/*
 * Static conversions: two parallel arrays into a map, and numbers into their String form.
 */
package cn.fenritor.common.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数组与字符串的转换.
 */
public class ConversionUtils {

    /** keys[i] -> values[i] */
    public static Map<String, String> conversionToMap(String[] keys, String[] values) {
        Map<String, String> map = new HashMap<String, String>();
        // Stops at the shorter array. For a repeated key, the later value wins.
        for (int i = 0; i < keys.length && i < values.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    public static String conversionToString(int value) {
        return String.valueOf(value);
    }

    public static String conversionToString(double value) {
        // Uses Java's default double format, so 1.0 becomes "1.0".
        return String.valueOf(value);
    }
}
