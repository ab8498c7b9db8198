/*
 * Mutable holder for a market ID and code, a type byte, a long running total, a long time and a
 * reserved string. Setters store values as given; nothing here checks or converts them.
 */
package com.mx.brarefen.global.WriteSocket;

import com.mx.brarefen.global.datas.MXData;

public class DetailsWrite extends MXData {

    /**
     * Primitive fields start at 0 and the three strings at null until their setters run.
     */
    private String MarketID;
    private String Code;
    private byte type;
    /**
     * A long, so totals above Integer.MAX_VALUE (2147483647) fit without overflow.
     */
    private long totalAmount;
    private long Time;
    private String ReservedField;

    /**
     * 市场编号
     */
    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    /**
     * 商品代码
     */
    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    /**
     * 类型
     */
    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * 累计成交量/累计金额
     */
    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * 时间
     */
    public long getTime() {
        return Time;
    }

    public void setTime(long time) {
        Time = time;
    }

    /**
     * 保留字段
     */
    public String getReservedField() {
        return ReservedField;
    }

    public void setReservedField(String reservedField) {
        ReservedField = reservedField;
    }

}
