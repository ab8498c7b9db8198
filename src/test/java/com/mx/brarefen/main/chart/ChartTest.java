/*
 * Drives the chart screen, starting from a market row click. It covers the K-line indicators,
 * touch, pinch zoom, the time-share and day tabs, the trade buttons and rotation. The helpers
 * reach into ChartActivity by reflection: page calls its private getCurrentView to get the visible
 * tab's view, and field reads a private field such as popupWindow. pinch builds a two-finger
 * gesture from events made by touch, and turn changes the resource qualifiers and replays a
 * configuration change, after which the controller holds a new activity.
 */
package com.mx.brarefen.main.chart;

import static com.mx.brarefen.Screens.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.Stubs;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.chart.view.LineChart;
import com.mx.brarefen.main.chart.view.MACandleStickChart;
import com.mx.brarefen.main.chart.view.MinusStickChart;
import com.mx.brarefen.main.trade.TradeGoodsDialog;
import com.mx.brarefen.view.viewpagerindicator.TabPageIndicator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job J4: the commodity chart screen, from a market row's intent. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest extends ServerTest {


    /** The page that the chart screen shows now, and one of its fields. */
    static View page(ChartActivity chart) {
        // Any reflection failure is wrapped in an unchecked exception, so callers, including the
        // lambdas passed to waitFor, need not handle checked ones.
        try {
            Method current = ChartActivity.class.getDeclaredMethod("getCurrentView");
            current.setAccessible(true);
            return (View) current.invoke(chart);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class of owner, not its superclasses, so the
        // field must be declared on that exact class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Two pointers that move from gap apart to spread apart, as a pinch-out does. */
    static void pinch(View view, float gap, float spread) {
        long start = SystemClock.uptimeMillis();
        // Both fingers stay on the vertical centre and sit symmetrically about the horizontal
        // centre.
        float cy = view.getHeight() / 2f, cx = view.getWidth() / 2f;
        view.dispatchTouchEvent(touch(start, start, MotionEvent.ACTION_DOWN, cx - gap / 2));
        // The pointer index shifted into the action marks pointer 1 as the one going down, with
        // the two fingers starting gap apart.
        view.dispatchTouchEvent(touch(start, start + 10, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - gap / 2, cx + gap / 2));
        for (int step = 1; step <= 10; step++) {
            // The spacing grows in ten equal steps. With gap 100 and spread 400, step 5 gives half
            // = (100 + 300 × 5 / 10) / 2 = 125, and step 10 gives 200.
            float half = (gap + (spread - gap) * step / 10) / 2;
            // Moves follow every 20 ms, and no ACTION_UP is sent, so the gesture is left open.
            view.dispatchTouchEvent(touch(start, start + 10 + step * 20, MotionEvent.ACTION_MOVE, cx - half, cx + half));
        }
    }

    static MotionEvent touch(long down, long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Each pointer id equals its index, matching the pointer index used in
            // ACTION_POINTER_DOWN.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            // Every pointer shares y = 100, so only the x spacing changes.
            coords[i].y = 100;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The arguments after coords are meta state 0, button state 0, x and y precision 1, device
        // 0, edge flags 0, the touchscreen source and flags 0.
        return MotionEvent.obtain(down, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    static void turn(ActivityController<ChartActivity> controller, String orientation) {
        // The new qualifiers are set first, so the Configuration copied from the resources already
        // carries the new orientation.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void timeShareAndKLinesWithAnIndicatorTouchAndTurning() throws Exception {
        AppRun.startServices();
        assertTrue(AppRun.waitForQuotes());
        TradeMainActivty home = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        ((RadioButton) home.findViewById(R.id.rb_market)).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        ListView market = home.findViewById(R.id.market_listview);
        // Position 1 is the row that the test expects to open the AU01 chart titled 黄金.
        market.performItemClick(null, 1, 1);
        ActivityController<ChartActivity> controller = Robolectric.buildActivity(ChartActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ChartActivity chart = controller.get();
        assertEquals("黄金", text(chart.getWindow().getDecorView(), R.id.mx_chart_title));

        // Opens on the 5-minute K-lines; the VOL pane's legend shows the volume averages.
        assertTrue(AppRun.waitFor(() -> text(page(chart), R.id.minusstickTitle).startsWith("Vol5:")
                && !text(page(chart), R.id.minusstickTitle).contains("Vol5:0.0")));

        // The indicator switch: KDJ from the popup, its legend at once with its own values.
        page(chart).findViewById(R.id.tas_target_txt).performClick();
        // The popup is not among the activity's views, so it is read from the private popupWindow
        // field.
        PopupWindow popup = (PopupWindow) field(chart, "popupWindow");
        popup.getContentView().findViewById(R.id.xm_kdj).performClick();
        String legend = text(page(chart), R.id.minusstickTitle);
        // "J:0.0 " followed by a space would mean the J line has no value yet.
        assertTrue(legend, legend.startsWith("K:") && legend.contains("D:") && legend.contains("J:")
                && !legend.contains("J:0.0 "));
        MinusStickChart kdj = page(chart).findViewById(R.id.minusstickchart);
        // The KDJ pane's second line must use the mx_macd_dea colour.
        assertEquals(chart.getResources().getColor(R.color.mx_macd_dea), kdj.getLineData().get(1).getLineColor());
        // Every other indicator too, each with its own legend.
        int[] items = {R.id.xm_rsi, R.id.xm_macd, R.id.xm_psy, R.id.xm_dma, R.id.xm_bias, R.id.xm_cci, R.id.xm_vol, R.id.xm_kdj};
        String[] legends = {"RSI:", "MACD:", "PSY:", "DMA:", "BIAS6:", "CCI:", "Vol5:", "K:"};
        // Each pass opens the popup again before picking an item. The list ends on KDJ, so the
        // label read after the loop must be KDJ.
        for (int i = 0; i < items.length; i++) {
            page(chart).findViewById(R.id.tas_target_txt).performClick();
            ((PopupWindow) field(chart, "popupWindow")).getContentView().findViewById(items[i]).performClick();
            assertTrue(text(page(chart), R.id.minusstickTitle), text(page(chart), R.id.minusstickTitle).startsWith(legends[i]));
        }
        assertEquals("KDJ", text(page(chart), R.id.tas_target_txt));

        // A touch on the candles shows that bar's values in the title.
        MACandleStickChart candles = page(chart).findViewById(R.id.macandlestickchart);
        String latest = text(page(chart), R.id.lineTitle);
        long now = SystemClock.uptimeMillis();
        // A down touch a third of the way across the candles selects a bar there.
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, candles.getWidth() / 3f, 20, 0));
        assertTrue(candles.getClickPostX() > 0);
        // The indicator pane must mark the same x as the candles.
        assertEquals(candles.getClickPostX(), kdj.getClickPostX(), 0);
        assertTrue(!text(page(chart), R.id.lineTitle).equals(latest));
        System.out.println("K-lines: " + AppRun.screenshot(chart, "chart-kline-kdj"));

        // Two fingers spreading apart zoom the candles in, and the indicator pane follows.
        int shown = candles.getMaxSticksNum();
        // Spreading from 100 to 400 pixels zooms in, so fewer sticks fit.
        pinch(candles, 100, 400);
        assertTrue(candles.getMaxSticksNum() < shown);
        // After the zoom, the indicator pane must show exactly as many sticks as the candles.
        assertEquals(candles.getMaxSticksNum(), kdj.getMaxSticksNum());

        // The time-share tab draws today's minutes under the price header.
        ((TabPageIndicator) chart.findViewById(R.id.indicator)).setCurrentItem(0);
        // The page is looked up again inside the wait, because the current page changes after
        // setCurrentItem. More than 10 points means minutes have been drawn.
        assertTrue(AppRun.waitFor(() -> {
            LineChart minutes = page(chart).findViewById(R.id.linechart);
            return minutes != null && !minutes.getLineData().isEmpty()
                    && minutes.getLineData().get(0).getLineData().size() > 10;
        }));
        assertTrue(text(chart.getWindow().getDecorView(), R.id.tx_thelast).length() > 0);
        System.out.println("time-share: " + AppRun.screenshot(chart, "chart-timeshare"));

        // The day tab: history days from the gzip file joined to the live days, every day once.
        ((TabPageIndicator) chart.findViewById(R.id.indicator)).setCurrentItem(6);
        // The day container is read from the private map by its key, 日线.
        Map<?, ?> containers = (Map<?, ?>) AppRun.field(chart, "mDataContainerMap");
        int days = Stubs.start().market.products.get("AU01").bars(0).size();
        // Matching the stub's full bar count means the gzip history and the live days joined
        // without any day being dropped or repeated.
        assertTrue(AppRun.waitFor(() -> ((ChartActivity.ChartDataContainer) containers.get("日线")).mOHLCList.size() == days));

        // The title opens the product picker; the buy button opens the order form.
        chart.findViewById(R.id.mx_chart_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TradeGoodsDialog);
        // The picker is dismissed so that the next dialog checks see only later dialogs.
        ShadowDialog.getLatestDialog().dismiss();
        chart.findViewById(R.id.mx_chart_open).performClick();
        Intent order = shadowOf(chart).getNextStartedActivity();
        assertEquals(TradeMainActivty.class.getName(), order.getComponent().getClassName());
        // The order form receives the product code AU01 as holderID.
        assertEquals("AU01", order.getBundleExtra("bundle").getString("holderID"));

        // Without a holding of it, the sell button only says so.
        chart.findViewById(R.id.mx_chart_close).performClick();
        assertTrue(dialogShows("没有该商品的持仓"));

        // Turned to landscape, the screen is made again: the same product's chart and tabs,
        // without the price header and trade buttons; turned back, they show again.
        turn(controller, "+land");
        // controller.get() now returns the rebuilt activity, so the later checks use turned rather
        // than chart.
        ChartActivity turned = controller.get();
        assertEquals("黄金", text(turned.getWindow().getDecorView(), R.id.mx_chart_title));
        assertTrue(AppRun.waitFor(() -> {
            MACandleStickChart kLines = page(turned).findViewById(R.id.macandlestickchart);
            return !kLines.getLineData().isEmpty() && !kLines.getLineData().get(0).getLineData().isEmpty();
        }));
        assertEquals(View.GONE, turned.findViewById(R.id.mx_head_price).getVisibility());
        // Turning back to portrait rebuilds the screen again, so each check calls controller.get()
        // afresh.
        turn(controller, "+port");
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.mx_head_price).getVisibility());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.mx_trade_operate).getVisibility());
    }
}
