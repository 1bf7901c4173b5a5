/*
 * Orders flight cabin entries by price, ascending when the flag is 1 and descending for any other
 * value. Cabins at the same price are then ordered by getDis, largest first, whatever the flag.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.flight.bean.FlightSearchResponse;

import java.util.Comparator;

/**
 * 航班舱位排序
 *
 */
public class ComparatorCad implements Comparator {

    private int flag; // 1为从小到大 否则为从大到小

    public ComparatorCad(int flag) {
        this.flag = flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FlightSearchResponse.Cad data0 = ((FlightSearchResponse.Cad) lhs);
        FlightSearchResponse.Cad data1 = ((FlightSearchResponse.Cad) rhs);
        double price0 = data0.getPri();
        double price1 = data1.getPri();
        int i = 1;
        if (price0 > price1) {
            i = flag == 1 ? 1 : -1;
        } else if (price0 == price1) {
            // The arguments are swapped so that a larger getDis value sorts first: 9.0 comes
            // before 7.5.
            i = Double.compare(data1.getDis(), data0.getDis());
        } else {
            i = flag == 1 ? -1 : 1;
        }
        return i;
    }
}
