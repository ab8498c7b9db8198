/*
 * Bundles what one chart draws: a count, a list of StickEntity bars and a list of OHLCEntity
 * candles. Each list is created empty on first get while null and can be replaced through its
 * setter.
 */
package com.mx.brarefen.main.chart.data;

import com.mx.brarefen.main.chart.entity.OHLCEntity;
import com.mx.brarefen.main.chart.entity.StickEntity;

import java.util.ArrayList;
import java.util.List;

public class XChartDatas {
	/**
	 * chartSize starts at 0 and is set separately. Nothing here keeps it in step with the sizes of
	 * the two lists.
	 */
	private int chartSize= 0;
	private List<StickEntity> stickEntities;
	private List<OHLCEntity> ohlcEntities;
	public int getChartSize() {
		return chartSize;
	}
	public void setChartSize(int chartSize) {
		this.chartSize = chartSize;
	}
	public List<StickEntity> getStickEntities() {
		if (stickEntities==null) {
			stickEntities=new ArrayList<StickEntity>();
		}
		return stickEntities;
	}
	public void setStickEntities(List<StickEntity> stickEntities) {
		this.stickEntities = stickEntities;
	}

	public List<OHLCEntity> getOhlcEntities() {
		if (ohlcEntities==null) {
			ohlcEntities=new ArrayList<OHLCEntity>();
		}

		return ohlcEntities;
	}

	public void setOhlcEntities(List<OHLCEntity> ohlcEntities) {
		this.ohlcEntities = ohlcEntities;
	}


}
