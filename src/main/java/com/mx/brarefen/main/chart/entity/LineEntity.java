/*
 * Serializable data bag for one chart line, holding its values, their time labels, color and
 * title, plus a display flag and a start index.
 */
package com.mx.brarefen.main.chart.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 折线实体：一条线的数据、时间、颜色和标题
 */
@SuppressWarnings("serial")
public class LineEntity implements Serializable {
    private String title;
    private int lineColor;
    /**
     * Serializing also needs the assigned lists to be serializable, as ArrayList is.
     */
    private List<Double> lineData;
    private List<String> lineTime;
    /** Nothing hides a line today, so every line is drawn and counted in the range. */
    private boolean display = true;
    private int startIndex;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public List<Double> getLineData() {
        return lineData;
    }

    /**
     * Kept by reference, so later changes to the list show through getLineData.
     */
    public void setLineData(List<Double> lineData) {
        this.lineData = lineData;
    }

    public List<String> getLineTime() {
        return lineTime;
    }

    public void setLineTime(List<String> lineTime) {
        this.lineTime = lineTime;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
