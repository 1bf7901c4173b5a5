/*
 * Orders flights by the price of the cabin returned by getCad, ascending when the flag is 1 and
 * descending for any other value. Flights at the same price are ordered by departure time,
 * earliest first, in both directions.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.flight.bean.FlightSearchResponse;

import java.util.Comparator;

/**
 * 航班排序
 *
 */
public class ComparatorFlight implements Comparator {

    private int flag; // 1为从小到大 否则为从大到小

    public ComparatorFlight(int flag) {
        this.flag = flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FlightSearchResponse.FlightData data0 = ((FlightSearchResponse.FlightData) lhs);
        FlightSearchResponse.FlightData data1 = ((FlightSearchResponse.FlightData) rhs);
        double price0 = data0.getCad().getPri();
        double price1 = data1.getCad().getPri();
        int i;
        if (price0 > price1) {
            i = flag == 1 ? 1 : -1;
        } else if (price0 == price1) {
            // Removing the colons turns the departure time into a number: "08:30" becomes 830 and
            // "14:05" becomes 1405, so the 08:30 flight sorts first.
            double date1 = Double.parseDouble(data0.getDpt().replaceAll(":", ""));
            double date2 = Double.parseDouble(data1.getDpt().replaceAll(":", ""));
            i = Double.compare(date1, date2);
        } else {
            i = flag == 1 ? -1 : 1;
        }
        return i;
    }
}
