/*
 * Checks TargetControl's indicator series and ChartActivity's private bar merging on small lists
 * of bars built here. bars gives each bar a close and uses the same number as its volume, so one
 * array drives both price and volume indicators. days gives bar i open 10+i, high 20+i, low 5+i,
 * close 11+i and volume 100×(i+1), so every merged value can be traced. merge calls the private
 * getNewList by reflection, and each test reads the merged result back from the same container.
 */
package com.mx.brarefen.main.chart;

import static org.junit.Assert.assertEquals;

import com.mx.brarefen.main.chart.control.TargetControl;
import com.mx.brarefen.main.chart.data.ChartBIASDatas;
import com.mx.brarefen.main.chart.data.ChartTotalDatas;
import com.mx.brarefen.main.chart.entity.OHLCEntity;
import com.mx.brarefen.main.chart.view.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

/** The indicator rules and the bar merging that the chart screen rests on, on bars chosen here. */
@RunWith(RobolectricTestRunner.class)
public class TargetControlTest {

    static ChartActivity.ChartDataContainer bars(double... closes) {
        // The inner container class needs an enclosing ChartActivity, which is made here without
        // any lifecycle.
        ChartActivity.ChartDataContainer data = new ChartActivity().new ChartDataContainer();
        for (double close : closes) {
            OHLCEntity bar = new OHLCEntity();
            bar.setClose(close);
            bar.setTatolAmount((long) close);
            data.mOHLCList.add(bar);
        }
        return data;
    }

    @Test
    public void biasIsTheGapFromTheSixBarMeanAndZeroBeforeTheWindowFills() {
        ChartBIASDatas bias = new TargetControl().getBIASs(bars(10, 10, 10, 10, 10, 10, 16));
        assertEquals(0.0, bias.getBias6().get(4), 0);
        // Bar 5 completes the first six-bar window, whose mean is 10, so the bias is 0.
        assertEquals(0.0, bias.getBias6().get(5), 1e-9);
        // The window ending at bar 6 holds five 10s and one 16, so its mean is 66 / 6 = 11, and
        // BIAS6 = (16 − 11) / 11 × 100 ≈ 45.45.
        assertEquals((16 - 11.0) / 11.0 * 100, bias.getBias6().get(6), 1e-9);
    }

    @Test
    public void volumeAveragesStartWithTheFifthAndTenthBar() {
        ChartTotalDatas total = new TargetControl().getChartTotalDatas(bars(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
        assertEquals(0.0, total.getTotal5().get(3), 0);
        // Volumes 1 to 5 average 3, and volumes 1 to 10 average 5.5.
        assertEquals(3.0, total.getTotal5().get(4), 1e-9);
        assertEquals(0.0, total.getTotal10().get(8), 0);
        assertEquals(5.5, total.getTotal10().get(9), 1e-9);
    }

    @Test
    public void rsiWeighsEveryChangeOfItsPeriodAndCciTakesShortSeries() {
        // Fourteen falls of 1, then fourteen rises of 1: bar 20 ends a window of 8 falls and 6 rises.
        double[] closes = new double[29];
        for (int i = 0; i < closes.length; i++) {
            // Closes fall from 100 to 86 by index 14, then rise by 1 each bar back to 100 at index
            // 28.
            closes[i] = i <= 14 ? 100 - i : 86 + (i - 14);
        }
        // The 14 changes ending at bar 20 are 8 falls and 6 rises of 1 each, so RSI = 100 − 100 /
        // (1 + 6/8) ≈ 42.86.
        assertEquals(100 - 100 / (1 + 6 / 8.0), new TargetControl().getRSI14(bars(closes), 14).get(20), 1e-9);
        // With only three bars, CCI gives zero at each bar instead of failing.
        assertEquals(List.of(0.0, 0.0, 0.0), new TargetControl().getCCIs(bars(10, 11, 12)));
    }

    @Test
    public void aLineChartWithNoLinesYetDoesNotZoomOut() throws Exception {
        LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
        // updateLineData runs with no lines set, and zoomOut must then return false.
        chart.updateLineData();
        Method zoomOut = LineChart.class.getDeclaredMethod("zoomOut");
        zoomOut.setAccessible(true);
        assertEquals(false, zoomOut.invoke(chart));
    }

    static ChartActivity.ChartDataContainer days(String... dates) {
        ChartActivity.ChartDataContainer data = new ChartActivity().new ChartDataContainer();
        for (int i = 0; i < dates.length; i++) {
            OHLCEntity bar = new OHLCEntity();
            bar.setDatetime(dates[i]);
            bar.setOpen(10 + i);
            bar.setHigh(20 + i);
            bar.setLow(5 + i);
            bar.setClose(11 + i);
            bar.setTatolAmount(100 * (i + 1));
            data.mOHLCList.add(bar);
        }
        return data;
    }

    static void merge(ChartActivity.ChartDataContainer data, int other) throws Exception {
        Method merge = ChartActivity.class.getDeclaredMethod("getNewList", ChartActivity.ChartDataContainer.class, int.class);
        merge.setAccessible(true);
        merge.invoke(new ChartActivity(), data, other);
    }

    @Test
    public void monthsCloseWhereTheNextBarIsInAnotherMonthAndAddUpTheirVolume() throws Exception {
        // January's last trading day is Friday the 30th; February's is Friday the 27th.
        ChartActivity.ChartDataContainer data = days("20260129", "20260130", "20260202", "20260227");
        merge(data, 30);
        assertEquals(2, data.mOHLCList.size());
        OHLCEntity january = data.mOHLCList.get(0);
        assertEquals("20260130", january.getDatetime());
        // The first two days merge into one bar. Its volume is 100 + 200 = 300, its open is the
        // first day's 10, its high the larger 21, its low the smaller 5, and its close the later
        // day's 12.
        assertEquals(300, january.getTatolAmount());
        assertEquals(10, january.getOpen(), 0);
        assertEquals(21, january.getHigh(), 0);
        assertEquals(5, january.getLow(), 0);
        assertEquals(12, january.getClose(), 0);
        // The last two days make the second bar, with volume 300 + 400 = 700.
        assertEquals(700, data.mOHLCList.get(1).getTatolAmount());
    }

    @Test
    public void weeksEndOnTheLastDayBeforeTheWeekTurns() throws Exception {
        ChartActivity.ChartDataContainer data = days("20260105", "20260109", "20260112", "20260113");
        merge(data, 7);
        assertEquals(2, data.mOHLCList.size());
        // The first merged bar keeps the date of the second input day, with volume 100 + 200 =
        // 300. The other two days give 300 + 400 = 700.
        assertEquals("20260109", data.mOHLCList.get(0).getDatetime());
        assertEquals(300, data.mOHLCList.get(0).getTatolAmount());
        assertEquals(700, data.mOHLCList.get(1).getTatolAmount());
    }
}
