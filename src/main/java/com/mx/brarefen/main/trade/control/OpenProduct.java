/*
 * Data holder for one tradable commodity, filled by Gson from ProductInfoControl's CommodityList
 * entries and kept in MXApplication's list. Getters and setters map one to one onto the fields
 * declared at the bottom.
 */
package com.mx.brarefen.main.trade.control;

import com.mx.brarefen.global.datas.MXData;

public class OpenProduct extends MXData {
    /**
     * The initial values here and below stay when a JSON entry lacks the matching key, because
     * Gson builds the object through its no-argument constructor.
     */
    private String CommodityID ="600001";

    public String getCommodityName() {
        return CommodityName;
    }

    public void setCommodityName(String commodityName) {
        CommodityName = commodityName;
    }

    public String getCommodityID() {
        return CommodityID;
    }

    public void setCommodityID(String commodityID) {
        CommodityID = commodityID;
    }

    public int getCtrtSize() {
        return CtrtSize;
    }

    public void setCtrtSize(int ctrtSize) {
        CtrtSize = ctrtSize;
    }

    public String getMarginType() {
        return MarginType;
    }

    public void setMarginType(String marginType) {
        MarginType = marginType;
    }

    public String getMarketID() {
        return MarketID;
    }

    public void setMarketID(String marketID) {
        MarketID = marketID;
    }

    public double getSpread() {
        return Spread;
    }

    public void setSpread(double spread) {
        Spread = spread;
    }

    public double getSpreadDown() {
        return SpreadDown;
    }

    public void setSpreadDown(double spreadDown) {
        SpreadDown = spreadDown;
    }

    public double getSpreadUp() {
        return SpreadUp;
    }

    public void setSpreadUp(double spreadUp) {
        SpreadUp = spreadUp;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public double getPrevClear() {
        return PrevClear;
    }

    public void setPrevClear(double prevClear) {
        PrevClear = prevClear;
    }

    /**
     * Gson matches fields by name, so these names must stay identical to the server's keys,
     * capitals included.
     */
    private String CommodityName = "测试产品A";
    private int CtrtSize  = 0;
    private String MarginType  = "";
    private String MarketID  = "";
    private double Spread  = 0;
    private double SpreadDown  = 0;
    private double SpreadUp  = 0;
    private String Status  = "";
    private double PrevClear  = 0;

}
