/*
 * Plain data holder, extending MXData, for one record: a long date, four prices, an amount and a
 * money total, a balance price and a reserve count, each exposed by a getter and setter that store
 * values exactly as given.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;

public class KLineData extends MXData {
    /**
     * Kept as a long with no format check; until setDate is called it reads 0.
     */
    private long Date;

    /** 最高价*/
    private double highPrice;
    /** 最低价*/
    private double lowPrice;
    /** 开盘价*/
    private double openPrice;
    /** 收盘价*/
    private double ClosePrice;
    /** 总成交量*/
    private long TatolAmount;
    /** 总成交金额*/
    private double TatolMoney;
    /** 结算价*/
    private double balancePrice;
    /** 空盘量*/
    private long reserveCount;

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }

    /**
     * No setter here checks its value, so for example a high price below the low price is stored
     * unchanged.
     */
    public double getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(double closePrice) {
        ClosePrice = closePrice;
    }

    public long getTatolAmount() {
        return TatolAmount;
    }

    public void setTatolAmount(long tatolAmount) {
        TatolAmount = tatolAmount;
    }

    public double getTatolMoney() {
        return TatolMoney;
    }

    public void setTatolMoney(double tatolMoney) {
        TatolMoney = tatolMoney;
    }

    public double getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(double balancePrice) {
        this.balancePrice = balancePrice;
    }

    /**
     * Held as a long here and returned exactly as stored, 0 by default.
     */
    public long getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(long reserveCount) {
        this.reserveCount = reserveCount;
    }
}
