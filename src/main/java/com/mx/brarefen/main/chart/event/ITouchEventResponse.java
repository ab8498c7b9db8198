/*
 * Callback a listener implements to receive an event id and its source GridChart.
 */
package com.mx.brarefen.main.chart.event;

import com.mx.brarefen.main.chart.view.GridChart;

public interface ITouchEventResponse {
    /**
     * 通知事件
     */
    public void notifyEvent(int eventId, GridChart chart);
}
