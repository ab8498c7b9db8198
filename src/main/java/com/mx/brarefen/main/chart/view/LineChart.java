/*
 * Draws one or more polylines on a GridChart grid and shows a sliding window of maxPointNum points
 * that starts at startIndex. Each onDraw first runs onUpdate, which swaps in data staged by
 * setLineData, fixes a negative startIndex, widens the value range over the visible window and
 * rebuilds the x-axis labels. The parent then draws, and drawChart adds the lines. Scroll and
 * pinch gestures move startIndex or change maxPointNum. notifyEvent applies scroll offsets, left
 * margins and zoom steps that come from another GridChart.
 */
package com.mx.brarefen.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.chart.entity.LineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :线形图
 */
public class LineChart extends GridChart {

    private static final String TAG = "LineChart";
    
    /**
     * Index into each line's data of the leftmost visible point. checkMember replaces a negative
     * value with the start of the newest full window.
     */
    private int startIndex = 0; //开始位置
    /**
     * Width of the window, in points. getItemWidth divides the plot width by one less than this
     * value.
     */
    private int maxPointNum;  //一屏显示的最大点数
    /**
     * minValue and maxValue are the vertical range. initMaxAndMin only widens them and never
     * resets them, so the range keeps the bounds from earlier updates.
     */
    private double minValue;
    private double maxValue;
    /**
     * drawLines draws at most this many points, even if the data holds more.
     */
    private int datasNum;//绘制时允许的最大数据个数
    /**
     * List that drawLines and the axis code read. It is replaced only inside updateLineData.
     */
    private List<LineEntity> lineData;
    /**
     * Staging list that setLineData fills. It is copied into lineData on the next update.
     */
    private List<LineEntity> newLineData;
    /**
     * Set by setLineData and cleared by updateLineData, so staged data is copied in only once.
     */
    private boolean isChangeLineData = false;
    /**
     * onScale zooms only when this is exactly the empty string. A null value also blocks zooming.
     */
    private String lastPrice;

  
    public void setDatasNum(int datasNum) {
		this.datasNum = datasNum;
	}
    
