/*
 * Mutable holder for a market ID and code, an int Type and a long Startime; setters store values
 * as given.
 */
package com.mx.brarefen.global.WriteSocket;

import com.mx.brarefen.global.datas.MXData;

public class KlineWrite extends MXData {
    private String MarketID;
    private String Code;
    /**
     * An int here, while the type fields in ChartDataWtite and DetailsWrite are bytes.
     */
    private int Type;
    private long Startime;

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
     * 时间段
     */
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * 开始请求时间
     */
    public long getStartime() {
        return Startime;
    }

    public void setStartime(long startime) {
        Startime = startime;
    }
}
