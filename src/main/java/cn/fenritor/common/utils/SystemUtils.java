/*
 * Debug printing to standard output, gated on VipStaueUtils.DEVELOPER_MODE, so nothing prints when
 * that flag is off. Single-message methods trim text (null becomes empty) and can prefix a tag
 * joined by "=====", so ("ok", "net") prints "net=====ok". Array, list and map helpers loop over
 * their elements and route each one through these printers.
 */
package cn.fenritor.common.utils;

import cn.fenritor.vip.manager.VipStaueUtils;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 封装的System.out方法
 */
public class SystemUtils {

	
	
	public static void systemPrintln(String mgs) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.println(StringUtils.trimToEmpty(mgs));
		}
	}

	public static void systemPrintln(String mgs, String flag) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.println(flag + "=====" + StringUtils.trimToEmpty(mgs));
		}
	}
	
	/**
	 * Unlike systemPrintln, the message is not trimmed, so surrounding spaces are kept and a null
	 * message prints as "null".
	 */
	public static void systemPrintlnEcological(String mgs, String flag) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.println(flag + "=====" + mgs);
		}
	}


	public static void systemPrint(String mgs) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.print(StringUtils.trimToEmpty(mgs));
		}
	}

	public static void systemPrint(String mgs, String flag) {
		if (VipStaueUtils.DEVELOPER_MODE) {
			System.out.print(flag + "=====" + StringUtils.trimToEmpty(mgs));
		}
	}

	public static void systemList(String[] strs) {
		// A null or empty array prints the empty-array message instead of nothing; the other list
		// helpers follow the same rule.
		if (strs != null && strs.length > 0) {
			for (String str : strs) {
				systemPrintln(str);
			}
		} else {
			systemPrintln("数组为空");
		}
	}

	public static void systemList(String[] strs, String flag) {
		if (strs != null && strs.length > 0) {
			for (String str : strs) {
				systemPrintln(str, flag);
			}
		} else {
			systemPrintln("数组为空");
		}
	}

	public static void systemList(int[] ints) {
		if (ints != null && ints.length > 0) {
			for (int str : ints) {
				// Numbers are turned into text by ConversionUtils.conversionToString before
				// printing.
				systemPrintln(ConversionUtils.conversionToString(str));
			}
		} else {
			systemPrintln("数组为空");
		}
	}

	public static void systemList(double[] ints) {
		if (ints != null && ints.length > 0) {
			for (double str : ints) {
				systemPrintln(ConversionUtils.conversionToString(str));
			}
		} else {
			systemPrintln("数组为空");
		}
	}

	public static void systemList(List<Object> list) {
		if (list != null && list.size() > 0) {
			for (Object obj : list) {
				// Elements must be non-null, since toString is called on each.
				systemPrintln(obj.toString());
			}
		} else {
			systemPrintln("集合为空");
		}
	}

	/*
	 *
	 * 输出map对象中的数据
	 * 
	 * @param map
	 */
	public static void systemMap(Map<String, Object> map) {

		if (map != null) {
			// Keys and values are printed in two separate passes with print, not println, so all
			// entries run together on one line.
			for (Object str : map.keySet()) {
				systemPrint(str.toString(), "key");
			}

			for (Object str : map.values()) {
				systemPrint(str.toString(), "value");
			}

		} else {
			systemPrint("集合为空", "map");
		}
	}

	/**
	 * 格式化输出
	 * 
	 * @param msg
	 *            输出信息
	 * @param flag
	 *            标识
	 * @param args
	 *            额外参数
	 * 
	 */
	public static void d(String msg, String flag, Object... args) {
		// Formatting happens before the developer-mode check, so String.format runs, and can throw
		// on a bad pattern, even when nothing is printed. For example, d("%d items", "list", 3)
		// prints "list=====3 items".
		systemPrint(String.format(msg, args), flag);

	}
}
