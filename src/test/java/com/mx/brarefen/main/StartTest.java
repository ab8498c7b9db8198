/*
 * Runs the app start end to end. It starts the services, waits for the quote socket, builds the
 * main activity, and checks the home title and fragment. It then clicks each bottom tab in turn
 * and checks which fragment menu_content holds. Finally it builds and binds a second MXService to
 * check that startSocket still calls back while the app already holds the socket.
 */
package com.mx.brarefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.global.service.MXService;
import com.mx.brarefen.main.choice.MyChooseFragment;
import com.mx.brarefen.main.market.MarketFragment;
import com.mx.brarefen.main.news.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start (job J1): the app from its launcher against the replacement servers. It writes
 * target/start-home.png and prints whether the quote socket connected.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {


    @Test
    public void startsOnTheHomeScreenWithFiveTabsAndLiveQuotes() throws Exception {
        AppRun.startServices();
        // The result is printed before the assertion, so a failed run still reports the connection
        // state and how many products had quotes.
        boolean connected = AppRun.waitForQuotes();
        System.out.println("quote socket connected: " + connected + ", products: "
                + MXApplication.getInstance().getBidDatas().size());
        assertTrue(connected);

        TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        assertEquals("首页", ((TextView) activity.findViewById(R.id.mx_main_title)).getText().toString());
        assertTrue(current(activity) instanceof FirstFragment);
        System.out.println("home screen: " + AppRun.screenshot(activity, "start-home"));

        int[] tabs = {R.id.rb_mychoose, R.id.rb_market, R.id.rb_news, R.id.rb_trade};
        // The classes line up index for index with tabs. The trade tab's content is checked
        // against MainActivity, which has to be a Fragment subclass for the instance check to
        // pass.
        Class<?>[] fragments = {MyChooseFragment.class, MarketFragment.class, NewsFragment.class, MainActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) activity.findViewById(tabs[i])).performClick();
            AppRun.waitFor(() -> true);
            assertTrue(fragments[i].getSimpleName(), fragments[i].isInstance(current(activity)));
        }

        // The service made again while the app holds its socket, and bound, tells its client.
        AtomicBoolean loaded = new AtomicBoolean();
        MXService again = Robolectric.buildService(MXService.class).create().get();
        ((MXService.MyBinder) again.onBind(new Intent())).startSocket(() -> loaded.set(true));
        // The flag is set only by the callback passed to startSocket, so this waits for the second
        // service to report back.
        assertTrue(AppRun.waitFor(loaded::get));
    }

    private static Fragment current(TradeMainActivty activity) {
        // Pending transactions are run first; otherwise the lookup could still return the fragment
        // from before the latest tab click.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.menu_content);
    }
}
