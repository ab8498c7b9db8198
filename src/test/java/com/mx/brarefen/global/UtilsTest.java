/*
 * Checks the label and number helpers of Utils: order states, buy and sell directions, transfer
 * directions and statuses, rounding, and stripping the leading zeros from a product code.
 */
package com.mx.brarefen.global;

import static org.junit.Assert.assertEquals;

import com.mx.brarefen.global.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The labels and amounts that the order, deal and transfer lists show. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void orderStatesDirectionsAndTransferLabels() {
        // Both ends of the array, states 0 and 8, lie outside the named states and must map to the
        // empty string.
        String[] states = {"", "未成交", "部分成交", "全部成交", "撤单中", "全部撤单", "撤单成功", "撤单失败", ""};
        for (int state = 0; state < states.length; state++) {
            assertEquals(states[state], Utils.getOrderState(state));
        }
        assertEquals("买", Utils.getOrderDir(1));
        assertEquals("卖", Utils.getOrderDir(2));
        assertEquals("入金", Utils.getGoldDirec(102));
        assertEquals("出金", Utils.getGoldDirec(101));
        assertEquals("处理中", Utils.getGoldStatus(1));
        assertEquals("成功", Utils.getGoldStatus(3));
        assertEquals("失败", Utils.getGoldStatus(4));
    }

    @Test
    public void amountsAndCodes() {
        // 12.345 rounded to two places must come out as 12.35.
        assertEquals("12.35", Utils.roundNum(12.345, 2));
        assertEquals("AU01", Utils.getUtCode("00AU01"));
        assertEquals("AU01", Utils.getUtCode("AU01"));
        // A device whose numbers use a decimal comma still gets the price back as a number.
        Locale device = Locale.getDefault();
        // The German locale writes 12.35 as 12,35, so these calls show whether rounding depends on
        // the locale's decimal sign.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(12.35, Utils.roundNum(12.349), 0);
            assertEquals("12.35", Utils.roundNum(12.345, 2));
            assertEquals("12.35", Utils.roundNum("12.345", 2));
        } finally {
            // The locale is restored in finally so that later tests in the same JVM keep the
            // device default.
            Locale.setDefault(device);
        }
    }
}
