/*
 * Robolectric tests for the quote screens and the quote socket, run against the stub servers that
 * ServerTest and Stubs provide. The screen tests start the services and wait for the first quotes
 * before building TradeMainActivty. They switch tabs by clicking radio buttons and read rows
 * straight from the list adapters, then wait for a price cell to change to show that live quotes
 * arrive. The socket tests drive MXSocket directly. One closes and reopens a QuoteServer on the
 * same port and counts messages through MessageingManager, and the other holds the socket's
 * monitor while three threads fail so it can count the connections that follow.
 */
package com.mx.brarefen.main.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.Stubs;
import com.mx.brarefen.global.MessageListner.MessageingManager;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.datas.SendMessageContent;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.tcp.MXSocket;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.chart.ChartActivity;
import com.mx.brarefen.main.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.Market;
import stubs.QuoteServer;

/** Jobs J2 (market list), J3 (watchlist) and J20 (search), and the quote rules under them. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends ServerTest {


    /**
     * Fails the test unless quotes have arrived before the activity is built, so each screen test
     * that uses it begins with quote data present.
     */
    static TradeMainActivty startApp() throws Exception {
        AppRun.startServices();
        assertTrue(AppRun.waitForQuotes());
        return Robolectric.buildActivity(TradeMainActivty.class).setup().get();
    }

    /**
     * A null convert view makes the adapter inflate a fresh row, so the text comes from the
     * adapter's current data rather than from rows the ListView has laid out; the cast needs id to
     * name a TextView in that row.
     */
    static String cell(ListView list, int row, int id) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void marketListShowsEveryProductWithLivePricesAndARowOpensItsChart() throws Exception {
        TradeMainActivty activity = startApp();
        ((RadioButton) activity.findViewById(R.id.rb_market)).performClick();
        // The tab click only queues a fragment transaction; running the pending ones here puts the
        // market list into the view tree before findViewById looks for it.
        activity.getSupportFragmentManager().executePendingTransactions();
        ListView list = activity.findViewById(R.id.market_listview);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("黄金", cell(list, 1, R.id.choose_item_name));
        assertEquals("AU01", cell(list, 1, R.id.choose_item_id));

        Market.Product gold = Stubs.start().market.products.get("AU01");
        String shown = cell(list, 1, R.id.choose_item_cur);
        // The current-price cell must come to differ from its first reading, which shows a quote
        // update reached the adapter after the list was drawn.
        assertTrue(AppRun.waitFor(() -> !cell(list, 1, R.id.choose_item_cur).equals(shown)));
        BidData quote = (BidData) list.getAdapter().getItem(1);
        assertEquals(gold.yesterBalance, quote.getYesterBalancePrice(), 0.01);
        // The change is checked as current price minus the previous balance price: a current of
        // 310.5 against a balance of 300 must read 10.5, within 0.01.
        assertEquals(quote.getCurPrice() - gold.yesterBalance, quote.getZhangdie(), 0.01);

        // Position 1 is the row checked above, so the chart that starts must carry AU01 as "pid"
        // in its "bundle" extra.
        list.performItemClick(list.getChildAt(0), 1, 1);
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("AU01", chart.getBundleExtra("bundle").getString("pid"));
    }

    @Test
    public void productsAddedOnTheChartShowInTheWatchlistAndStayAfterARestart() throws Exception {
        startApp();
        Bundle bundle = new Bundle();
        bundle.putString("pid", "PT01");
        bundle.putString("show", "12");
        // The chart is built with the same bundle shape the market list sends, "pid" naming the
        // product.
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        chart.findViewById(R.id.mx_chart_choose).performClick();
        // The click must store the product as chosen for the current user in MXPreference before
        // any watchlist is built.
        assertTrue(new MXPreference().checkChoiced(MXApplication.getInstance().getUserName(), "PT01"));

        // A new TradeMainActivty plays the next launch; its adapter can be null until data loads,
        // hence the null check in the wait, and it must then hold just the one product saved
        // above.
        TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_mychoose)).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        ListView list = activity.findViewById(R.id.choose_listview);
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertEquals("铂金", cell(list, 0, R.id.choose_item_name));
        String shown = cell(list, 0, R.id.choose_item_cur);
        assertTrue(AppRun.waitFor(() -> !cell(list, 0, R.id.choose_item_cur).equals(shown)));

        // A second new activity checks the saved choice is still listed, as one row, after another
        // restart.
        TradeMainActivty restarted = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        ((RadioButton) restarted.findViewById(R.id.rb_mychoose)).performClick();
        restarted.getSupportFragmentManager().executePendingTransactions();
        ListView again = restarted.findViewById(R.id.choose_listview);
        assertTrue(AppRun.waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1));
    }

    @Test
    public void searchOpensFromItsIntent() {
        // Only checks that the search screen builds without extras and that its title field takes
        // input.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.mx_title);
        field.setText("AU");
        assertEquals("AU", field.getText().toString());
    }

    /** The port is free again once the old connection has closed on the app's side too. */
    private static QuoteServer reopen(Market market, int port) throws Exception {
        // Tries up to 301 binds, i from 0 to 300, and sleeps 50 ms after each failure but the
        // last, so it gives up and rethrows after 300 × 50 = 15000 ms of sleeping.
        for (int i = 0; ; i++) {
            try {
                return new QuoteServer(market, port);
            } catch (BindException e) {
                if (i == 300) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    @Test
    public void quotesResumeAfterTheQuoteServerGoesAwayAndComesBack() throws Exception {
        Market market = Stubs.start().market;
        // Port 0 lets the server take any free port; the test keeps that port so each reopened
        // server listens where the socket already points.
        QuoteServer server = new QuoteServer(market, 0);
        int port = server.getPort();
        AtomicInteger lists = new AtomicInteger();
        // Counts only messages whose return code is 5; each wait below compares against this
        // count.
        OnMessageListener listener = event -> {
            if (event.getRetCode() == 5) {
                lists.incrementAndGet();
            }
        };
        // Registered before connecting so the first messages cannot arrive unseen.
        MessageingManager.getInstance().regiter(listener);
        MXSocket socket = new MXSocket("127.0.0.1", String.valueOf(port));
        // connect runs on its own thread here, leaving this thread free to wait for the first
        // counted message.
        new Thread(socket::connect).start();
        assertTrue(AppRun.waitFor(() -> lists.get() > 0));

        // Back at once, then after a while away: both times the quotes flow again.
        for (long away : new long[] {0, 8000}) {
            // Closing the server drops the app's connection, and the socket has to connect again
            // by itself.
            server.close();
            Thread.sleep(away);
            // Read after the pause, so only messages from the reopened server count toward the
            // more than three needed.
            int before = lists.get();
            QuoteServer back = reopen(market, port);
            assertTrue("away " + away, AppRun.waitFor(() -> {
                // Every pass of the wait pushes again, so quotes keep coming while the socket
                // reconnects; with before at 10 the count must reach 14.
                back.push();
                return lists.get() > before + 3;
            }, 30000));
            // The reopened server is the one closed on the next pass and at the end.
            server = back;
        }
        AppRun.stopQuotes(socket);
        server.close();
    }

    @Test
    public void failuresAtOnceMakeOneNewSocket() throws Exception {
        // A bare loopback ServerSocket with a backlog of 50 lets the test count each connection
        // MXSocket makes without speaking the quote protocol.
        try (ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            List<Socket> accepted = new CopyOnWriteArrayList<>();
            // Records each accepted connection until the server socket closes at the end of the
            // try block.
            Thread accept = new Thread(() -> {
                try {
                    while (true) {
                        accepted.add(server.accept());
                    }
                } catch (IOException e) {
                    // closed at the end of the test
                }
            });
            // Daemon, so a thread stuck in accept cannot keep the test JVM alive.
            accept.setDaemon(true);
            accept.start();
            MXSocket socket = new MXSocket("127.0.0.1", String.valueOf(server.getLocalPort()));
            socket.connect();
            // One connection after connect is the baseline the final count of 2 is measured
            // against.
            assertTrue(AppRun.waitFor(() -> accepted.size() == 1));

            // The heartbeat, a sender and the reader all fail while a reconnect holds the socket.
            List<Thread> failing = new ArrayList<>();
            // The socket's own thread, read by reflection from the field "thread", is the first of
            // the three expected to fail.
            failing.add((Thread) AppRun.field(socket, "thread"));
            // Holding the socket's monitor plays a reconnect in progress: the close makes all
            // three threads fail, and each must be BLOCKED on this monitor before it is released.
            synchronized (socket) {
                socket.getMySocket().close();
                for (Runnable write : new Runnable[] {socket::writeMessage,
                        () -> socket.writeBidMessage(new SendMessageContent())}) {
                    Thread thread = new Thread(write);
                    thread.start();
                    failing.add(thread);
                }
                assertTrue(AppRun.waitFor(() -> failing.stream()
                        .allMatch(thread -> thread.getState() == Thread.State.BLOCKED)));
            }
            for (Thread thread : failing) {
                // Joins each thread for up to 10000 ms so their reconnect attempts finish before
                // the count.
                thread.join(10000);
            }
            // The extra second leaves time for any further connection to be accepted, so a count
            // of 2 means the three failures made one new socket, not three.
            Thread.sleep(1000);
            assertEquals(2, accepted.size());
            assertTrue(!socket.getMySocket().isClosed());
            AppRun.stopQuotes(socket);
        }
    }
}
