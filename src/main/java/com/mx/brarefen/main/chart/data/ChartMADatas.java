/*
 * Holds two moving-average series, MA10 and MA50, as lists of doubles created empty on first get
 * while null.
 */
package com.mx.brarefen.main.chart.data;

import java.util.ArrayList;
import java.util.List;

public class ChartMADatas {
	private List<Double> MA10 = null, MA50 = null;
	/**
	 * size is set on its own; nothing here ties it to the lengths of the two lists.
	 */
	private int size = 0;

	public List<Double> getMA10() {
		if (MA10 == null) {
			MA10 = new ArrayList<Double>();
		}
		return MA10;
	}

	public void setMA10(List<Double> mA10) {
		MA10 = mA10;
	}

	public List<Double> getMA50() {
		if (MA50 == null) {
			MA50 = new ArrayList<Double>();
		}
		return MA50;
	}

	public void setMA50(List<Double> mA50) {
		MA50 = mA50;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

}
