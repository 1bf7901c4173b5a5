/*
 * Static tables and converters that turn train order codes into Chinese display labels for refund
 * status, endorse status, seat type, ticket type, document type and payment flag. The table
 * lookups build a fresh map on every call from paired key and value arrays. The select methods use
 * fixed if-else or ternary chains and return an empty string when no code matches, except
 * selectPlx, which falls back to the adult label.
 */
package cn.fenritor.vip.train.ui;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TrainUtils {
	// 火车票退票订单状态
	public static String[] TrainTpztKey = { "1", "2", "3", "4" };
	public static String[] TrainTpztValue = { "申请中", "已确认未退款", "已完成", "已取消" };

	/**
	 * Each pair is put in both directions, so one map answers code to label and label to code; for
	 * example {"1"} and {"申请中"} give "1"→"申请中" and "申请中"→"1". value must be at least as long as
	 * key, or value[i] throws ArrayIndexOutOfBoundsException.
	 */
	public static Map<String, String> toMap(String[] key, String[] value) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < key.length; i++) {
			map.put(key[i], value[i]);
			map.put(value[i], key[i]);
		}
		return map;
	}

	public static String getTrainTpzt(String key) {
		// Unknown keys return null, unlike the select methods, which return an empty string.
		return toMap(TrainTpztKey, TrainTpztValue).get(key);
	}

	public static String[] TrainGqztKey = { "1", "2", "3", "4", "5", "6", "7",
			"8", "9" };
	public static String[] TrainGqztValue = { "已申请", "已调度", "已确认", "已改签", "已打单",
			"配送中", "客户消", "管理员消", "已完成" };

	public static String getEndorseState(String key) {
		return toMap(TrainGqztKey, TrainGqztValue).get(key);
	}

	/**
	 * 获取详细的 座位类型 : 1:硬座;2:软座;3:硬卧;4:软卧;6:高级软卧;9:商务座;O:二等座;M:一等座;P:特等座;Q:其他席别
	 */
	public static String[] TrainSeatTypeValue = { "高级软卧", "其他席别", "软卧", "软座",
			"商务座", "特等座", "硬卧", "二等座", "一等座", "硬座" };
	/**
	 * Index-aligned with TrainSeatTypeValue, so "6" pairs with the first label and "1" with the
	 * last.
	 */
	public static String[] TrainSeatTypeKey = { "6", "Q", "4", "2", "9", "P",
			"3", "O", "M", "1" };

	/**
	 * 获取详细的 座位类型 : 1:硬座;2:软座;3:硬卧;4:软卧;6:高级软卧;9:商务座;O:二等座;M:一等座;P:特等座;Q:其他席别
	 * 
	 * @param key
	 */
	public static String getTrainZwlx(String key) {
		return toMap(TrainSeatTypeKey, TrainSeatTypeValue).get(key);
	}
	public static String getTrainZwlxType(String Str) {
		// Because toMap works both ways, swapping the arrays still maps a label back to its code.
		return toMap(TrainSeatTypeValue, TrainSeatTypeKey).get(Str);
	}

	/**
	 * 选择 座位类型 1:硬座;2:软座;3:硬卧;4:软卧;6:高级软卧;9:商务座;O:二等座;M:一等座;P:特等座;Q:其他席别
	 * 
	 */
	public static String selectZwlx(String str) {
		if (StringUtils.isNotBlank(str)) {
			if (str.equals("6")) {
				return "高级软卧";
			} else if (str.equals("Q")) {
				return "其他席别";
			} else if (str.equals("4")) {
				return "软卧";
			} else if (str.equals("2")) {
				return "软座";
			} else if (str.equals("9")) {
				return "商务座";
			} else if (str.equals("P")) {
				return "特等座";
			} else if (str.equals("3")) {
				return "硬卧";
			} else if (str.equals("O")) {
				return "二等座";
			} else if (str.equals("M")) {
				return "一等座";
			} else if (str.equals("1")) {
				return "硬座";
			}

		}
		return "";
	}

	/**
	 * 选择 票类型 (1:成人票;2:儿童票;3:学生票;4:残军票)
	 */
	public static String selectPlx(String str) {
		// Null or unknown codes fall back to the adult label.
		return "1".equals(str) ? "成人票" : "2".equals(str) ? "儿童票"
				: "3".equals(str) ? "学生票" : "4".equals(str) ? "残军票" : "成人票";
	}

	/**
	 * 选择 证件类型
	 * 
	 * @param str
	 */
	public static String selectZlx(String str) {
		// Calls equals on str, so null input throws NullPointerException; several codes share one
		// label, for example "1", "2", "NI" and "ID".
		return str.equals("1") ? "身份证" : str.equals("2") ? "身份证"
				: str.equals("C") ? "港澳通行证" : str.equals("B") ? "护照"
						: str.equals("G") ? "台湾通行证" : str.equals("PP") ? "护照"
								: str.equals("NI") ? "身份证"
										: str.equals("ID") ? "身份证" : "";
	}

	public static String SelectZf(String zf) {
		// Only "0" and "1" have labels, and null input throws NullPointerException.
		return zf.equals("0") ? "未付" : zf.equals("1") ? "已付" : "";
	}

	/**
	 * 选择退单的状态
	 * 
	 */
	public static String SelectReturnDdzt(String str) {
		return str.equals("1") ? "申请中" : str.equals("2") ? "已确认未退款"
				: str.equals("3") ? "已完成" : str.equals("4") ? "已取消" : "";
	}
}
