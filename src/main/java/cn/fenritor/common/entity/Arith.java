/*
 * Arithmetic helpers that turn each double into a BigDecimal from its decimal string and do the
 * operation there before converting back. So 0.1 + 0.2 returns 0.3 rather than
 * 0.30000000000000004.
 */
package cn.fenritor.common.entity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算 (金额): 先转成十进制再计算.
 */
public class Arith {

    public static double add(double v1, double v2) {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /** 除法, 结果四舍五入保留 scale 位小数 */
    public static double div(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException from BigDecimal.divide.
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** 四舍五入保留 scale 位小数 */
    public static double round(double v, int scale) {
        return decimal(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static BigDecimal decimal(double v) {
        // Double.toString gives the shortest decimal that round-trips. So round(2.675, 2) works on
        // 2.675 and gives 2.68, not on its binary value just below.
        return new BigDecimal(Double.toString(v));
    }
}
