/*
 * Holds one chart data point: int date and time, price and volume figures for time-sharing
 * (minute) lines, open/high/low/close for K-line bars, and a raw datetime string. Values are
 * filled in through setters after either constructor. The chart-time getters pass the stored date
 * and time to DateUtils for formatting. getDatetime1 normalises the datetime string according to
 * its length, then hands it to DateUtils.
 */
package com.mx.brarefen.main.chart.entity;

import com.mx.brarefen.global.utils.DateUtils;

public class OHLCEntity {
    //日期
    private int Date = 0;
    //时间
    private int Time = 0;
    //现价
    private double curPrice = 0d;
    //总量
    private long tatolAmount = 0;
    //k线持仓数
    private long kreserveCount = 0;
    //均价
    private double avePrice = 0d;
    //持仓数
    private int reserveCount = 0;
    //开盘价
    private double open;
    //最高价
    private double high;
    //最低价
    private double low;
    //收盘价
    private double close;
    //交易额（分时）
    private double TatolMoney;
    //结算价
    private double balancePrice;
    /**
     * Raw K-line timestamp digits; getDatetime1 chooses its formatting by this string's length, so
     * it must be set before that call.
     */
    private String datetime;
    
    public OHLCEntity() {
    }
    
    public OHLCEntity(double open, double high, double low, double close, double TatolMoney, double
            balancePrice, String datetime) {
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
    }
    
    public int getDate() {
        return Date;
    }
    
    public void setDate(int date) {
        this.Date = date;
    }
    
    public int getTime() {
        if (this.Time == 0) {
            return 0;
        }
        return Time;
    }
    
    public void setTime(int time) {
        this.Time = time;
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
    
    public long getKreserveCount() {
        return kreserveCount;
    }
    
    public void setKreserveCount(long kreserveCount) {
        this.kreserveCount = kreserveCount;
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
    
    public double getOpen() {
        return open;
    }
    
    public void setOpen(double open) {
        this.open = open;
    }
    
    public double getHigh() {
        return high;
    }
    
    public void setHigh(double high) {
        this.high = high;
    }
    
    public double getLow() {
        return low;
    }
    
    public void setLow(double low) {
        this.low = low;
    }
    
    public double getClose() {
        return close;
    }
    
    public void setClose(double close) {
        this.close = close;
    }
    
    /**
     * 获取YYYY-MM-DD HH-mm-ss
     */
    public String getchartTime() {
        // Formats from the int date and time fields, not from datetime, so setDate and setTime
        // must have been called for a meaningful result.
        return DateUtils.getOpenTime(getDate(), getTime());
    }
    
    /**
     * 获取YYYY:MM:dd_HH:mm:ss
     */
    public String getchartGoTime() {
        return DateUtils.getPareTime(getDate(), getTime());
    }
    
    /**
     * 总金额（分时）
     */
    public double getTatolMoney() {
        return TatolMoney;
    }
    
    /**
     * 总金额（分时）
     */
    public void setTatolMoney(double tatolMoney) {
        TatolMoney = tatolMoney;
    }
    
    /**
     * 结算价
     */
    public double getBalancePrice() {
        return balancePrice;
    }
    
    /**
     * 结算价
     */
    public void setBalancePrice(double balancePrice) {
        this.balancePrice = balancePrice;
    }
    
    /**
     * K线时间日时分秒
     */
    public String getDatetime() {
        return datetime;
    }
    
    /**
     * Normalises the raw datetime by length: 8 and 12 characters go straight to DateUtils, 6 and
     * 10 first have their two-digit prefix widened to four digits, and any other length is
     * returned unchanged. A null datetime throws NullPointerException at the first length check.
     */
    public String getDatetime1() {
        if (getDatetime().length() == 6) {
            String substring = getDatetime().substring(0, 2);
            int s = Integer.parseInt(substring);
            String sb = getDatetime().substring(2, 6);
            // s + 1997 is evaluated as int addition before string concatenation, so "231005" gives
            // s = 23, then 2020 + "1005" = "20201005", the 8-character form handled by the next
            // branch.
            sb = s + 1997 + sb;
            return DateUtils.atDateSplit(sb);
        } else if (getDatetime().length() == 8) {
            
            return DateUtils.atDateSplit(getDatetime());
            
        } else if (getDatetime().length() == 10) {
            // Same widening as the 6-character case, with the remaining 8 characters carrying the
            // time part, e.g. "2310051530" becomes "2020" + "10051530".
            String substring = getDatetime().substring(0, 2);
            int s = Integer.parseInt(substring);
            String sb = getDatetime().substring(2, 10);
            sb = s + 1997 + sb;
            return DateUtils.atDateTimeSpile(sb);
        } else if (getDatetime().length() == 12) {
            return DateUtils.atDateTimeSpile(getDatetime());
        } else {
            // Lengths other than 6, 8, 10 and 12, including the empty string, come back
            // unformatted.
            return datetime;
        }
        
    }
    
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
