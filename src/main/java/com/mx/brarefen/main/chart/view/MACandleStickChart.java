/*
 * Overlays lines held in LineEntity lists on top of a candlestick chart. It uses the parent's
 * visible window, value range and item width, so each line point lines up with its candle. Lines
 * are staged by setLineData and copied in by updateLineData at the start of onUpdate.
 * initMaxAndMin then lets line values widen the range the parent computed for the candles. Lines
 * are drawn after the candles, so they appear on top.
 */
package com.mx.brarefen.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.mx.brarefen.main.chart.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

public class MACandleStickChart extends CandleStickChart {
    /**
     * lineData is drawn, and newLineData holds what setLineData staged until the next update.
     */
    private List<LineEntity> lineData;
    private List<LineEntity> newLineData;
    private boolean isChangeLineData = false;

    public MACandleStickChart(Context context) {
        super(context);
    }

    public MACandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MACandleStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onUpdate(){
        updateLineData();
        super.onUpdate();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        if(lineData != null&&lineData.size()!=0) {  //画线
            drawLines(canvas);
        }
    }

    @Override
    protected void initMaxAndMin() {
        // The parent computes the candle range first. Line values in the same window can only push
        // it outward, and equal values leave it unchanged.
        super.initMaxAndMin();
        if(lineData != null) {
            for(int m = 0; m < lineData.size();m++){
                LineEntity lineEntity = lineData.get(m);
                if(lineEntity.isDisplay()){
                    List<Double> data = lineEntity.getLineData(); //获取数据
                    if(data != null) {
                        // Same window as the candles: from getStartIndex for getMaxSticksNum
                        // entries, limited to the data that exists.
                        for (int j = getStartIndex(); j >= 0 && j < data.size() &&
                                j < getStartIndex() + getMaxSticksNum(); j++) {
                            double num = data.get(j).floatValue();
                            if (num > getMaxValue()) { //设置最大值
                                setMaxValue(num);
                            } else if (num < getMinValue()) { //设置最小值
                                setMinValue(num);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Sets the number of decimals used by the parent's number formatting.
     */
    public void setDeicmal (int deicmal)
    {
    	setDecimalNum(deicmal);
    }
    protected void drawLines(Canvas canvas) {
        float itemWidth = getItemWidth();
        for(int m = 0; m < lineData.size();m++){
            LineEntity lineEntity = lineData.get(m);
            if(lineEntity.isDisplay()){
                Paint paint = new Paint();
                paint.setColor(lineEntity.getLineColor());
                paint.setAntiAlias(true);
                List<Double> data = lineEntity.getLineData(); //获取数据
                // x starts at the left margin plus the right margin and steps by the parent's item
                // width, so line points sit over the candle positions.
                float i = super.getAxisMarginLeft() + super.getAxisMarginRight();
                PointF prePoint = null;
                if(data != null) {
                    for (int j = getStartIndex(); j >= 0 && j < data.size() &&
                            j < getStartIndex() + getMaxSticksNum(); j++){
                        //绘制折线
                        float value = data.get(j).floatValue();   //按最大最小值换算成纵坐标
                        // Maps the value into the plot height by the parent's range, as in
                        // LineChart. The maximum is at the top margin and the minimum is at the
                        // bottom of the plot area.
                        float y = super.getAxisMarginTop() + (float) ((1 - (value - super.getMinValue()) *10000*1000
                                / ((super.getMaxValue() - super.getMinValue())*10000) / 1000)
                                * (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop() * 2));
                        // The first visible point only sets prePoint. Each later point draws a
                        // segment from the previous one.
                        if (j > getStartIndex()) {
                            canvas.drawLine(prePoint.x, prePoint.y, i, y, paint);
                        }
                        prePoint = new PointF(i, y);
                        i += itemWidth;
                    }
                }
            }

        }

    }

    public void updateLineData(){
        // Copies staged lines into the drawn list once for each call to setLineData, keeping the
        // same list object.
        if(lineData==null){
            lineData = new ArrayList<LineEntity>();
        }
        if(isChangeLineData){
            isChangeLineData = false;
            if(newLineData!=null){
                lineData.clear();
                lineData.addAll(newLineData);
            }

        }
    }

    /**
     * Returns the staging list. Edits to it take effect only after the next setLineData call.
     */
    public List<LineEntity> getLineData() {
        if(newLineData==null){
            newLineData = new ArrayList<LineEntity>();
        }
        return newLineData;
    }

    /**
     * Stages a copy of the given lines. They are drawn after the next onUpdate.
     */
    public void setLineData(List<LineEntity> lineData) {
        if(newLineData==null){
            newLineData = new ArrayList<LineEntity>();
        }
        newLineData.clear();
        newLineData.addAll(lineData);
        isChangeLineData = true;
    }
}
