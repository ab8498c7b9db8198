/*
 * Plain data holder, extending MXData, for a code, a market ID, a short start page, an int type
 * and a list of ChartData, read and written through getters and setters with no checks.
 */
package com.mx.brarefen.global.socket;

import com.mx.brarefen.global.datas.MXData;
import com.mx.brarefen.main.chart.data.ChartData;

import java.util.ArrayList;

public class KLineMinute extends MXData {
    /** 商品代码*/
    private String Code;

    private String Marketid;

    /** 起始页*/
    private short Starpage;
    /**  K线周期类型，KLineType*/
    private int Type;
    /** K线集合*/
    private ArrayList<ChartData> kLineDatas;

    public String getMarketid() {
        return Marketid;
    }

    public void setMarketid(String marketid) {
        Marketid = marketid;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public short getStarpage() {
        return Starpage;
    }

    public void setStarpage(short starpage) {
        Starpage = starpage;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Returns the stored list itself, null until setkLineDatas is called; edits made through it
     * change this object.
     */
    public ArrayList<ChartData> getkLineDatas() {
        return kLineDatas;
    }

    public void setkLineDatas(ArrayList<ChartData> kLineDatas) {
        this.kLineDatas = kLineDatas;
    }
}
