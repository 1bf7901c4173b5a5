/*
 * Sorts flight lists in place with a ComparatorUtils built from the same sort mode, sort type and
 * cheap arguments. The two methods differ only in the list's element type.
 */
package cn.fenritor.vip.utils;

import cn.fenritor.common.utils.ComparatorUtils;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;

import java.util.Collections;
import java.util.List;

public class SortUtils {

	public static void sortFlightData(List<Object> data, int sortMode, String sortType,
			String cheap) {
		ComparatorUtils comparator = new ComparatorUtils(sortMode, sortType, cheap);
		// An empty list is left untouched, and a null list throws NullPointerException before any
		// sorting.
		if (data.size() > 0) {
			Collections.sort(data, comparator);
		}
	}

	public static void sortFlightZdl(List<FlightSearchResponse.FlightData> flightData, int sortMode, String sortType,
			String cheap) {
		ComparatorUtils comparator = new ComparatorUtils(sortMode, sortType, cheap);
		if (flightData.size() > 0) {
			Collections.sort(flightData, comparator);
		}
	}
}
