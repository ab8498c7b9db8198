/*
 * Data holder exposing one double, the real funds, from a buy-quantity query result; no setter is
 * present.
 */
package com.mx.brarefen.main.update.datas;

import com.mx.brarefen.global.datas.MXData;

/**
 * 可买数量查询（/CanBuyAmount）的结果
 */
public class FirmInfo extends MXData {
    private double RealFunds;

    public double getRealFunds() {
        return RealFunds;
    }
}
