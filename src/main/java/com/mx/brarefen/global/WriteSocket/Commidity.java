/*
 * Holds one market ID, code and location entry, as listed in ChartDataWtite. Location is a boxed
 * Byte, null until set, so unboxing it into a byte before setLocation runs throws
 * NullPointerException.
 */
package com.mx.brarefen.global.WriteSocket;

import com.mx.brarefen.global.datas.MXData;

public class Commidity extends MXData {
    private String MarketID;
    private String Code;
    private Byte Location;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    public Byte getLocation() {
        return Location;
    }

    public void setLocation(Byte location) {
        Location = location;
    }
}
