package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;

/**
 * One trade detail row, listed in DetailsALL. Date and Time are ints here, while DetailsALL keeps
 * its own as longs.
 */
public class BillDataV extends MXData {

    private int Date;
    private int Time;
    // 单笔成交量
    private long tatolAmount;
    // 现价
    private double curPrice;
    // 未平仓数
    private int reserveCount;
    // 买入
    private double buyPrice;
    // 卖出
    private double sellPrice;
    // 总金额
    private double tatolMoney;
    // 买入量
    private int openAmount;
    // 卖出量
    private int closeAmount;
    // 均价
    private double balancePrice;
    // doc.Code
    private String TradeCode;

    /**
     * @return date
     */
    public int getDate() {
        return Date;
    }

    /**
     * @param date
     *            要设置的 date
     */
    public void setDate(int date) {
        // The field name is capitalized, so the lowercase parameter does not shadow it and no this
        // is needed.
        Date = date;
    }

    /**
     * @return time
     */
    public int getTime() {
        return Time;
    }

    /**
     * @param time
     *            要设置的 time
     */
    public void setTime(int time) {
        Time = time;
    }

    /**
     * @return reserveCount
     */
    public int getReserveCount() {
        return reserveCount;
    }

    /**
     * @param reserveCount
     *            要设置的 reserveCount
     */
    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    /**
     * @return buyPrice
     */
    public double getBuyPrice() {
        return buyPrice;
    }

    /**
     * @param buyPrice
     *            要设置的 buyPrice
     */
    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * @return curPrice
     */
    public double getCurPrice() {
        return curPrice;
    }

    /**
     * @param curPrice
     *            要设置的 curPrice
     */
    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    /**
     * @return sellPrice
     */
    public double getSellPrice() {
        return sellPrice;
    }

    /**
     * @param sellPrice
     *            要设置的 sellPrice
     */
    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * @return tatolAmount
     */
    public long getTatolAmount() {
        return tatolAmount;
    }

    /**
     * @param tatolAmount
     *            要设置的 tatolAmount
     */
    public void setTatolAmount(long tatolAmount) {
        this.tatolAmount = tatolAmount;
    }

    /**
     * @return tatolMoney
     */
    public double getTatolMoney() {
        return tatolMoney;
    }

    /**
     * @param tatolMoney
     *            要设置的 tatolMoney
     */
    public void setTatolMoney(double tatolMoney) {
        this.tatolMoney = tatolMoney;
    }

    /**
     * @return openAmount
     */
    public int getOpenAmount() {
        return openAmount;
    }

    /**
     * @param openAmount
     *            要设置的 openAmount
     */
    public void setOpenAmount(int openAmount) {
        this.openAmount = openAmount;
    }

    /**
     * @return closeAmount
     */
    public int getCloseAmount() {
        return closeAmount;
    }

    /**
     * @param closeAmount
     *            要设置的 closeAmount
     */
    public void setCloseAmount(int closeAmount) {
        this.closeAmount = closeAmount;
    }

    /**
     * @return balancePrice
     */
    public double getBalancePrice() {
        return balancePrice;
    }

    /**
     * @param balancePrice
     *            要设置的 balancePrice
     */
    public void setBalancePrice(double balancePrice) {
        this.balancePrice = balancePrice;
    }

    /**
     * @return tradeCode
     */
    public String getTradeCode() {
        return TradeCode;
    }

    /**
     * @param tradeCode
     *            要设置的 tradeCode
     */
    public void setTradeCode(String tradeCode) {
        TradeCode = tradeCode;
    }

}
