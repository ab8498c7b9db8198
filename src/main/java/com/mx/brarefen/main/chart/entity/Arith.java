/*
 * Routes double arithmetic through BigDecimal built from each value's decimal string, so sub(0.3,
 * 0.1) returns 0.2 instead of 0.19999999999999998.
 */
package com.mx.brarefen.main.chart.entity;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的十进制运算
 */
public class Arith {
    private static final int DIV_SCALE = 10;

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Ten decimals rounded half-up: div(1, 3) gives 0.3333333333, and a zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
