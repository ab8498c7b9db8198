/*
 * Draws a bar chart that can show negative values, with optional polylines over it, for a window
 * of items from getStartIndex() up to getMaxSticksNum() items. setLineData stages the new lines in
 * newLineData and raises isChangeLineData, and onUpdate copies them into lineData before the
 * parent update runs. initMaxAndMin widens the parent's value range with the visible points of the
 * displayed lines. Sticks and lines map a value to y with the same ratio between minValue and
 * maxValue, so both share one vertical scale. drawChart draws the parent chart first, then the
 * lines.
 */
package com.mx.brarefen.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.mx.brarefen.main.chart.entity.LineEntity;
import com.mx.brarefen.main.chart.entity.StickEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带负值的柱状图，可叠加折线
 */
public class MinusStickChart extends StickChart {
    /**
     * Lines used for drawing and range finding once updateLineData has copied the staged list into
     * it.
     */
    private List<LineEntity> lineData;
    /**
     * Staging copy filled by setLineData and reused on each call; it reaches lineData only through
     * updateLineData.
     */
    private List<LineEntity> newLineData;
    // 阳线（收盘价高于开盘价）柱子边框颜色
    public static final int DEFAULT_POSITIVE_STICK_BORDER_COLOR = 0xFFFF0000;
    // 阳线（收盘价高于开盘价）柱子填充颜色
    public static final int DEFAULT_POSITIVE_STICK_FILL_COLOR = 0xFFFF0000;
    // 阴线（收盘价低于开盘价）柱子边框颜色
    public static final int DEFAULT_NEGATIVE_STICK_BORDER_COLOR = 0xFF009900;
    // 阴线（收盘价低于开盘价）柱子填充颜色
    public static final int DEFAULT_NEGATIVE_STICK_FILL_COLOR = 0xFF009900;
    // 收盘价无幅度变化填充颜色
    public static final int sameFillColor = 0Xffffffff;
    // 收盘价无幅度变化边框颜色
    public static final int sameBorderColor = 0Xffffffff;
    // 阳线（收盘价高于开盘价）柱子边框颜色
    private int positiveStickBorderColor = DEFAULT_POSITIVE_STICK_BORDER_COLOR;
    // 阳线（收盘价高于开盘价）柱子填充颜色
    private int positiveStickFillColor = DEFAULT_POSITIVE_STICK_FILL_COLOR;
    // 阴线（收盘价低于开盘价）柱子边框颜色
    private int negativeStickBorderColor = DEFAULT_NEGATIVE_STICK_BORDER_COLOR;
    // 阴线（收盘价低于开盘价）柱子填充颜色
    private int negativeStickFillColor = DEFAULT_NEGATIVE_STICK_FILL_COLOR;

    /**
     * When false, drawSticks returns after it clamps the start index, so no bars are drawn but the
     * lines still are.
     */
    private boolean showStick = true;

    private boolean isChangeLineData = false; //记录当前是否触发了更新折线的流程

    private int tickStartIndex = 0; //记录相对于折线第一个实体可见的的位置

    public MinusStickChart(Context context) {
        super(context);
    }

    public MinusStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinusStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 更新属性
     */
    @Override
    protected void onUpdate() {
        // The staged lines are copied first so that whatever the parent update does already sees
        // the new lines.
        updateLineData();
        super.onUpdate();
    }


