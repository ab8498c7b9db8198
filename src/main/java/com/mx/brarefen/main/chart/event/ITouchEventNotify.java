/*
 * Contract for a chart that broadcasts touch events (move, scale, cross-hair at the edge, touch
 * up; ids 0 to 3) to ITouchEventResponse listeners, passing along the GridChart that raised the
 * event. Listeners are added one at a time, and removed either by event id or all at once.
 */
package com.mx.brarefen.main.chart.event;

import com.mx.brarefen.main.chart.view.GridChart;

public interface ITouchEventNotify {
    /**
     * 事件：移动
     */
    public static final int EVENT_MOVE = 0;
    
    /**
     * 事件：缩放
     */
    public static final int EVENT_SCALE = 1;
    /**
     * 单指滑动到边界的十字通知事件
     */
    public static final int EVENT_CROSSONTOUCH = 2;
    /**
     * 事件：Touch Up
     */
    public static final int EVENT_UP = 3;
    
    /**
     * 添加同步事件
     */
    public void addNotify(ITouchEventResponse response);
    
    /**
     * 通知所有同步事件
     */
    public void notifyEventAll(int eventId, GridChart chart);
    
    /**
     * 删除一个已经添加的同步事件
     */
    public void removeNotify(int eventId);
    
    /**
     * 删除全部同步事件
     */
    public void removeAllNotify();
}
