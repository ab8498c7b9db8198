/*
 * Turns the bars in data.mOHLCList into chart indicator series: RSI, KDJ, CCI, DMA/AMA, BIAS, PSY
 * and moving averages of trade amount. Each public method only reads the container and builds a
 * new result, so the methods share no state and can be called in any order. Bars that lack a full
 * window get 0.0, so once there are enough bars, index i of a series lines up with bar i.
 */
package com.mx.brarefen.main.chart.control;

import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.chart.ChartActivity;
import com.mx.brarefen.main.chart.data.ChartBIASDatas;
import com.mx.brarefen.main.chart.data.ChartDMADatas;
import com.mx.brarefen.main.chart.data.ChartKDJDatas;
import com.mx.brarefen.main.chart.data.ChartMADatas;
import com.mx.brarefen.main.chart.data.ChartPSYDatas;
import com.mx.brarefen.main.chart.data.ChartTotalDatas;

import java.util.ArrayList;
import java.util.List;

public class TargetControl {

	// 计算平均值
	private double caleAverage(ArrayList<Double> dataList, int n) {
		double sumData = 0;
		for (int i = 0; i < n; i++) {
			sumData += dataList.get(i);
		}
		return sumData / (n + 1);
	}

	// 计算平均值(绝对值)
	private double abscaleAverage(ArrayList<Double> dataList, int n) {
		double sumData = 0;
		for (int i = 0; i < n; i++) {
			sumData += Math.abs(dataList.get(i));
		}
		return sumData / (n + 1);
	}

	// 求RSI14(公式)
	public List<Double> getRSI14(ChartActivity.ChartDataContainer data, int num) {
		List<Double> list = new ArrayList<Double>();
		list.clear();
		// 前n-1个数据为零
		for (int i = 0; i < num - 1; i++) {
			list.add(0.0);
		}
		List<Double> closeList = new ArrayList<Double>();
		// 数组的起始
		closeList.add(0.0);
		// closeList[i] is the change from bar i-1 to bar i. Slot 0 has no earlier bar, so its 0.0
		// placeholder keeps the indexes aligned with the bars.
		for (int i = 0; i < data.mOHLCList.size(); i++) {
			if (i == 0) continue;
			closeList.add(data.mOHLCList.get(i).getClose() - data.mOHLCList.get(i - 1).getClose());
		}
		// With num 14, the first value at i = 13 uses changes 0 to 13. The placeholder at 0 adds
		// nothing to either sum.
		for (int i = num - 1; i < closeList.size(); i++) {
			double rsi = 0;
			// The num changes that end at bar i.
			double[] changes = new double[num];
			for (int j = 0; j < num; j++) {
				changes[j] = closeList.get(i - num + 1 + j);
			}
			double rs = getRSs(changes);
			// If gains sum to 5 and losses to -2, then rs = 2.5 and rsi = 100 - 100/3.5 ≈ 71.43.
			rsi = 100.0 - (100.0 / (1 + rs));
			list.add(rsi);
		}
		return list;
	}

	/**
	 * Returns total gains over the absolute total of losses. With no losses, downlist stays 0 and
	 * the ratio is infinite, so the caller's rsi becomes 100.
	 */
	private double getRSs(double[] closes) {
		double uplist = 0;
		double downlist = 0;
		for (int i = 0; i < closes.length; i++) {
			// Zero changes go into downlist but leave it unchanged.
			if (closes[i] <= 0) {
				downlist += closes[i];
			} else if (closes[i] > 0){
				uplist += closes[i];
			}
		}
		return uplist / Math.abs(downlist);
	}

	// 求图表的KDJ(公式)
	public ChartKDJDatas getKDJs(ChartActivity.ChartDataContainer data) {
		ChartKDJDatas kdjs = new ChartKDJDatas();
		for (int i = 0; i < 8; i++) {
			kdjs.getK().add(0.0);
			kdjs.getD().add(0.0);
			kdjs.getJ().add(0.0);
		}
		double beforeRSV = 0.0;
		double nowRSV = 50.0;// 计算值

		// Each bar uses the 9-bar window i-8..i. The first 8 entries are padding, and bar 8 seeds
		// K, D and J at 50.
		for (int i = 8; i < data.mOHLCList.size(); i++) {
			double lowestLow = Double.MAX_VALUE;
			double highestHigh = 0;
			for (int j = i - 8; j < i + 1; j++) {
				if (highestHigh < data.mOHLCList.get(j).getHigh()) {
					highestHigh = data.mOHLCList.get(j).getHigh();
				}
				if (lowestLow == 0 || lowestLow > data.mOHLCList.get(j).getLow()) {
					lowestLow = data.mOHLCList.get(j).getLow();
				}
			}
			if (i == 8) {
				if (highestHigh > lowestLow) {
					beforeRSV = (data.mOHLCList.get(i).getClose() - lowestLow) / (highestHigh - lowestLow) * 100;
				} else {
					beforeRSV = nowRSV;
				}
				kdjs.getK().add(50.0);
				kdjs.getD().add(50.0);
				kdjs.getJ().add(50.0);
			} else {
				if (highestHigh > lowestLow) {
					nowRSV = (data.mOHLCList.get(i).getClose() - lowestLow) / (highestHigh - lowestLow) * 100;
				} else {
					beforeRSV = nowRSV;
				}
				// 拿到k
				double k = kdjs.getK().get(i - 1) == 0 ? 50.0 : kdjs.getK().get(i - 1);
				double k3 = 2.0 / 3.0 * k + 1.0 / 3.0 * nowRSV;
				kdjs.getK().add(k3);
				// 拿到d
				double d = kdjs.getD().get(i - 1) == 0 ? 50.0 : kdjs.getD().get(i - 1);
				double d3 = 2.0 / 3.0 * d + 1.0 / 3.0 * kdjs.getK().get(i);
				kdjs.getD().add(d3);
				// 求j
				double j3 = 3 * kdjs.getK().get(i) - 2 * kdjs.getD().get(i);
				kdjs.getJ().add(j3);
				
				double temp = beforeRSV;
				beforeRSV = nowRSV;
				nowRSV = temp;
			}
		}
		return kdjs;
	}

