package cn.fenritor.common.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

    @Test
    public void decimalArithmeticHasNoBinaryError() {
        // The delta is exactly zero, so a plain double sum such as 0.1 + 0.2 would fail; only
        // decimal arithmetic passes.
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(0.9, Arith.sub(1.1, 0.2), 0);
        assertEquals(3.3, Arith.mul(1.1, 3), 0);
    }

    @Test
    public void divAndRoundRoundHalfUp() {
        // 10 / 3 kept to two places is 3.33, and 2 / 3 to one place rounds up to 0.7.
        assertEquals(3.33, Arith.div(10, 3, 2), 0);
        assertEquals(0.7, Arith.div(2, 3, 1), 0);
        assertEquals(2.35, Arith.round(2.345, 2), 0);
    }
}
