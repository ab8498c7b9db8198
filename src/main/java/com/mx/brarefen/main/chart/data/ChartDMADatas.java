/*
 * Holds the DMA and AMA series as two lists of doubles. Each is created empty on its first get
 * while null, and its setter can replace it.
 */
package com.mx.brarefen.main.chart.data;

import java.util.ArrayList;
import java.util.List;

public class ChartDMADatas {
	private List<Double> DMA = null, AMA = null;

	public List<Double> getAMA() {
		if (AMA == null) {
			AMA = new ArrayList<Double>();
		}
		return AMA;
	}

	public void setAMA(List<Double> aMA) {
		AMA = aMA;
	}

	public List<Double> getDMA() {
		if (DMA == null) {
			DMA = new ArrayList<Double>();
		}
		return DMA;
	}

	public void setDMA(List<Double> dMA) {
		DMA = dMA;
	}

}
