/*
 * Orders approvers by level, parsing getAlv as an integer. With flag 1, level "2" comes before
 * "5"; with any other flag it comes after.
 */
package cn.fenritor.vip.datasort;

import cn.fenritor.vip.ui.response.ApproverMx;

import java.util.Comparator;

/**
 * 审批人按级别排序
 *
 */
public class ComparatorZJ implements Comparator {

    private int flag; // 1为从小到大 否则为从大到小

    public ComparatorZJ(int flag) {
        this.flag = flag;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        int i = 1;
        ApproverMx data0 = ((ApproverMx) lhs);
        ApproverMx data1 = ((ApproverMx) rhs);
        // A non-numeric or empty level makes Integer.parseInt throw NumberFormatException. The
        // parsed int is widened to double before the comparison.
        double price0 = Integer.parseInt(data0.getAlv());
        double price1 = Integer.parseInt(data1.getAlv());
        if (price0 > price1) {
            i = flag == 1 ? 1 : -1;
        } else if (price0 == price1) {
            // 级别相同时保持返回 1
        } else {
            i = flag == 1 ? -1 : 1;
        }
        return i;
    }
}
