/*
 * Mutable holder for a market ID and code, an isKLineCal byte, a long start and end position pair
 * and a reserved string; values pass through the setters unchecked.
 */
package com.mx.brarefen.global.WriteSocket;

import com.mx.brarefen.global.datas.MXData;

/**
 * K线分时类
 */
public class KDetailsWrite extends MXData {

    /**
     * MarketID, code and ReservedField stay null until set.
     */
    private String MarketID;
    private String code;
    private byte isKLineCal;
    /**
     * StartPos and endPOS are independent longs: nothing keeps StartPos at or below endPOS, and
     * both start at 0.
     */
    private long StartPos;
    private long endPOS;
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
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public byte getIsKLineCal() {
        return isKLineCal;
    }

    public void setIsKLineCal(byte isKLineCal) {
        this.isKLineCal = isKLineCal;
    }

    public long getStartPos() {
        return StartPos;
    }

    public void setStartPos(long startPos) {
        StartPos = startPos;
    }

    public long getEndPOS() {
        return endPOS;
    }

    public void setEndPOS(long endPOS) {
        this.endPOS = endPOS;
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
