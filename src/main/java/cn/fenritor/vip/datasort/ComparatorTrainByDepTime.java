/*
 * Orders train results by departure time, using the same colon-stripped text comparison as the
 * arrival-time comparator.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.train.response.TrainQueryData;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 车票排序
 *
 */
public class ComparatorTrainByDepTime implements Comparator {

    private int flag; // 1为从小到大 2为从大到小

    public ComparatorTrainByDepTime(int flag) {
        this.flag = flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        TrainQueryData train1 = ((TrainQueryData) lhs);
        TrainQueryData train2 = ((TrainQueryData) rhs);
        String date1 = StringUtils.trimToEmpty(train1.getStt().replaceAll(":", ""));
        String date2 = StringUtils.trimToEmpty(train2.getStt().replaceAll(":", ""));
        int check = 0;
        if (flag == 1) {
            // String.compareTo works character by character, so "0915" comes before "1000". Flag 2
            // swaps the operands to put the latest first, and any other flag gives 0 for every
            // pair.
            check = date1.compareTo(date2);
        } else if (flag == 2) {
            check = date2.compareTo(date1);
        }
        return check;
    }
}
