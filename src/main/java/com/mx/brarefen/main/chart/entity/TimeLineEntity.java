/*
 * Extends LineEntity with a list of java.util.Date values, stored and handed back as the same
 * reference through its setter and getter.
 */
package com.mx.brarefen.main.chart.entity;

import java.util.Date;
import java.util.List;

/**
 * 分时实体
 */
@SuppressWarnings("serial")
public class TimeLineEntity extends LineEntity {
    private List<Date> lineDate;
    
    public List<Date> getLineDate() {
        return lineDate;
    }
    
    public void setLineDate(List<Date> lineDate) {
        this.lineDate = lineDate;
    }
}
