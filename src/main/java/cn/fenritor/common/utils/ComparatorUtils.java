/*
 * A Comparator for FlightSearchResponse.FlightData that picks the key by sortType and the
 * direction by sortMode. Ties are broken by departure time.
 */
package cn.fenritor.common.utils;

import java.util.Comparator;

import cn.fenritor.vip.flight.bean.FlightSearchResponse;

/**
 * 航班排序: sortType "price" 按舱位价格, "zdl" 按准点率, 其它按起飞时间;
 * sortMode 1 为从小到大, 否则从大到小. 相同时按起飞时间先后.
 */
public class ComparatorUtils implements Comparator {

    private int sortMode;
    private String sortType;

    /** cheap: 调用方传入的低价标记, 排序不用它 */
    public ComparatorUtils(int sortMode, String sortType, String cheap) {
        this.sortMode = sortMode;
        this.sortType = sortType;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FlightSearchResponse.FlightData data0 = (FlightSearchResponse.FlightData) lhs;
        FlightSearchResponse.FlightData data1 = (FlightSearchResponse.FlightData) rhs;
        // Departure times lose their colon and are parsed as numbers: "08:30" becomes 830 and
        // "14:05" becomes 1405, so numeric order matches clock order within a day.
        double time0 = Double.parseDouble(data0.getDpt().replaceAll(":", ""));
        double time1 = Double.parseDouble(data1.getDpt().replaceAll(":", ""));
        double key0 = time0;
        double key1 = time1;
        if ("price".equals(sortType)) {
            key0 = data0.getCad().getPri();
            key1 = data1.getCad().getPri();
        } else if ("zdl".equals(sortType)) {
            key0 = data0.getZdl();
            key1 = data1.getZdl();
        }
        if (key0 == key1) {
            // The tie-break is always ascending by time, whatever sortMode is.
            return Double.compare(time0, time1);
        }
        int i = key0 > key1 ? 1 : -1;
        // Example with price: keys 500 and 800 give −1 in mode 1, so the cheaper flight comes
        // first; any other mode gives 1.
        return sortMode == 1 ? i : -i;
    }
}
