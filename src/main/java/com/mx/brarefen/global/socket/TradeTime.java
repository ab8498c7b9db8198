/*
 * Plain data holder, extending MXData, for one trading period: begin and end dates and times, a
 * status, a trade date and an order id, all ints that default to 0 and are stored without checks.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;

/**
 * 开盘时间对象，该商品所有者的开盘时间集合
 */
public class TradeTime extends MXData{
    /** 开盘时间id*/
    private int Orderid;
    /** 交易开始日期*/
    private int Begindate;
    /** 交易开始时间*/
    private int Begintime;
    /** 交易结束日期*/
    private int Enddate;
    /** 交易结束时间*/
    private int Endtime;
    /** 商品状态*/
    private int Status;
    /** 交易日*/
    private int TradeDate;
    /**
     * Dates and times are separate ints, with no check that the begin comes before the end, so an
     * inverted period is stored as given.
     */
    public int getOrderid() {
        return Orderid;
    }
    public void setOrderid(int orderid) {
        Orderid = orderid;
    }
    public int getBegindate() {
        return Begindate;
    }
    public void setBegindate(int begindate) {
        Begindate = begindate;
    }
    public int getBegintime() {
        return Begintime;
    }
    public void setBegintime(int begintime) {
        Begintime = begintime;
    }
    public int getEnddate() {
        return Enddate;
    }
    public void setEnddate(int enddate) {
        Enddate = enddate;
    }
    public int getEndtime() {
        return Endtime;
    }
    public void setEndtime(int endtime) {
        Endtime = endtime;
    }

    public int getStatus() {
        return Status;
    }
    public void setStatus(int status) {
        Status = status;
    }

    public int getTradeDate() {
        return TradeDate;
    }
    public void setTradeDate(int tradeDate) {
        TradeDate = tradeDate;
    }


}
