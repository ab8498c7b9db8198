/*
 * Plain data holder, extending MXData, for one point with an int date and time, a price, an
 * amount, an average price and a reserve count, all starting at 0; getchartTime turns the date and
 * time into text through DateUtils.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;
import com.mx.brarefen.global.utils.DateUtils;

public class MinDataV extends MXData {

    /**
     * Date and Time are kept as two separate ints, and both stay 0 until set.
     */
    private int Date=0;
    private int Time=0;
    private  double curPrice=0;
    private  long  tatolAmount = 0;
    private double avePrice=0;
    private int reserveCount=0;

    public int getDate() {
        return Date;
    }

    public void setDate(int date) {
        Date = date;
    }

    public int getTime() {
        return Time;
    }

    public void setTime(int time) {
        Time = time;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public long getTatolAmount() {
        return tatolAmount;
    }

    public void setTatolAmount(long tatolAmount) {
        this.tatolAmount = tatolAmount;
    }

    public double getAvePrice() {
        return avePrice;
    }

    public void setAvePrice(double avePrice) {
        this.avePrice = avePrice;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    /**
     * Passes getDate and getTime to DateUtils.getOpenTime and returns its string unchanged.
     */
    public String getchartTime() {
        return DateUtils.getOpenTime( getDate(),getTime());
    }
}
