/*
 * Holds the PSY series and its moving average as two lists of doubles. Each getter creates an
 * empty ArrayList on first call while its field is null.
 */
package com.mx.brarefen.main.chart.data;

import java.util.ArrayList;
import java.util.List;

public class ChartPSYDatas {
	private List<Double> psy = null;
	private List<Double> psyMa = null;

	public List<Double> getPsyMa() {
		if (psyMa == null) {
			psyMa = new ArrayList<Double>();
		}
		return psyMa;
	}

	public void setPsyMa(List<Double> psyMa) {
		this.psyMa = psyMa;
	}

	public List<Double> getPsy() {
		if (psy == null) {
			psy = new ArrayList<Double>();
		}
		return psy;
	}

	public void setPsy(List<Double> psy) {
		this.psy = psy;
	}

}
