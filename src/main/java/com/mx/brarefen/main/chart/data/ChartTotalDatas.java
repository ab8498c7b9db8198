/*
 * Holds two series of doubles, total5 and total10. Each is an ArrayList created empty on its first
 * get while null and replaceable through its setter.
 */
package com.mx.brarefen.main.chart.data;

import java.util.ArrayList;

public class ChartTotalDatas {
	private ArrayList<Double> total5, total10;

	public ArrayList<Double> getTotal5() {
		if (total5 == null) {
			total5 = new ArrayList<Double>();
		}
		return total5;
	}

	public void setTotal5(ArrayList<Double> total5) {
		this.total5 = total5;
	}

	public ArrayList<Double> getTotal10() {
		if (total10 == null) {
			total10 = new ArrayList<Double>();
		}
		return total10;
	}

	public void setTotal10(ArrayList<Double> total10) {
		this.total10 = total10;
	}

}
