/*
 * Maps flight order status codes to their display names and back, using one lazily filled map that
 * holds both directions.
 */
package cn.fenritor.common.utils;

import java.util.HashMap;

public class OrderUtils {
	// 机票订单状态
	public static final String flight_order_key[] = { "1", "2", "3", "4", "5" };
	public static final String flight_order_value[] = { "已定座", "审批中", "未审批", "已出票", "已取消" };
	public static HashMap<String, String> flightOrderStateMap;

	// 根据状态码获取状态名称，或根据状态名称获取状态码
	public static String getFlightOrderState(String orderState) {
		// The map is filled on first call, with each code keyed to its name and each name keyed to
		// its code. So "4" returns "已出票", "已出票" returns "4", and unknown input returns null.
		if (flightOrderStateMap == null) {
			flightOrderStateMap = new HashMap<>();
			for (int i = 0; i < flight_order_key.length; i++) {
				flightOrderStateMap.put(flight_order_key[i], flight_order_value[i]);
				flightOrderStateMap.put(flight_order_value[i],flight_order_key[i]);
			}
		}
		return flightOrderStateMap.get(orderState);
	}

}