    /**
     * 绘制折线图
     *
     * @param canvas
     */
    @Override
    protected void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        if (getLineData() == null || getLineData().size() == 0) {
            return;
        }
        // Called after super.drawChart so the lines are painted over the bars.
        drawLines(canvas);
    }


    /**
     * 初始化当前窗口内所有的柱子和折线的最大值、最小值
     */
    @Override
    protected void initMaxAndMin() {

        // The parent sets maxValue and minValue from the sticks first; the loop below can only
        // widen that range.
        super.initMaxAndMin();

        //寻找折线中的最大值和最小值
        if (getLineData() != null) {
            for (int j = 0; j < getLineData().size(); j++) {
                LineEntity lineEntity = getLineData().get(j);
                if (!lineEntity.isDisplay()) {
                    continue;
                }

                List<Double> lineDatas = lineEntity.getLineData();
                if (lineDatas != null) {
                    // Only the visible window is scanned, and it stops early when a line has fewer
                    // points than the window.
                    for (int i = getStartIndex(); i >= 0 && i < lineDatas.size()
                            && i < getStartIndex() + getMaxSticksNum(); i++) {
                        // Each point passes through floatValue before it is compared, so the range
                        // uses float precision.
                        double high = lineDatas.get(i).floatValue();
                        if (high > maxValue) {
                            maxValue = high;
                        } else if (high < minValue) {
                            minValue = high;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected float getItemShowWidth() {
        // The bar takes one sixth of its slot; for a 30px slot it is 5px wide.
        return super.getItemWidth() / 6;
    }

    /**
     * 重写StickChart的画柱子方法
     *
     * @param canvas 画布
     */
    @Override
    protected void drawSticks(Canvas canvas) {
        float stickWidth = getItemWidth();
        float showItemWidth = getItemShowWidth();


        // The slot x starts at the sum of both axis margins and grows by one slot width per item.
        float xOffset = 0;
        //为了循环的简洁，把padding的计算提取出来
        xOffset += getAxisMarginLeft() + getAxisMarginRight();

        // Centres the bar in its slot; with a 30px slot and a 5px bar the margin is (30 - 5) / 2 =
        // 12.5px.
        float margin = (stickWidth - showItemWidth) / 2;

        //初始化画柱子的所需工具
        Paint colorPostivePaint = new Paint();
        colorPostivePaint.setStyle(Paint.Style.FILL);
        colorPostivePaint.setColor(positiveStickFillColor);

        Paint colorPostiveStroke = new Paint();
        colorPostiveStroke.setStyle(Paint.Style.STROKE);
        colorPostiveStroke.setStrokeWidth(1.0f);
        colorPostiveStroke.setColor(positiveStickBorderColor);

        Paint colorNegativePaint = new Paint();
        colorNegativePaint.setStyle(Paint.Style.FILL);
        colorNegativePaint.setColor(negativeStickFillColor);

        Paint colorNegativeStroke = new Paint();
        colorNegativeStroke.setStyle(Paint.Style.STROKE);
        colorNegativeStroke.setStrokeWidth(1.0f);
        colorNegativeStroke.setColor(negativeStickBorderColor);

        //当无幅度变化的初始化工具
        Paint colorSamePaint = new Paint();
        colorSamePaint.setStyle(Paint.Style.FILL);
        colorSamePaint.setColor(Color.WHITE);

        Paint colorSameStroke = new Paint();
        colorSameStroke.setStyle(Paint.Style.STROKE);
        colorSameStroke.setStrokeWidth(1.0f);
        colorSameStroke.setColor(Color.WHITE);


        //画柱子
        List<StickEntity> datas = getStickData();
        if (datas != null) {

            // Example: with 50 sticks and a 20-item window, canShowBlocks is 30, so a start index
            // of 35 is pulled back to 30 and the last window stays full. With 20 or fewer sticks
            // it is zero or less and no clamp happens.
            int canShowBlocks = datas.size() - getMaxSticksNum();
            if (getStartIndex() > canShowBlocks && canShowBlocks > 0) {
                setStartIndex(canShowBlocks);
            }
            // The clamp above runs even when bars are hidden, so the window start stays in range
            // for the lines.
            if (!isShowStick()) {
                return;
            }
            for (int i = getStartIndex();
                 i >= 0 && i < datas.size() && i < getStartIndex() + getMaxSticksNum(); i++) {
                //计算最高点和最低点的位置
                StickEntity stickEntity = datas.get(i);
                // The scaling works out to (value - min) / (max - min). One minus that ratio,
                // times the drawing height, gives the distance from the top margin. Example: min
                // -10, max 30, high 20 and a height of 400 give a ratio of 0.75, so top is the top
                // margin plus 100.
                double high = (1.0 - ((stickEntity.getHigh() - minValue) * 10000000 / ((maxValue - minValue) * 10000)) / 1000)
                        * (getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2);
                float top = (float) (getAxisMarginTop() + high);
                double low = (1.0 - ((stickEntity.getLow() - minValue) * 10000000 / ((maxValue - minValue) * 10000)) / 1000)
                        * (getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2);
                float bottom = (float) (getAxisMarginTop() + low);

                float left = xOffset + margin;


                //只有折线数据多于一条时才绘制柱子
                if (lineData.size() > 1) {
                    // Colour codes: -2 picks red or green by the sign of low, 1 is always
                    // positive, -1 always negative and 0 white. Any other code draws nothing, but
                    // the slot still advances.
                    if (stickEntity.getColor() == -2) {
                        //按最低值正负决定颜色
                        if (stickEntity.getLow() >= 0) {
                            canvas.drawRect(left, top, left + showItemWidth, bottom, colorPostivePaint);
                            canvas.drawRect(left, top, left + showItemWidth, bottom, colorPostiveStroke);
                        } else {
                            canvas.drawRect(left, top, left + showItemWidth, bottom, colorNegativePaint);
                            canvas.drawRect(left, top, left + showItemWidth, bottom, colorNegativeStroke);
                        }
                    } else if (stickEntity.getColor() == 1) {
                        canvas.drawRect(left, top, left + showItemWidth, bottom, colorPostivePaint);
                        canvas.drawRect(left, top, left + showItemWidth, bottom, colorPostiveStroke);
                    } else if (stickEntity.getColor() == -1) {
                        canvas.drawRect(left, top, left + showItemWidth, bottom, colorNegativePaint);
                        canvas.drawRect(left, top, left + showItemWidth, bottom, colorNegativeStroke);
                    } else if (stickEntity.getColor() == 0) {
                        //收盘价与开盘价无幅度变化的时候。
                        canvas.drawRect(left, top, left + showItemWidth, bottom, colorSamePaint);
                        canvas.drawRect(left, top, left + showItemWidth, bottom, colorSameStroke);
                    }
                }
                //更新绘制起点
                xOffset += stickWidth;
            }
        }
    }

    /**
     * 绘制折线
     *
     * @param canvas
     */
    protected void drawLines(Canvas canvas) {
        float stickWidth = getItemWidth();
        //画所有可见的折线
        for (int j = 0; j < getLineData().size(); j++) {
            LineEntity lineEntity = getLineData().get(j);
            if (!lineEntity.isDisplay()) {
                continue;
            }

            Paint linePaint = new Paint();
            linePaint.setColor(lineEntity.getLineColor());
            linePaint.setAntiAlias(true);

            // Each line is drawn over the same window and slot spacing as the bars, so point i
            // sits above bar i.
            List<Double> datas = lineEntity.getLineData();

            PointF lastPoint = null;
            // Reset for every line so each polyline starts at the first slot, at the slot's left
            // edge rather than at the bar's offset.
            float xOffset = 0;
            //为了循环的简洁，把padding的计算提取出来
            xOffset += getAxisMarginLeft() + getAxisMarginRight();

            if (datas != null) {
                // The window start already went through drawSticks' clamp, since the parent draws
                // before the lines.
                for (int i = getStartIndex();
                     i >= 0 && i < datas.size() && i < getStartIndex() + getMaxSticksNum(); i++) {
                    float data = datas.get(i).floatValue();

                    float chartHeight = getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2;
                    // Uses the same ratio formula as drawSticks, with the range read through the
                    // parent's getters.
                    float baseValue = (float) ((1.0 - (data - super.getMinValue()) * 10000000 / ((super.getMaxValue() - super.getMinValue()) * 10000) / 1000)
                            * (chartHeight));
                    float currentY = baseValue + getAxisMarginTop();
                    //下面来处理折线的绘制
                    if (i > getStartIndex()) {
                        float stopX = xOffset;
                        // lastPoint is always set in the first pass, when i equals the start
                        // index, so a segment only joins two visible points.
                        canvas.drawLine(lastPoint.x, lastPoint.y, stopX, currentY, linePaint);
                    }
                    //记录上一个点
                    lastPoint = new PointF(xOffset,
                            currentY);
                    //更新绘制起点
                    xOffset += stickWidth;
                }
            }
        }
    }

    /**
     * 更新折线
     */
    public void updateLineData() {
        // Stops without work unless setLineData was called after the last update; the flag is
        // cleared before copying, so each staged list is applied once.
        if (!isChangeLineData) {
            return;
        }
        isChangeLineData = false;

        if (newLineData != null) {
            if (lineData == null) {
                lineData = new ArrayList<>();
            }
            // The element references are copied into lineData, so later calls to setLineData
            // refill newLineData without changing the lines being drawn.
            lineData.clear();
            lineData.addAll(newLineData);
        }
    }

    /**
     * 获取坐标数组对象
     *
     * @return
     */
    public List<LineEntity> getLineData() {
        // Lines staged by setLineData and not drawn yet are already the current ones.
        if (isChangeLineData && newLineData != null) {
            return newLineData;
        }
        // Created lazily so callers never get null; an empty list makes drawChart skip drawLines.
        if (lineData == null) {
            lineData = new ArrayList<>();
        }
        return lineData;
    }

    /**
     * 设置坐标数组对象
     *
     * @param lineData
     */
    public void setLineData(List<LineEntity> lineData) {
        if (newLineData == null) {
            newLineData = new ArrayList<>();
        }
        // The caller's list is copied, so adding to or removing from it afterwards does not change
        // the staged lines.
        newLineData.clear();
        newLineData.addAll(lineData);
        isChangeLineData = true;
    }

    /**
     * 获取阳线（收盘价高于开盘价）柱子边框颜色
     *
     * @return
     */
    public int getPositiveStickBorderColor() {
        return positiveStickBorderColor;
    }

    /**
     * 设置阳线（收盘价高于开盘价）柱子边框颜色
     **/
    public void setPositiveStickBorderColor(int color) {
        this.positiveStickBorderColor = color;
    }

    /**
     * 获取阳线（收盘价高于开盘价）柱子填充颜色
     *
     * @return
     */
    public int getPositiveStickFillColor() {
        return positiveStickFillColor;
    }

    /**
     * 设置阳线（收盘价高于开盘价）柱子填充颜色
     *
     * @param color
     */
    public void setPositiveStickFillColor(int color) {
        this.positiveStickFillColor = color;
    }

    /**
     * 获取阴线（收盘价低于开盘价）柱子边框颜色
     *
     * @return
     */
    public int getNegativeStickBorderColor() {
        return negativeStickBorderColor;
    }

    /**
     * 设置阴线（收盘价低于开盘价）柱子边框颜色
     *
     * @param color
     */
    public void setNegativeStickBorderColor(int color) {
        this.negativeStickBorderColor = color;
    }

    /**
     * 获取阴线（收盘价低于开盘价）柱子填充颜色
     *
     * @return
     */
    public int getNegativeStickFillColor() {
        return negativeStickFillColor;
    }

    /**
     * 设置阴线（收盘价低于开盘价）柱子填充颜色
     *
     * @param color
     */
    public void setNegativeStickFillColor(int color) {
        this.negativeStickFillColor = color;
    }

    public int getTickStartIndex() {
        return tickStartIndex;
    }

    /**
     * @param tickStartIndex tick的可见索引
     */
    public void setTickStartIndex(int tickStartIndex) {
        this.tickStartIndex = tickStartIndex;
    }

    public boolean isShowStick() {
        return showStick;
    }

    public void setShowStick(boolean showStick) {
        this.showStick = showStick;
    }
}
