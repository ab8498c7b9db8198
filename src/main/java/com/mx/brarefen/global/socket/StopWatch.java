/*
 * Plain holder of one listed item's fields, with getters and setters and no checks; unlike the
 * other data classes in this package it does not extend MXData.
 */
package com.mx.brarefen.global.socket;

/**
 * 代码列表
 */
public class StopWatch {

    private String Code;// 商品代码
    private String Market;// 市场ID
    /**
     * Stored as given, 0.0 until set.
     */
    private double fUnit;// 最小单位
    private String Name;// 商品名称
    /**
     * A raw int; this class gives its values no meaning.
     */
    private int Status;// 状态
    private String industry;//行业
    private String region;//地区
    private String[] pyName;//搜索字

    /**
     * These counts are stored apart from the arrays: setPyName and setTradeSecNo do not update
     * them, so callers must set each count to match its array.
     */
    private int pyNameLength;//搜索字个数
    private int tradeSecNoLength;//交易组个数
    /**
     * Null until set, as is pyName.
     */
    private int[] tradeSecNo;//交易组
    private double mPrice;

    public String getCode() {
        return Code;
    }
    public void setCode(String code) {
        Code = code;
    }

    public String getMarket() {
        return Market;
    }
    public void setMarket(String market) {
        Market = market;
    }
    public double getfUnit() {
        return fUnit;
    }
    public void setfUnit(double fUnit) {
        this.fUnit = fUnit;
    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public int getStatus() {
        return Status;
    }
    public void setStatus(int status) {
        Status = status;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getPyNameLength() {
        return pyNameLength;
    }

    public void setPyNameLength(int pyNameLength) {
        this.pyNameLength = pyNameLength;
    }

    public int getTradeSecNoLength() {
        return tradeSecNoLength;
    }

    public void setTradeSecNoLength(int tradeSecNoLength) {
        this.tradeSecNoLength = tradeSecNoLength;
    }

    /**
     * getPyName and getTradeSecNo return the stored arrays themselves, so writes into them change
     * this object.
     */
    public String[] getPyName() {
        return pyName;
    }

    public void setPyName(String[] pyName) {
        this.pyName = pyName;
    }

    public int[] getTradeSecNo() {
        return tradeSecNo;
    }

    public void setTradeSecNo(int[] tradeSecNo) {
        this.tradeSecNo = tradeSecNo;
    }

    public double getmPrice() {
        return mPrice;
    }

    public void setmPrice(double mPrice) {
        this.mPrice = mPrice;
    }
}
