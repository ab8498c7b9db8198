/*
 * One bar spanning high down to low, which StickChart uses both for its value range and for the
 * rectangle it draws.
 */
package com.mx.brarefen.main.chart.entity;

/**
 * 柱状实体。color: -2 按low的正负着色，1 涨，-1 跌，0 平
 */
public class StickEntity {
    private double high;
    private double low;
    /**
     * Set only through the four-argument constructor; no accessor reads it here.
     */
    private int date;
    private int color;

    /**
     * Leaves every field at zero, so the bar spans 0 to 0 until its setters run.
     */
    public StickEntity() {
    }

    public StickEntity(double high, double low, int date, int color) {
        this.high = high;
        this.low = low;
        this.date = date;
        this.color = color;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