	// 求CCI(公式)
	public List<Double> getCCIs(ChartActivity.ChartDataContainer data) {
		// The window is n+1 = 13 typical prices, i-12..i, which is why both averages divide by
		// n+1.
		int n = 12;
		List<Double> cciDatas = new ArrayList<Double>();

		// 没有数据的用0填充
		List<Double> md = new ArrayList<Double>();// 平均偏差
		List<Double> tp = new ArrayList<Double>();// 典型价格

		// The first 12 bars, or all of fewer, get 0.
		for (int i = 0; i < 12 && i < data.mOHLCList.size(); i++) {
			cciDatas.add(0.0);
			md.add(0.0);
			// tp is filled even for padded bars, so the first window at i = 12 can read tp[0..12].
			tp.add((data.mOHLCList.get(i).getHigh() + data.mOHLCList.get(i).getLow() + data.mOHLCList.get(i).getClose()) / 3.0);
		}

		for (int i = 12; i < data.mOHLCList.size(); i++) {
			double sumDM = 0;
			double cci = 0.0;
			tp.add((data.mOHLCList.get(i).getHigh() + data.mOHLCList.get(i).getLow() + data.mOHLCList.get(i).getClose()) / 3.0);

			double tpma = 0.0;
			for (int j = i - n; j < i + 1; j++) {
				tpma += tp.get(j);
			}
			tpma = tpma / (n + 1);
			for (int j = i - n; j < i + 1; j++) {
				sumDM += Math.abs(tpma - tp.get(j));
			}

			// A zero mean deviation, which means all 13 prices are equal, gives 0 rather than a
			// division by zero. With tpma 10, tp 11 and mean deviation 0.5, CCI = 1/(0.015·0.5) ≈
			// 133.33.
			cci = sumDM == 0.0 ? 0.0 : (tp.get(i) - tpma) / (0.015 * (sumDM / (n + 1)));

			// The value goes through Utils.roundNum with 2 places and is parsed back to a double.
			cciDatas.add(Double.parseDouble(Utils.roundNum(cci, 2)));
		}
		return cciDatas;
	}

	// 求DMAs(公式)
	public ChartDMADatas getDMAs(ChartActivity.ChartDataContainer data) {
		ChartDMADatas dmas = new ChartDMADatas();

		// An empty bar list returns empty DMA and AMA lists.
		if (data.mOHLCList.size() > 0) {
			double sumData = 0;
			double dmaNum = 0;

			ChartMADatas mas = new ChartMADatas();
			// MA10 starts at bar 9 and MA50 at bar 49. Earlier slots hold 0.0, so both lists have
			// one entry per bar.
			for (int i = 0; i < data.mOHLCList.size(); i++) {
				if (i >= 9) {
					sumData = 0;
					for (int j = i - 9; j <= i; j++) {
						sumData += data.mOHLCList.get(j).getClose();
					}
					sumData = sumData / 10.0;
					mas.getMA10().add(sumData);
				} else {
					mas.getMA10().add(0.0);
				}
				if (i >= 49) {
					sumData = 0;
					for (int j = i - 49; j <= i; j++) {
						sumData += data.mOHLCList.get(j).getClose();
					}
					sumData = sumData / 50.0;
					mas.getMA50().add(sumData);
				} else {
					mas.getMA50().add(0.0);
				}
			}
			mas.setSize(data.mOHLCList.size());

			// 前面用零填充
			for (int i = 0; i < 49; i++) {
				dmas.getAMA().add(0.0);
			}
			for (int i = 0; i < 49; i++) {
				dmas.getDMA().add(0.0);
			}

			for (int i = 0; i < mas.getSize(); i++) {
				if (i < 49) continue;
				dmaNum = mas.getMA10().get(i) - mas.getMA50().get(i);
				dmas.getDMA().add(dmaNum);
				dmaNum = 0;
				// AMA averages DMA[i-5..i]. At i = 49, five of these are padding zeros, so AMA
				// there is DMA/6, and it takes full values only from i = 54.
				for (int j = i - 5; j < i + 1; j++) {
					dmaNum += dmas.getDMA().get(j);
				}
				dmaNum = dmaNum / 6.0;
				dmas.getAMA().add(dmaNum);
			}

		}

		return dmas;
	}

