/*
 * Orders flights by departure time alone, read as a number after the colons are removed. Flag 1
 * puts the earliest first and any other value puts the latest first.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.flight.bean.FlightSearchResponse;

import java.util.Comparator;

/**
 * 航班排序
 *
 */
public class ComparatorFlightByDate implements Comparator {

    private int flag; // 1为从小到大 否则为从大到小

    public ComparatorFlightByDate(int flag) {
        this.flag = flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Starting at 0 makes flights with the same departure time compare equal, so the stable
        // Collections.sort keeps them in their input order.
        int i = 0;
        FlightSearchResponse.FlightData data1 = ((FlightSearchResponse.FlightData) lhs);
        FlightSearchResponse.FlightData data2 = ((FlightSearchResponse.FlightData) rhs);
        double date1 = Double.parseDouble(data1.getDpt().replaceAll(":", ""));
        double date2 = Double.parseDouble(data2.getDpt().replaceAll(":", ""));


        if (date1 > date2) {
            i = flag == 1 ? 1 : -1;
        } else if (date1 < date2) {
            i = flag == 1 ? -1 : 1;
        }
        return i;
    }

}
