/*
 * Checks two loaders and the check code against the replacement servers. GZipUtils.uncompress
 * fills the application's StopWatch list with the product table, and getKlineDats puts the day
 * history into the application's K-line store. Each test starts from the trading state that
 * ServerTest resets.
 */
package com.mx.brarefen.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.Stubs;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.utils.Codeutils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.chart.data.ChartData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.Market;

@RunWith(RobolectricTestRunner.class)
public class GZipUtilsTest extends ServerTest {


    @Test
    public void theProductTableFillsTheNameOfEveryProductAndALaterLoadReplacesIt() throws Exception {
        List<StopWatch> names = MXApplication.getInstance().getStopWatchs();
        // The load that the app's start runs, then one more.
        assertTrue(AppRun.waitFor(() -> names.size() == 5));
        // The start's own load has already made the list five long, so a size still at five after
        // this second load shows that the entries were replaced, not appended.
        GZipUtils.uncompress();
        assertEquals(5, names.size());
        assertEquals("AU01", names.get(1).getCode());
        assertEquals("黄金", names.get(1).getName());
    }

    @Test
    public void dayHistoryHoldsTheDaysBeforeTheLiveBarsInOrder() throws Exception {
        GZipUtils.getKlineDats(String.format(MXGLoba.ChartGzip, "AU01", "day", "1"));
        List<ChartData> bars = MXApplication.getInstance().getKlineGizMinute().getkLineDatas();
        List<Market.Bar> all = Stubs.start().market.products.get("AU01").bars(0);
        // The history must hold every stub bar except the last 30.
        assertEquals(all.size() - 30, bars.size());
        assertEquals(String.valueOf(all.get(0).datetime), bars.get(0).getDatetime());
        assertEquals(all.get(0).high, bars.get(0).getHigh(), 0.01);
        assertTrue(Long.parseLong(bars.get(1).getDatetime()) > Long.parseLong(bars.get(0).getDatetime()));
    }

    @Test
    public void theCheckCodeIsFourDigitsThatTheLoginComparesAsANumber() {
        String code = Codeutils.getInstance().createCode();
        // A leading zero is excluded because it would be lost once the login reads the code as a
        // number.
        assertTrue(code, code.matches("[1-9][0-9]{3}"));
    }
}
