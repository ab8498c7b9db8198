/*
 * Mutable holder pairing the Code string with a separate int Codelength, plus an IsAll byte and
 * dateTime and marketID strings; the strings stay null until set.
 */
package com.mx.brarefen.global.WriteSocket;

import com.mx.brarefen.global.datas.MXData;

public class CodeWrite extends MXData {
    private byte IsAll;
    /**
     * Set on its own, not computed from Code, so it keeps its old value when setCode changes Code.
     */
    private int Codelength;
    private String Code;
    private String dateTime;
    private String marketID;

    public byte getIsAll() {
        return IsAll;
    }

    public void setIsAll(byte isAll) {
        IsAll = isAll;
    }

    public int getCodelength() {
        return Codelength;
    }

    public void setCodelength(int codelength) {
        Codelength = codelength;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMarketID() {
        return marketID;
    }

    public void setMarketID(String marketID) {
        this.marketID = marketID;
    }
}