	// 求BIASs(公式)
	public ChartBIASDatas getBIASs(ChartActivity.ChartDataContainer data) {
		ChartBIASDatas bias = new ChartBIASDatas();

		for (int i = 0; i < data.mOHLCList.size(); i++) {
			double sumData = 0;
			if (i >= 5) {
				sumData = 0;
				for (int j = i - 5; j <= i; j++) {
					sumData += data.mOHLCList.get(j).getClose();
				}
				sumData = sumData / 6.0;
				// The result is the percentage gap between the close and its 6-bar mean. A mean of
				// 10 and a close of 11 give 10.
				sumData = (data.mOHLCList.get(i).getClose() - sumData) / sumData * 100;
				bias.getBias6().add(sumData);
			} else {
				bias.getBias6().add(0.0);
			}

			if (i >= 11) {
				sumData = 0;
				for (int j = i - 11; j <= i; j++) {
					sumData += data.mOHLCList.get(j).getClose();
				}
				sumData = sumData / 12.0;
				sumData = (data.mOHLCList.get(i).getClose() - sumData) / sumData * 100;
				bias.getBias12().add(sumData);
			} else {
				bias.getBias12().add(0.0);
			}

			if (i >= 23) {
				sumData = 0;
				for (int j = i - 23; j <= i; j++) {
					sumData += data.mOHLCList.get(j).getClose();
				}
				sumData = sumData / 24.0;
				sumData = (data.mOHLCList.get(i).getClose() - sumData) / sumData * 100;
				bias.getBias24().add(sumData);
			} else {
				bias.getBias24().add(0.0);
			}
		}
		return bias;
	}

	// 求PSYs(公式)
	public ChartPSYDatas getPSYs(ChartActivity.ChartDataContainer data) {
		ChartPSYDatas psys = new ChartPSYDatas();

		for (int i = 0; i < data.mOHLCList.size(); i++) {
			// PSY starts at bar 12. It counts the bars among i-11..i whose close beats the
			// previous close, and every j here is at least 1.
			if (i > 11) {
				int sumData = 0;
				double psy = 0;
				for (int j = i - 11; j < i + 1; j++) {
					if (j == 0) {
						// nothing
					} else {
						if (data.mOHLCList.get(j - 1).getClose() < data.mOHLCList.get(j).getClose()) {
							sumData++;
						}
					}
				}
				// 计算psy = N日中收盘价上涨的天数/N, PSY代表市场心理线
				psy = (double) sumData / 12.0 * 100;
				psys.getPsy().add(Double.parseDouble(Utils.roundNum(psy, 2)));
			} else {
				psys.getPsy().add(0.0);
			}
		}

		// 计算均值psyMA = psy总和的平均值, PSY 的快速futures线，叫PSY的MA值
		for (int i = 0; i < psys.getPsy().size(); i++) {
			double sumPsy = 0;
			// PsyMa averages 6 psy values. Up to i = 16 the window still includes leading padded
			// zeros.
			if (i >= 5) {
				for (int j = i - 5; j <= i; j++) {
					sumPsy += psys.getPsy().get(j);
				}
				psys.getPsyMa().add(Double.parseDouble(Utils.roundNum(sumPsy / 6.0, 2)));
			} else {
				psys.getPsyMa().add(0.0);
			}

		}
		return psys;
	}

	// 求成交额均线值
	public ChartTotalDatas getChartTotalDatas(ChartActivity.ChartDataContainer data) {
		ChartTotalDatas total = new ChartTotalDatas();
		// With no bars, the result keeps whatever its lists already hold.
		if (data.mOHLCList.isEmpty()) {
			return total;
		}
		// Values are appended straight into the lists returned by the getters.
		ArrayList<Double> totalDay5 = total.getTotal5();
		ArrayList<Double> totalDay10 = total.getTotal10();
		for (int i = 0; i < data.mOHLCList.size(); i++) {
			double sumData = 0;
			// The 5-bar average starts at bar 4 and the 10-bar at bar 9. Amounts 10, 20, 30, 40
			// and 50 give a 5-bar value of 30.
			if (i >= 4) {
				sumData = 0;
				for (int j = i - 4; j <= i; j++) {
					sumData += (double) data.mOHLCList.get(j).getTatolAmount();
				}
				sumData = sumData / 5.0;
				totalDay5.add(sumData);
			} else {
				totalDay5.add(0.0);
			}

			if (i >= 9) {
				sumData = 0;
				for (int j = i - 9; j <= i; j++) {
					sumData += (double) data.mOHLCList.get(j).getTatolAmount();
				}
				sumData = sumData / 10.0;
				totalDay10.add(sumData);
			} else {
				totalDay10.add(0.0);
			}
		}
		return total;
	}
}
