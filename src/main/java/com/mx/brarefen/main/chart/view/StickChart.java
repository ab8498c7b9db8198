/*
 * Turns GridChart into a sliding window of equal-width sticks. onDraw first runs onUpdate, which
 * clamps startIndex, finds the value range of the visible items through initMaxAndMin and writes
 * the Y titles. GridChart then draws the grid and calls drawChart, which draws the sticks through
 * toY. Scrolling shifts startIndex by whole items and pinching changes maxSticksNum, and both are
 * broadcast to linked charts. Subclasses replace the data by overriding getDataSize, initMaxAndMin
 * and drawSticks.
 */
package com.mx.brarefen.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.mx.brarefen.main.chart.entity.StickEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图：每个柱子占一个格宽，最多显示maxSticksNum个，可左右拖动和双指缩放
 */
public class StickChart extends GridChart {
    /**
     * Recomputed by onUpdate on every draw, so values given through setMaxValue and setMinValue
     * last only until the next draw.
     */
    protected double maxValue;
    protected double minValue;
    private int maxSticksNum = 52;
    private int stickBorderColor;
    private int stickFillColor;
    private List<StickEntity> stickData;

    public StickChart(Context context) {
        super(context);
    }

    public StickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before super.onDraw so that GridChart draws the freshly built Y titles.
        onUpdate();
        super.onDraw(canvas);
    }

    /** startIndex为-1时显示最后一屏，再按可见数据重算范围和Y轴标题 */
    protected void onUpdate() {
        int size = getDataSize();
        // With 100 items and 52 slots, a start of -1 or above 48 becomes 48; with 30 items it
        // becomes 0.
        if (getStartIndex() < 0 || getStartIndex() > Math.max(0, size - maxSticksNum)) {
            setStartIndex(Math.max(0, size - maxSticksNum));
        }
        initMaxAndMin();
        if (maxValue <= minValue) {
            // A flat or empty range is widened by one step of the last shown decimal, such as 0.01
            // when decimalNum is 2, so toY never divides by zero.
            maxValue = minValue + Math.pow(10, -getDecimalNum());
        }
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i <= getLatitudeNum(); i++) {
            // Title i sits at fraction i / latitudeNum, so a range of 10 to 20 with 4 bands gives
            // 10.00, 12.50, 15.00, 17.50 and 20.00 from bottom to top.
            titles.add(getNumberFormat().format(minValue + (maxValue - minValue) * i / getLatitudeNum()));
        }
        setAxisYTitles(titles);
    }

    /** 按可见柱子的最高最低价重置范围，隐藏的柱子也计入 */
    protected void initMaxAndMin() {
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        if (stickData != null) {
            for (int i = getStartIndex(); i >= 0 && i < stickData.size() && i < getStartIndex() + maxSticksNum; i++) {
                maxValue = Math.max(maxValue, stickData.get(i).getHigh());
                minValue = Math.min(minValue, stickData.get(i).getLow());
            }
        }
        if (minValue > maxValue) {
            maxValue = 0;
            minValue = 0;
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        drawSticks(canvas);
    }

    protected void drawSticks(Canvas canvas) {
        if (stickData == null || maxValue <= minValue) {
            return;
        }
        // Height of GridChart's plot box, so toY maps into the same area as the grid.
        float plotHeight = getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2;
        float width = getItemShowWidth();
        // Offsets by half of the 20 percent gap so each stick is centred in its slot.
        float x = getAxisMarginLeft() + getAxisMarginRight() + (getItemWidth() - width) / 2;
        Paint fill = new Paint();
        fill.setColor(stickFillColor);
        Paint border = new Paint();
        border.setStyle(Paint.Style.STROKE);
        border.setColor(stickBorderColor);
        for (int i = getStartIndex(); i >= 0 && i < stickData.size() && i < getStartIndex() + maxSticksNum; i++) {
            StickEntity stick = stickData.get(i);
            float top = toY(stick.getHigh(), plotHeight);
            float bottom = toY(stick.getLow(), plotHeight);
            canvas.drawRect(x, top, x + width, bottom, fill);
            canvas.drawRect(x, top, x + width, bottom, border);
            x += getItemWidth();
        }
    }

    /** The y of a value in a plot of the given height, maxValue at its top and minValue at its bottom. */
    protected float toY(double value, float plotHeight) {
        // With min 10, max 20, a top margin of 5 and a height of 172, the value 15 lands at 5 +
        // 0.5 * 172 = 91.
        return (float) (getAxisMarginTop() + (1 - (value - minValue) / (maxValue - minValue)) * plotHeight);
    }

    @Override
    protected float getItemWidth() {
        // A width of 400 with margins of 42 and 5 gives (400 - 42 - 10) / 52, about 6.69 per slot.
        return (getWidth() - getAxisMarginLeft() - getAxisMarginRight() * 2) / maxSticksNum;
    }

    /** 柱子实际画出的宽度，两边各留空隙 */
    protected float getItemShowWidth() {
        return getItemWidth() * 0.8f;
    }

    protected int getDataSize() {
        return stickData == null ? 0 : stickData.size();
    }

    /** 触摸点所在柱子的下标（绝对位置） */
    @Override
    public int getAxisXPos(Object value) {
        float x = ((Number) value).floatValue() - getAxisMarginLeft() - getAxisMarginRight();
        // A touch at x 114 with start 48 gives floor((114 - 47) / 6.69) = 10, which is item 58.
        int pos = getStartIndex() + (int) Math.floor(x / getItemWidth());
        int last = Math.min(getDataSize(), getStartIndex() + maxSticksNum) - 1;
        // Clamped to the visible items; with no data it returns startIndex, so lookups must still
        // check the range.
        return Math.max(getStartIndex(), Math.min(pos, last));
    }

    @Override
    public String getAxisYGraduate(Object value) {
        // Maps the vertical fraction onto the value range: 0.5 of the range 10 to 20 reads 15.00.
        return getNumberFormat().format(Float.valueOf(super.getAxisYGraduate(value)) * (maxValue - minValue) + minValue);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The distance counts from the previous scroll callback and is rounded to whole items, so
        // 14 pixels on 6.69-pixel slots moves 2. A finger moving left gives a positive distance
        // and shows later items.
        int move = Math.round(distanceX / getItemWidth());
        if (move == 0) {
            return false;
        }
        setStartIndex(Math.max(0, Math.min(getStartIndex() + move, getDataSize() - maxSticksNum)));
        invalidate();
        // The distance is exposed only while linked charts are notified, and it is cleared right
        // after.
        setTouchDistanceX(distanceX);
        notifyEventAll(EVENT_MOVE, this);
        setTouchDistanceX(0);
        return true;
    }

    /** 两指张开显示更少的柱子，合拢显示更多 */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float change = detector.getCurrentSpan() - detector.getPreviousSpan();
        int num = maxSticksNum;
        // Spreading the fingers more than 5 pixels removes 3 slots, but not below 10. Pinching in
        // adds 3 while the count stays within the larger of the data size and 10.
        if (change > 5 && maxSticksNum > 10) {
            num = maxSticksNum - 3;
        } else if (change < -5 && maxSticksNum + 3 <= Math.max(getDataSize(), 10)) {
            num = maxSticksNum + 3;
        }
        if (num == maxSticksNum) {
            // Returning false makes the scale detector keep accumulating span until a change
            // passes 5 pixels.
            return false;
        }
        // Shifting the start by the change in slots keeps the last visible item fixed: start 48
        // with 52 slots becomes 51 with 49, still ending at 99.
        setStartIndex(getStartIndex() + maxSticksNum - num);
        maxSticksNum = num;
        invalidate();
        // Only this chart's own pinch is broadcast; a mirrored pinch arrives with another chart's
        // detector, so linked charts do not echo it back.
        if (detector == getScaleGestureDetector()) {
            notifyEventAll(EVENT_SCALE, this);
        }
        return true;
    }

    public List<StickEntity> getStickData() {
        return stickData;
    }

    public void setStickData(List<StickEntity> stickData) {
        this.stickData = stickData;
    }

    public int getMaxSticksNum() {
        return maxSticksNum;
    }

    public void setMaxSticksNum(int maxSticksNum) {
        this.maxSticksNum = maxSticksNum;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setStickBorderColor(int stickBorderColor) {
        this.stickBorderColor = stickBorderColor;
    }

    public void setStickFillColor(int stickFillColor) {
        this.stickFillColor = stickFillColor;
    }
}
