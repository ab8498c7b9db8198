/*
 * Plain data holder, extending MXData, for a market ID and code, a one-byte flag, a start and an
 * end position and a list of BillDataVO records, all read and written through getters and setters
 * that check nothing.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;

import java.util.ArrayList;

public class KDetailsData extends MXData{
    private String MarketID;
    private String code;
    private byte IsKLineCal;
    private long StartPos;
    private long EndPos;
    private ArrayList<BillDataVO> billDataVOs;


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

    public byte getIsKLineCal() {
        return IsKLineCal;
    }

    public void setIsKLineCal(byte isKLineCal) {
        IsKLineCal = isKLineCal;
    }

    public long getStartPos() {
        return StartPos;
    }

    public void setStartPos(long startPos) {
        StartPos = startPos;
    }

    public long getEndPos() {
        return EndPos;
    }

    public void setEndPos(long endPos) {
        EndPos = endPos;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; it is null
     * until setBillDataVOs is called.
     */
    public ArrayList<BillDataVO> getBillDataVOs() {
        return billDataVOs;
    }

    public void setBillDataVOs(ArrayList<BillDataVO> billDataVOs) {
        this.billDataVOs = billDataVOs;
    }
}
