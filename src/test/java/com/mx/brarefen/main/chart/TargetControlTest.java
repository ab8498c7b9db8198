package com.mx.brarefen.main.chart;

import static org.junit.Assert.assertEquals;

import com.mx.brarefen.main.chart.control.TargetControl;
import com.mx.brarefen.main.chart.data.ChartBIASDatas;
import com.mx.brarefen.main.chart.entity.OHLCEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TargetControlTest {

    static ChartActivity.ChartDataContainer bars(double... closes) {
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
        assertEquals(0.0, bias.getBias6().get(5), 1e-9);
        assertEquals((16 - 11.0) / 11.0 * 100, bias.getBias6().get(6), 1e-9);
    }
}
