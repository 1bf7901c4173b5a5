/*
 * Orders train results by ticket price, parsed from the trimmed price string. Unlike the flight
 * comparators, flag 1 puts the highest price first and any other value puts the lowest first.
 * Equal prices are ordered by departure time, earliest first.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.train.response.TrainQueryData;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 车票排序
 *
 */
public class ComparatorTrain implements Comparator {

    private int flag; // 1为从大到小 否则为从小到大

    public ComparatorTrain(int flag) {
        this.flag = flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        TrainQueryData train1 = ((TrainQueryData) lhs);
        TrainQueryData train2 = ((TrainQueryData) rhs);
        // An empty or non-numeric price string makes Double.parseDouble throw
        // NumberFormatException, which ends the whole sort call.
        double price1 = Double.parseDouble(StringUtils.trimToEmpty(train1.getPrice()));
        double price2 = Double.parseDouble(StringUtils.trimToEmpty(train2.getPrice()));
        int i;
        if (price1 > price2) {
            i = flag == 1 ? -1 : 1;
        } else if (price1 == price2) {
            double date1 = Double.parseDouble(train1.getStt().replaceAll(":", ""));
            double date2 = Double.parseDouble(train2.getStt().replaceAll(":", ""));
            i = Double.compare(date1, date2);
        } else {
            i = flag == 1 ? 1 : -1;
        }
        return i;
    }
}
