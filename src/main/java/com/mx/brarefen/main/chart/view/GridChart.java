/*
 * Base chart view that paints a plot box with background, horizontal and vertical grid lines, axis
 * titles, border and axes. It then calls drawChart for subclass data and finally draws a touch
 * cross on top. Every touch goes first to a pinch detector; with one finger and no pinch it also
 * goes to a gesture detector and updates the cross position. Drags, pinches and cross moves are
 * broadcast to registered listeners, and linked charts take them in notifyEvent, which copies the
 * source's start index, scale or cross x. Label values come from getAxisXValue, getAxisXPos and
 * getAxisYGraduate, which subclasses override.
 */
package com.mx.brarefen.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.mx.brarefen.main.chart.event.ITouchEventNotify;
import com.mx.brarefen.main.chart.event.ITouchEventResponse;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 网格图：画边框、经纬线、坐标轴标题和触摸十字线，数据由子类在drawChart中绘制。
 * The plot box is x from axisMarginLeft to width - axisMarginRight, y from axisMarginTop to
 * height - axisMarginBottom - axisMarginTop, the box the subclasses map their values into.
 */
public class GridChart extends View implements ITouchEventNotify, ITouchEventResponse,
        GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    private int axisXColor = Color.LTGRAY;
    private int axisYColor = Color.LTGRAY;
    private int borderColor = Color.LTGRAY;
    private int backgroundColor = Color.WHITE;
    private int longitudeColor = Color.GRAY;
    private int longitudeFontColor = Color.GRAY;
    private int latitudeColor = Color.GRAY;
    private int latitudeFontColor = Color.GRAY;
    private int longitudeFontSize = 12;
    private int latitudeFontSize = 12;
    /**
     * Number of horizontal bands; the Y axis takes latitudeNum + 1 titles, one for each boundary
     * from bottom to top.
     */
    private int latitudeNum = 4;
    /**
     * With the default of 1 there are no inner vertical lines, and X titles sit only at the left
     * and right edges.
     */
    private int longitudeNum = 1;
    private boolean displayAxisXTitle = true;
    private boolean displayAxisYTitle = true;
    private boolean displayLatitude = true;
    private boolean displayLongitude = true;
    private boolean displayCrossXOnTouch = true;
    private boolean displayCrossYOnTouch = true;
    private boolean enableCrossOnTouch = true;
    private float axisMarginLeft = 42f;
    private float axisMarginRight = 5f;
    private float axisMarginTop = 5f;
    private float axisMarginBottom = 18f;
    private float notifyAxisMarginLeft = 42f;
    private int decimalNum = 2;
    private int axisYMaxTitleLength = 5;
    /**
     * Drawn as given: a title appears only for indexes below the list's size, so a shorter list
     * leaves the remaining boundaries blank.
     */
    private List<String> axisXTitles = new ArrayList<String>();
    private List<String> axisYTitles = new ArrayList<String>();
    private String tasLastPrice;
    private int startIndex;
    /**
     * StickChart sets this just while it broadcasts a scroll and resets it to 0 afterwards.
     */
    private float touchDistanceX;
    /**
     * 0 means no cross is drawn; the first touch makes it nonzero.
     */
    private float clickPostX;
    private float clickPostY;
    private final List<ITouchEventResponse> notifyList = new ArrayList<ITouchEventResponse>();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    public GridChart(Context context) {
        super(context);
        initDetectors(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDetectors(context);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDetectors(context);
    }

    /**
     * Both detectors report back to this view, so the gesture and scale callbacks below receive
     * their events.
     */
    private void initDetectors(Context context) {
        gestureDetector = new GestureDetector(context, this);
        scaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getWidth() - axisMarginRight;
        float bottom = getPlotBottom();
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        // The background fills the box before the lines and text, so they sit on top of it.
        canvas.drawRect(axisMarginLeft, axisMarginTop, right, bottom, paint);
        paint.setAntiAlias(true);
        paint.setTextSize(latitudeFontSize);
        float plotHeight = bottom - axisMarginTop;
        for (int i = 0; i <= latitudeNum; i++) {
            // i = 0 is the bottom edge and i = latitudeNum the top. For a height of 200 with top
            // margin 5 and bottom margin 18, bottom is 177 and the plot 172 high, so four bands
            // put inner lines at 134, 91 and 48.
            float y = bottom - plotHeight * i / latitudeNum;
            // Edge lines are skipped here because the border and the X axis draw them.
            if (displayLatitude && i > 0 && i < latitudeNum) {
                paint.setColor(latitudeColor);
                canvas.drawLine(axisMarginLeft, y, right, y, paint);
            }
            if (displayAxisYTitle && i < axisYTitles.size()) {
                paint.setColor(latitudeFontColor);
                String title = axisYTitles.get(i).trim();
                // The baseline sits half a font below the line but is clamped, so the top title
                // stays inside the box and the bottom one does not drop below it.
                float ty = Math.min(Math.max(y + latitudeFontSize / 2f, axisMarginTop + latitudeFontSize), bottom);
                // Right-aligned 2 pixels left of the plot, but never starting left of the view's
                // edge.
                canvas.drawText(title, Math.max(0, axisMarginLeft - paint.measureText(title) - 2), ty, paint);
            }
        }
        paint.setTextSize(longitudeFontSize);
        for (int i = 0; i <= longitudeNum; i++) {
            float x = axisMarginLeft + (right - axisMarginLeft) * i / longitudeNum;
            if (displayLongitude && i > 0 && i < longitudeNum) {
                paint.setColor(longitudeColor);
                canvas.drawLine(x, axisMarginTop, x, bottom, paint);
            }
            if (displayAxisXTitle && i < axisXTitles.size()) {
                paint.setColor(longitudeFontColor);
                String title = axisXTitles.get(i);
                float w = paint.measureText(title);
                // Centred on its line but clamped inside the plot, so the edge titles sit flush
                // left and flush right.
                float tx = Math.min(Math.max(x - w / 2, axisMarginLeft), right - w);
                canvas.drawText(title, tx, bottom + longitudeFontSize + 2, paint);
            }
        }
        // Stroke style makes the border an outline, drawn after the fills so nothing covers it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRect(axisMarginLeft, axisMarginTop, right, bottom, paint);
        paint.setColor(axisXColor);
        canvas.drawLine(axisMarginLeft, bottom, right, bottom, paint);
        paint.setColor(axisYColor);
        canvas.drawLine(axisMarginLeft, axisMarginTop, axisMarginLeft, bottom, paint);
        // Data is drawn after the grid and before the cross, so the cross lies over the data.
        drawChart(canvas);
        drawCross(canvas, paint, right, bottom);
    }

    /** 子类在此绘制数据 */
    protected void drawChart(Canvas canvas) {
    }

    private void drawCross(Canvas canvas, Paint paint, float right, float bottom) {
        // Nothing is drawn until a touch has set clickPostX.
        if (clickPostX <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(latitudeFontSize);
        if (displayCrossXOnTouch && clickPostX >= axisMarginLeft && clickPostX <= right) {
            canvas.drawLine(clickPostX, axisMarginTop, clickPostX, bottom, paint);
            // Passed as a Float, so subclasses resolve it as a screen x rather than an index.
            String value = getAxisXValue(clickPostX);
            if (value != null && value.length() > 0 && displayAxisXTitle) {
                // Shifted left when needed so the label ends at the right edge.
                canvas.drawText(value, Math.min(clickPostX, right - paint.measureText(value)), bottom + latitudeFontSize + 2, paint);
            }
        }
        // Charts that mirror a cross get clickPostY 0, which lies above the plot while
        // axisMarginTop is positive, so they draw only the vertical line.
        if (displayCrossYOnTouch && clickPostY >= axisMarginTop && clickPostY <= bottom) {
            canvas.drawLine(axisMarginLeft, clickPostY, right, clickPostY, paint);
            canvas.drawText(getAxisYGraduate(clickPostY), axisMarginLeft + 2, clickPostY - 2, paint);
        }
    }

    /**
     * Subtracts the bottom margin and the top margin again, giving the box bottom that every
     * drawing step uses.
     */
    private float getPlotBottom() {
        return getHeight() - axisMarginBottom - axisMarginTop;
    }

    /** 触摸点X在绘图区宽度中的比例 */
    public String getAxisXGraduate(Object value) {
        // With a width of 400 and margins of 42 and 5 the plot is 353 wide, so x = 218.5 gives
        // "0.5"; points outside the plot give values below 0 or above 1.
        float width = getWidth() - axisMarginLeft - axisMarginRight;
        return String.valueOf((((Number) value).floatValue() - axisMarginLeft) / width);
    }

    /** 触摸点Y在绘图区高度中的比例，底部为0，顶部为1 */
    public String getAxisYGraduate(Object value) {
        float height = getPlotBottom() - axisMarginTop;
        // Returned as a string; StickChart turns this fraction into a price for the cross label.
        return String.valueOf(1 - (((Number) value).floatValue() - axisMarginTop) / height);
    }

    public int getAxisXPos(Object value) {
        // Parses the fraction back and scales it by the vertical grid count; a touch left of the
        // plot gives a negative result.
        return (int) Math.floor(Float.valueOf(getAxisXGraduate(value)) * longitudeNum);
    }

    public String getAxisXValue(Object value) {
        // The base chart has no X value, so the cross shows no X label unless a subclass overrides
        // this.
        return "";
    }

    protected float getItemWidth() {
        // Here one item spans the whole plot width; StickChart divides the width among its visible
        // sticks.
        return getWidth() - axisMarginLeft - axisMarginRight;
    }

    protected boolean zoomIn() {
        return false;
    }

    protected boolean zoomOut() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The pinch detector sees every event first so it can track the second finger.
        scaleGestureDetector.onTouchEvent(event);
        // Scrolls and cross updates run only for single-finger input while no pinch is in
        // progress.
        if (!scaleGestureDetector.isInProgress() && event.getPointerCount() == 1) {
            gestureDetector.onTouchEvent(event);
            if (enableCrossOnTouch) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    clickPostX = event.getX();
                    clickPostY = event.getY();
                    invalidate();
                    // Linked charts copy the cross x from this chart through notifyEvent.
                    notifyEventAll(EVENT_CROSSONTOUCH, this);
                } else if (action == MotionEvent.ACTION_UP) {
                    // On release the cross stays where it was, and the up event is announced to
                    // the listeners.
                    notifyEventAll(EVENT_UP, this);
                }
            }
        }
        // Returning true for every event keeps this view receiving the rest of each gesture after
        // the down event.
        return true;
    }

    /** 联动图表镜像起始位置和十字线；不再转发，以免互相通知形成循环 */
    @Override
    public void notifyEvent(int eventId, GridChart chart) {
        if (eventId == EVENT_MOVE) {
            // Moves are mirrored by copying the source's window start index.
            setStartIndex(chart.getStartIndex());
        } else if (eventId == EVENT_SCALE) {
            // Passing the source's detector lets StickChart recognise a pinch from another chart
            // and not rebroadcast it.
            onScale(chart.getScaleGestureDetector());
        } else if (eventId == EVENT_CROSSONTOUCH) {
            clickPostX = chart.getClickPostX();
            clickPostY = 0;
        }
        invalidate();
    }

    @Override
    public void addNotify(ITouchEventResponse response) {
        notifyList.add(response);
    }

    @Override
    public void notifyEventAll(int eventId, GridChart chart) {
        // Iterates over a copy, so a listener that adds or removes listeners during the call
        // cannot disturb the loop.
        for (ITouchEventResponse response : new ArrayList<ITouchEventResponse>(notifyList)) {
            response.notifyEvent(eventId, chart);
        }
    }

    @Override
    public void removeNotify(int index) {
        if (index >= 0 && index < notifyList.size()) {
            notifyList.remove(index);
        }
    }

    @Override
    public void removeAllNotify() {
        notifyList.clear();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    /**
     * Returning true lets the scale detector keep recognising the pinch and calling onScale.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public void setBackgroundColor(int color) {
        // Kept so that onDraw fills the plot with this color, as well as setting the whole view's
        // background.
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    public NumberFormat getNumberFormat() {
        // A new formatter on each call, in the default locale, with grouping off and exactly
        // decimalNum decimals: with 2, 1234.5 becomes "1234.50".
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(decimalNum);
        format.setMaximumFractionDigits(decimalNum);
        return format;
    }

    /**
     * These setters only store the value; the change appears on the next invalidate.
     */
    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLongitudeFontSize(int longitudeFontSize) {
        this.longitudeFontSize = longitudeFontSize;
    }

    public int getLatitudeFontSize() {
        return latitudeFontSize;
    }

    public void setLatitudeFontSize(int latitudeFontSize) {
        this.latitudeFontSize = latitudeFontSize;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
        this.displayAxisXTitle = displayAxisXTitle;
    }

    public boolean isDisplayAxisYTitle() {
        return displayAxisYTitle;
    }

    public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
        this.displayAxisYTitle = displayAxisYTitle;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
        this.displayCrossXOnTouch = displayCrossXOnTouch;
    }

    public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
        this.displayCrossYOnTouch = displayCrossYOnTouch;
    }

    public void setEnableCrossOnTouch(boolean enableCrossOnTouch) {
        this.enableCrossOnTouch = enableCrossOnTouch;
    }

    public float getAxisMarginLeft() {
        return axisMarginLeft;
    }

    public void setAxisMarginLeft(float axisMarginLeft) {
        this.axisMarginLeft = axisMarginLeft;
    }

    public float getAxisMarginRight() {
        return axisMarginRight;
    }

    public void setAxisMarginRight(float axisMarginRight) {
        this.axisMarginRight = axisMarginRight;
    }

    public float getAxisMarginTop() {
        return axisMarginTop;
    }

    public void setAxisMarginTop(float axisMarginTop) {
        this.axisMarginTop = axisMarginTop;
    }

    public float getAxisMarginBottom() {
        return axisMarginBottom;
    }

    public void setAxisMarginBottom(float axisMarginBottom) {
        this.axisMarginBottom = axisMarginBottom;
    }

    public float getNotifyAxisMarginLeft() {
        return notifyAxisMarginLeft;
    }

    public void setNotifyAxisMarginLeft(float notifyAxisMarginLeft) {
        this.notifyAxisMarginLeft = notifyAxisMarginLeft;
    }

    public int getDecimalNum() {
        return decimalNum;
    }

    public void setDecimalNum(int decimalNum) {
        this.decimalNum = decimalNum;
    }

    public void setAxisXTitles(List<String> axisXTitles) {
        // Stored by reference, so later edits to the list show on the next draw.
        this.axisXTitles = axisXTitles;
    }

    public List<String> getAxisYTitles() {
        return axisYTitles;
    }

    public void setAxisYTitles(List<String> axisYTitles) {
        this.axisYTitles = axisYTitles;
    }

    public int getAxisYMaxTitleLength() {
        return axisYMaxTitleLength;
    }

    public void setTasLastPrice(String tasLastPrice) {
        this.tasLastPrice = tasLastPrice;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        // Not clamped here; StickChart's onUpdate pulls it back into range before drawing.
        this.startIndex = startIndex;
    }

    public float getTouchDistanceX() {
        return touchDistanceX;
    }

    public void setTouchDistanceX(float touchDistanceX) {
        this.touchDistanceX = touchDistanceX;
    }

    public ScaleGestureDetector getScaleGestureDetector() {
        return scaleGestureDetector;
    }

    public float getClickPostX() {
        return clickPostX;
    }
}
