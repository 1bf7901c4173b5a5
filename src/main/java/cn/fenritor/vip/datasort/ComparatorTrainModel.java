/*
 * Orders the seat classes of a train by price after removing the yuan sign, so "¥553.5" parses to
 * 553.5. For any flag other than 10, classes whose seat count is "无" or "0" are first moved behind
 * classes that have seats, and only then is price compared.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.train.response.TrainPriceModel;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 车票舱位排序
 *
 */
public class ComparatorTrainModel implements Comparator {

    private int flag; // 1为从小到大 否则为从大到小//10为折扣升序排列

    public ComparatorTrainModel(int flag) {
        this.flag = flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Starting at -1 lets the early returns below place the left item ahead.
        int i = -1;
        TrainPriceModel train1 = ((TrainPriceModel) lhs);
        TrainPriceModel train2 = ((TrainPriceModel) rhs);
        double price1 = Double.parseDouble(StringUtils.trimToEmpty(train1.getPrice().replaceAll("¥", "")));
        double price2 = Double.parseDouble(StringUtils.trimToEmpty(train2.getPrice().replaceAll("¥", "")));
        /**
         * 无票的放在最后
         */
        if (flag != 10) { // 折扣排序时不按照无票放在后，有票放在前的原则进行排序
            if (!"无".equals(train1.getSeatNum()) && "无".equals(train2.getSeatNum())) {
                return i;
            } else if ("无".equals(train1.getSeatNum()) && !"无".equals(train2.getSeatNum())) {
                return 1;
            }

            if (!"0".equals(train1.getSeatNum()) && "0".equals(train2.getSeatNum())) {
                return i;
            } else if ("0".equals(train1.getSeatNum()) && !"0".equals(train2.getSeatNum())) {
                return 1;
            }
        }

        // Flags 1 and 10 both sort ascending by price, and any other flag sorts descending.
        if (price1 > price2) {
            i = (flag == 1 || flag == 10) ? 1 : -1;
        } else {
            i = (flag == 1 || flag == 10) ? -1 : 1;
        }
        return i;
    }
}
