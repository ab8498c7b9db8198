/*
 * Draws candlesticks while reusing StickChart's window, scroll, zoom and Y-axis logic, with OHLC
 * bars as the data source. getDataSize, initMaxAndMin and drawSticks read ohlcData, so the
 * inherited onUpdate clamps the window, takes the range from the visible highs and lows and builds
 * the Y titles for these bars. This onUpdate then adds the X titles. The touch cross finds its bar
 * through getAxisXValue.
 */
package com.mx.brarefen.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.mx.brarefen.main.chart.entity.OHLCEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 蜡烛图：实体为开盘到收盘，影线为最高到最低；涨红跌绿
 */
public class CandleStickChart extends StickChart {
    private static final int RISE_COLOR = 0xFFFF0000;
    private static final int FALL_COLOR = 0xFF009900;
    private List<OHLCEntity> ohlcData;

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 在范围和Y轴之后，以第一根和最后一根可见K线的时间作为X轴标题 */
    @Override
    protected void onUpdate() {
        super.onUpdate();
        List<String> titles = new ArrayList<String>();
        int size = getDataSize();
        if (size > 0) {
            // The int is autoboxed to Integer, so getAxisXValue treats it as a bar index rather
            // than a touch x.
            titles.add(getAxisXValue(getStartIndex()));
            // For 100 bars with startIndex 48 and 52 visible, the titles come from bars 48 and
            // min(100, 100) - 1 = 99.
            titles.add(getAxisXValue(Math.min(size, getStartIndex() + getMaxSticksNum()) - 1));
        }
        setAxisXTitles(titles);
    }

    @Override
    protected void initMaxAndMin() {
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        for (int i = getStartIndex(); i >= 0 && i < getDataSize() && i < getStartIndex() + getMaxSticksNum(); i++) {
            maxValue = Math.max(maxValue, ohlcData.get(i).getHigh());
            minValue = Math.min(minValue, ohlcData.get(i).getLow());
        }
        // With no visible bar, min stays above max; both are set to 0 so that onUpdate widens the
        // range by one decimal step.
        if (minValue > maxValue) {
            maxValue = 0;
            minValue = 0;
        }
    }

    @Override
    protected void drawSticks(Canvas canvas) {
        if (ohlcData == null || maxValue <= minValue) {
            return;
        }
        float plotHeight = getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2;
        float width = getItemShowWidth();
        float x = getAxisMarginLeft() + getAxisMarginRight();
        Paint paint = new Paint();
        for (int i = getStartIndex(); i >= 0 && i < ohlcData.size() && i < getStartIndex() + getMaxSticksNum(); i++) {
            OHLCEntity bar = ohlcData.get(i);
            // A close equal to the open counts as a rise and is drawn red.
            paint.setColor(bar.getClose() >= bar.getOpen() ? RISE_COLOR : FALL_COLOR);
            float high = toY(bar.getHigh(), plotHeight);
            float low = toY(bar.getLow(), plotHeight);
            float open = toY(bar.getOpen(), plotHeight);
            float close = toY(bar.getClose(), plotHeight);
            // Centres the body in its slot: with an item width of 10, the 8-pixel body starts 1
            // pixel in.
            float left = x + (getItemWidth() - width) / 2;
            canvas.drawLine(left + width / 2, high, left + width / 2, low, paint);
            // The bottom is kept at least one pixel below the top, so a bar whose open equals its
            // close still shows as a line.
            canvas.drawRect(left, Math.min(open, close), left + width, Math.max(Math.max(open, close), Math.min(open, close) + 1), paint);
            x += getItemWidth();
        }
    }

    @Override
    protected int getDataSize() {
        return ohlcData == null ? 0 : ohlcData.size();
    }

    /** 触摸点或下标所对应K线的时间 */
    @Override
    public String getAxisXValue(Object value) {
        // Touch positions arrive from GridChart's cross as Float and go through getAxisXPos to an
        // absolute bar index.
        int pos = value instanceof Integer ? (Integer) value : getAxisXPos(value);
        if (pos < 0 || pos >= getDataSize() || ohlcData.get(pos).getDatetime() == null) {
            return "";
        }
        return ohlcData.get(pos).getDatetime1();
    }

    public void setOHLCData(List<OHLCEntity> ohlcData) {
        // Stored by reference without a redraw; call invalidate afterwards for the new bars to
        // appear.
        this.ohlcData = ohlcData;
    }
}