	public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before the parent's onDraw, so data, window and labels are current when drawing
        // starts.
        onUpdate();
        super.onDraw(canvas);
    }

    /**
     * The order matters. checkMember and initMaxAndMin read lineData, so the staged data is
     * swapped in first. initAxisX reads startIndex after initMaxAndMin may have pulled it back.
     */
    public void onUpdate(){
        updateLineData();
        checkMember();
        initMaxAndMin();
        initAxisX();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        super.drawChart(canvas);
        if(lineData != null) {  //画线
            drawLines(canvas);
        }
    }

    protected void initAxisX() {
        List<String> axisXTitles = new ArrayList<String>();
        if(lineData != null&&lineData.size()>0) {
            List<String> time = lineData.get(0).getLineTime();
            if(time != null){
                // Spacing of the labels in points. For example, with 60 points and 4 longitude
                // lines the labels fall at window offsets 0, 15, 30 and 45.
                float itemNum = getMaxPointNum()/getLongitudeNum();
                for(int i = 0; i < getLongitudeNum(); i++){
                    int index = (int) Math.floor(i*itemNum);
                    // Keeps the offset inside the visible window.
                    if(index>getMaxPointNum()-1){
                        index = getMaxPointNum()-1;
                    }
                    // An offset past the end of the time list gets no label, so the list can be
                    // shorter than the number of longitude lines.
                    if(startIndex+index<time.size()&& startIndex+index>=0)
                        axisXTitles.add(time.get(startIndex+index));
                }
                // Adds one more label for the rightmost visible point, offset 59 in the example
                // above, when that point exists.
                int index  = startIndex+getMaxPointNum()-1;
                if(index<time.size()&&index>=0){
                    axisXTitles.add(time.get(index));
                }
            }
        }
        super.setAxisXTitles(axisXTitles);
    }

    protected void initAxisY(){
        List<String> axisYTitles = new ArrayList<String>();
        // Step between latitude labels. For min 10, max 20 and 5 lines, v is 2 and the labels are
        // 10, 12, 14, 16, 18 and then 20.
        double v = (maxValue - minValue)*10000/ getLatitudeNum() / 10000.0;
        double min = Math.pow(10,-getDecimalNum());
        // Keeps the step at least one unit of the last shown decimal, so a flat range still gets
        // distinct labels.
        if(v<min)v =min;
        for (int i = 0; i < getLatitudeNum();i++) {
            String value = getNumberFormat().format(minValue + i * v);
            // Left-pads with spaces to getAxisYMaxTitleLength so the labels line up on the right.
            if(value.length()<super.getAxisYMaxTitleLength()){
                while (value.length()<super.getAxisYMaxTitleLength()){
                    value = new String(" ")+value;
                }
            }
            axisYTitles.add(value);
        }
        // When the step was raised to its minimum, the top tick can pass maxValue. The range is
        // then stretched so the top label matches the grid.
        double i = minValue+getLatitudeNum()*v;
        if(i>maxValue){
            maxValue =i;
        }
        String value = getNumberFormat().format(maxValue);
        if(value.length()<super.getAxisYMaxTitleLength()){
            while (value.length()<super.getAxisYMaxTitleLength()){
                value = new String(" ")+value;
            }
        }
        axisYTitles.add(value);
        super.setAxisYTitles(axisYTitles);
        if(super.isDisplayAxisYTitle()){
            if(super.getAxisYTitles()!=null){
                int size = super.getAxisYTitles().size();
                Paint paint = new Paint();
                paint.setTextSize(super.getLatitudeFontSize());
                float maxLength = 0;
                for(int j = 0; j < size; j++){
                    // Width of each label plus 10 pixels of padding. The widest one decides
                    // whether the left margin must grow.
                    float length = paint.measureText(super.getAxisYTitles().get(j))+10;
                    if(length>maxLength){
                        maxLength = length;
                    }
                }
                // Grows the margin only when the labels need more room than the margin last
                // notified. It then sends event 0, which notifyEvent handles through
                // changeMarginLeft.
                if(maxLength>getNotifyAxisMarginLeft()){
                    super.setAxisMarginLeft(maxLength);
                    notifyEventAll(0,this);
                }
            }
        }
    }

    /**
     * 以最新价为中心的y轴刻度标签
     * @param newPrice 最新价
     * @param lastPrice 传给setTasLastPrice的价格
     * @param decimal 精度
     */
    public void initAxisY(String newPrice,String lastPrice,String decimal){
        // Double.parseDouble throws on text that is not a number.
        double price = Double.parseDouble(newPrice); //最新价
        super.setTasLastPrice(lastPrice);
        List<String> axisYTitles = new ArrayList<String>();
        // Nothing is built until the range has a positive maximum.
        if(getMaxValue()>0) {
            double v = 0.0;
            // When the maximum is at least as far from the price as the minimum, the minimum is
            // mirrored around the price. For price 10, max 14 and 4 latitude lines, the minimum
            // becomes 6 and the step 2, which gives 6, 8, 10, 12 and 14 with the price in the
            // middle.
            if(Math.abs(price-getMaxValue())>=Math.abs(price-getMinValue())){
                setMinValue(Math.abs(price-(getMaxValue()-price)));
                v = (getMaxValue() - price) / (getLatitudeNum()/2);
            }else{
                if(price<=getMaxValue()){
                    setMaxValue(Math.abs(getMinValue()+price-price));
                    v = Math.abs(getMinValue()-price) / (getLatitudeNum()/2);
                }else{
                    setMaxValue(Math.abs(price-getMinValue()+price));
                    v = Math.abs(getMinValue()-price) / (getLatitudeNum()/2);
                }
            }
            for (int i = 0; i < getLatitudeNum();i++) {
                String value = getNumberFormat().format(getMinValue()+ i * v);
                if(value.length()<super.getAxisYMaxTitleLength()){
                    while (value.length()<super.getAxisYMaxTitleLength()){
                        value = new String(" ")+value;
                    }
                }
                LogUtils.d(TAG,"addvalue:"+value);
                // Rounds each label to the given number of decimals. Integer.parseInt throws if
                // decimal is not an integer.
                value = Utils.roundNum(value,Integer.parseInt(decimal));
                axisYTitles.add(value);
            }
            double i = minValue+getLatitudeNum()*v;
            if(i>maxValue){
                maxValue =i;
            }
            String value = getNumberFormat().format(maxValue);
            if(value.length()<super.getAxisYMaxTitleLength()){
                while (value.length()<super.getAxisYMaxTitleLength()){
                    value = new String(" ")+value;
                }
            }
            value = Utils.roundNum(value,Integer.parseInt(decimal));
            axisYTitles.add(value);
            super.setAxisYTitles(axisYTitles);
            if(super.isDisplayAxisYTitle()){
                if(super.getAxisYTitles()!=null){
                    int size = super.getAxisYTitles().size();
                    Paint paint = new Paint();
                    paint.setTextSize(super.getLatitudeFontSize());
                    float maxLength = 0;
                    for(int j = 0; j < size; j++){
                        float length = paint.measureText(super.getAxisYTitles().get(j))+10;
                        if(length>maxLength){
                            maxLength = length;
                        }
                    }
                    if(maxLength>getNotifyAxisMarginLeft()){
                        super.setAxisMarginLeft(maxLength);
                        notifyEventAll(0,this);
                    }
                }
            }
        }
    }

    @Override
    public int getAxisXPos(Object value) {
        // Turns the parent's fraction across the plot into a point index. For a fraction of 0.5,
        // 60 points and startIndex 100, the result is 130. It is clamped to the visible window
        // before the offset is added.
        int pos =  (int) Math.floor(Float.valueOf(super.getAxisXGraduate(value)) * maxPointNum);
        if(pos >= maxPointNum){
            pos = maxPointNum -1;
        } else if(pos<0) {
            pos  = 0;
        }
        pos += getStartIndex();
        return pos;
    }

    @Override
    public String getAxisXValue(Object value) {
        int pos = getAxisXPos(value);

        // Returns "0" when there are no lines, and "" when the index falls past the first line's
        // time list.
        if(lineData.size()<=0){
            return "0";
        }

        List<String> time = lineData.get(0).getLineTime();
        if(pos<time.size()){
            return time.get(pos);
        }
        return "";
    }


    protected void initMaxAndMin() {
        if(lineData != null) {
            for(int m = 0; m < lineData.size();m++){
                LineEntity lineEntity = lineData.get(m);
                if(lineEntity.isDisplay()){
                    List<Double> data = lineEntity.getLineData(); //获取数据
                    if(data != null) {
                        // flag is the largest start that still fills the window. For 100 points
                        // and a window of 60 it is 40, so a startIndex of 55 is pulled back to 40.
                        // When the data is no longer than the window, startIndex is left alone.
                        int flag = data.size() - getMaxPointNum();
                        if(startIndex > flag&&flag>0){
                            startIndex = flag;
                        }
                        for (int j = startIndex; j >= 0 && j < data.size() &&
                                j < startIndex + getMaxPointNum(); j++) {
                            double num = data.get(j).floatValue();
                            // Values are checked against the running range. A value that raises
                            // the maximum is not also tested as a new minimum.
                            if (num >= maxValue) { //设置最大值
                                maxValue = num;
                            } else if (num < minValue) { //设置最小值
                                minValue = num;
                            }
                        }
                    }
                }

            }
        }
        // Writes the range to standard output on every update.
        System.out.println("maxValue  = "+maxValue);
        System.out.println("minValue  = "+minValue);
    }

    @Override
    public String getAxisYGraduate(Object value) { //将值转化为纵坐标刻度
        // Maps the parent's fraction up the axis onto the value range. For example, 0.25 over 10
        // to 20 gives 12.5.
        double v = Float.valueOf((super.getAxisYGraduate(value)))
                * (getMaxValue() - getMinValue()) + getMinValue();
        return getNumberFormat().format(v);
    }

    protected void drawLines(Canvas canvas) {///画线
        // Points are spaced evenly. x starts at the left margin plus the right margin and grows by
        // itemWidth for each point.
        float itemWidth = getItemWidth();
        for(int m = 0; m < lineData.size();m++){
            LineEntity lineEntity = lineData.get(m);
            if(lineEntity.isDisplay()){
                Paint paint = new Paint();
                paint.setColor(lineEntity.getLineColor());
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2.0f);
                List<Double> data = lineEntity.getLineData(); //获取数据
                float i = super.getAxisMarginLeft()+ super.getAxisMarginRight();
                PointF prePoint = null;
                if(data != null) {
                    int flag = data.size() - getMaxPointNum();
                    if(startIndex > flag&&flag>0){
                        startIndex = flag;
                    }
                    // The loop also stops at datasNum. Because that field starts at 0, nothing is
                    // drawn until setDatasNum is called.
                    for (int j = startIndex; j >= 0 && j < data.size() &&
                            j < startIndex + getMaxPointNum() && j<datasNum ; j++){
                        //绘制折线
                        float value = data.get(j).floatValue();   //按最大最小值换算成纵坐标
                        // The 10000 and 1000 factors cancel, so y is the top margin plus (1 −
                        // (value − min) / (max − min)) times the plot height. For min 10, max 20,
                        // value 15, a top margin of 10 and a plot height of 200, y is 110.
                        float y = super.getAxisMarginTop() + (float) ((1 - (value - getMinValue()) *10000*1000
                                / ((getMaxValue() - getMinValue())*10000) / 1000)
                                * (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop() * 2));
                        // The first point only sets prePoint. Each later point joins it to the
                        // previous one.
                        if (j > startIndex) {
                            canvas.drawLine(prePoint.x, prePoint.y, i, y, paint);
                        }
                        prePoint = new PointF(i, y);
                        i += itemWidth;
                    }
                }
            }

        }

    }

    @Override
    protected boolean zoomIn(){
        // Narrows the window by 3 points for each step and stops once it holds 10 or fewer.
        if(maxPointNum>10) {
            maxPointNum = maxPointNum - 3;
            return true;
        }
        return false;
    }

    @Override
    protected boolean zoomOut(){
        LineEntity lineEntity = lineData == null || lineData.isEmpty() ? null : lineData.get(0);
        if(lineEntity!=null) {
            // Widens the window only while it stays 3 points short of the first line's length. The
            // step is undone when points would be packed closer than 2 pixels.
            if(maxPointNum<(lineEntity.getLineData().size()-3)) {
                maxPointNum = maxPointNum + 3;
                float itemWidth = getItemWidth();

                if (itemWidth < 2) {
                    maxPointNum = maxPointNum - 3;
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        LogUtils.d(TAG,"onScroll");
        // The distance is stored only while notifying, so listeners can read it through
        // getTouchDistanceX. It is then reset to 0, and the gesture is always consumed.
        if(moveChart(distanceX)){
            setTouchDistanceX(distanceX);
            notifyEventAll(0,this);
            setTouchDistanceX(0);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if(!"".equals(getLastPrice())){
            return false;
        }
        // Redraws and sends event 1 only when the window size actually changed.
        if(zoomChart(detector)){
            this.invalidate();
            notifyEventAll(1,this);
        }
        return false;
    }

    public boolean zoomChart(ScaleGestureDetector detector){
        float preSpan = detector.getPreviousSpan();
        float span = detector.getCurrentSpan();
        // A 5-pixel dead zone ignores small jitter. Fingers moving together shows more points, and
        // fingers moving apart shows fewer.
        if(preSpan>span+5){    //缩小
            return zoomOut();
        }else if(preSpan<span-5) {  //放大
            return zoomIn();
        }
        return false;
    }

    @Override
    public void notifyEvent(int type,GridChart fromGridChart) {
        switch (type){
            case 0:{
                moveChart(fromGridChart.getTouchDistanceX());
                changeMarginLeft(fromGridChart.getAxisMarginLeft());
                setNotifyAxisMarginLeft(fromGridChart.getAxisMarginLeft());
                break;
            }
            case 1: {
                zoomChart(fromGridChart.getScaleGestureDetector());
                break;
            }
        }
    }


    private void changeMarginLeft(float marginLeft){
        if(super.isDisplayAxisYTitle()){
            int size = super.getAxisYTitles().size();
            Paint paint = new Paint();
            paint.setTextSize(super.getLatitudeFontSize());
            float maxLength = 0;
            for(int j = 0; j < size; j++){
                float length = paint.measureText(super.getAxisYTitles().get(j))+10;
                if(length>maxLength){
                    maxLength = length;
                }
            }

            // Takes the other chart's margin only when this chart's widest label, plus 10 pixels
            // of padding, fits in it. It redraws only when the margin really changes.
            if(maxLength<marginLeft){
                if(marginLeft!=super.getAxisMarginLeft()) {
                    super.setAxisMarginLeft(marginLeft);
                    super.invalidate();
                }
            }
        }

    }

    private boolean moveChart(float dis){
        // Converts the drag into whole points. With an item width of 10, a distance of 26 moves
        // the window 3 points toward later data.
        int changeItem = Math.round(dis/getItemWidth());
        int size = getSize();
        if(changeItem!=0){
            int moveIndex = getStartIndex()+changeItem;
            // A move that would pass the last full window is dropped. A start below 0 is clamped
            // to 0. The method still returns true whenever the rounded step is not zero.
            if (moveIndex <= (size - getMaxPointNum())){
                setStartIndex(moveIndex);
            }
            if(getStartIndex()<0){
                setStartIndex(0);
            }
            super.invalidate();
            return true;
        }
       return false;
    }

    @Override
    protected float getItemWidth(){
        // The first and last visible points span the plot width. For a width of 620, a left margin
        // of 60, a right margin of 10 and 61 points, the item width is 9.
        return (super.getWidth() - super.getAxisMarginLeft() - super.getAxisMarginRight() * 2)
                / (getMaxPointNum() - 1);
    }

    public void updateLineData(){
        // Keeps the same list object and replaces only its contents.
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
     * Returns the staging list, not the drawn one. Changes made to it are shown only after a later
     * setLineData call sets the flag.
     */
    public List<LineEntity> getLineData() {
        if(newLineData==null){
            newLineData = new ArrayList<LineEntity>();
        }
        return newLineData;
    }

    /**
     * Copies the given lines into the staging list. They are drawn after the next onUpdate, and
     * passing null throws from addAll.
     */
    public void setLineData(List<LineEntity> lineData) {
        if(newLineData==null){
            newLineData = new ArrayList<LineEntity>();
        }
        newLineData.clear();
        newLineData.addAll(lineData);
        isChangeLineData = true;
    }

    public int getMaxPointNum() {
        return maxPointNum;
    }

    public void setMaxPointNum(int maxPointNum) {
        this.maxPointNum = maxPointNum;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public int getStartIndex() {
        return startIndex;
    }

    @Override
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Length is taken from the first line only. It is 0 when that line is hidden or has no data.
     */
    private int getSize(){
        int size = 0;
        if(lineData != null&&lineData.size()>0) {
            LineEntity lineEntity = lineData.get(0);
            if (lineEntity != null&&lineEntity.isDisplay()) {
                List<Double> data = lineEntity.getLineData(); //获取数据
                if(data != null){
                    size = data.size();
                }
            }
        }
        return size;
    }

    /**
     * When startIndex is negative, the window jumps to the newest points. With 30 points and a
     * window of 60, it starts at 0 and the window shrinks to 30.
     */
    private void checkMember(){
        int size = getSize();
        if(startIndex<0&&size>0){
            int index = size - getMaxPointNum();
            if(index>0){
                setStartIndex(index);
            }else{
                setStartIndex(0);
                setMaxPointNum(size);
            }
        }
    }

    public String getLastPrice() {
        return lastPrice;
    }

    /**
     * Also passes the price to the parent chart.
     */
    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
        super.setTasLastPrice(lastPrice);
    }
}
