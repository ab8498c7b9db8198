/*
 * Holds a details response for one instrument: market ID and code, a flag byte, date and time
 * stored as longs, a string field, and a list of BillDataV rows created when first needed.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;

import java.util.ArrayList;

public class DetailsALL extends MXData {

    /**
     * Market ID and code start as empty strings rather than null, so reading them before any set
     * never yields null.
     */
    private String MarketID = "";
    private String code = "";
    /**
     * Stays 0 until set, because no initializer is given.
     */
    private byte biaoshi;
    // 日期
    private long Date;
    // 时间
    private long Time;
    // 空字符串
    private String nullString;
    // 成交明细列表
    private ArrayList<BillDataV> billDataVs;

    // 返回doc.MarketID
    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public byte getBiaoshi() {
        return biaoshi;
    }

    public void setBiaoshi(byte biaoshi) {
        this.biaoshi = biaoshi;
    }

    public long getDate() {
        return Date;
    }

    public void setDate(long date) {
        Date = date;
    }

    /**
     * @return time
     */
    public long getTime() {
        return Time;
    }

    /**
     * @param time
     *            要设置的 time
     */
    public void setTime(long time) {
        Time = time;
    }

    /**
     * @return nullString
     */
    public String getNullString() {
        return nullString;
    }

    /**
     * @param nullString
     *            要设置的 nullString
     */
    public void setNullString(String nullString) {
        this.nullString = nullString;
    }

    /**
     * @return billDataVs
     */
    public ArrayList<BillDataV> getBillDataVs() {
        // Returns the stored list itself, so rows added by a caller stay on this object. Setting
        // null makes the next call create a new empty list.
        if (billDataVs == null)
            billDataVs = new ArrayList<BillDataV>();
        return billDataVs;
    }

    /**
     * @param billDataVs
     *            要设置的 billDataVs
     */
    public void setBillDataVs(ArrayList<BillDataV> billDataVs) {
        this.billDataVs = billDataVs;
    }

}
