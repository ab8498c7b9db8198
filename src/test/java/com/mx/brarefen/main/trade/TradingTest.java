/*
 * Robolectric tests for the trading screens: logging in, the trade menu and order form, funds,
 * positions, orders, deals, closing a position and a lost session. Most tests start from loggedIn
 * and build each screen with open, with searchToday, or from the Intent the previous screen
 * started. Results are read from list rows, dialogs, toasts and what MXApplication holds. The
 * fragment TradeMainActivty shows is read with current, which is how the tests tell the login
 * screen, MainActivity, from the trade menu and forms. failsWhileDown repeats requests with the
 * server down to check that each wait ends with a message.
 */
package com.mx.brarefen.main.trade;

import static com.mx.brarefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.Stubs;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.MainActivity;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.accountcost.AccountActivity;
import com.mx.brarefen.main.chart.view.LineChart;
import com.mx.brarefen.main.details.DetailsActivity;
import com.mx.brarefen.main.details.DetailsUndoActivity;
import com.mx.brarefen.main.holdchange.HolderHistroyActivity;
import com.mx.brarefen.main.holdchange.HolderPostionActivity;
import com.mx.brarefen.main.ordersearch.OrderSearchActivity;
import com.mx.brarefen.main.trade.control.ProductInfoControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Jobs J5 to J12: log in, the trade menu, orders, funds, positions, orders, deals, closing. */
@RunWith(RobolectricTestRunner.class)
public class TradingTest extends ServerTest {



    @Test
    public void loginRefusesAWrongCheckCodeAndPasswordAndRemembersThePassword() throws Exception {
        TradeMainActivty activity = tradeTab();
        String code = checkCode(activity);
        // The typed code can never equal the one shown, since code minus code % 9000 is a multiple
        // of 9000 and 1001 is not; for 1234 it types 2235, for 9500 it types 1501.
        typeLogin(activity, "8001", "123456", String.valueOf(Integer.parseInt(code) % 9000 + 1000 + 1));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A wrong password with the right code passes the code check, is refused by the server and
        // leaves no login info.
        typeLogin(activity, "8001", "bad", code);
        assertTrue(dialogShows("用户名或密码错误"));
        assertNull(MXApplication.getInstance().getLoginInfo());

        ((CheckBox) current(activity).getView().findViewById(R.id.cb_rember)).setChecked(true);
        // The code is read afresh after this click, and remember is already ticked for the login
        // that follows.
        current(activity).getView().findViewById(R.id.tx_change).performClick();
        typeLogin(activity, "8001", "123456", checkCode(activity));
        assertTrue(AppRun.waitFor(() -> current(activity) instanceof TradeFragment));
        assertNotNull(MXApplication.getInstance().getLoginInfo().getToken());
        // A good login must also leave a session cookie in MXPreference.
        assertTrue(new MXPreference().getcookie().startsWith("ASP.NET_SessionId="));
        assertEquals("8001", MXApplication.getInstance().getUserName());

        // A new MainActivity in the menu container plays the login screen shown again; with
        // remember ticked it must fill in the account and the password.
        MainActivity again = new MainActivity();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_content, again).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals("8001", text(again.getView(), R.id.mx_login_account));
        assertEquals("123456", text(again.getView(), R.id.mx_login_pasw));
    }

    @Test
    public void theOrderFormFromTheMenuShowsChartAndBookPicksAProductAndRefusesMissingLots() throws Exception {
        TradeMainActivty activity = loggedIn();
        Fragment menu = current(activity);
        // Buy replaces the trade menu with the order form; menu still points to the replaced
        // fragment.
        current(activity).getView().findViewById(R.id.bid_buy).performClick();
        View form = current(activity).getView();
        // The menu's two-minute refresh ends with it.
        assertNull(AppRun.field(menu, "mRefreshTimer"));
        // The form is ready once the minute chart has data and the best-ask box has text.
        assertTrue(AppRun.waitFor(() -> {
            LineChart minutes = form.findViewById(R.id.linechart);
            return !minutes.getLineData().isEmpty() && text(form, R.id.sale_one_price).length() > 0;
        }));
        assertEquals("白银", text(form, R.id.edt_goodname));

        // The id box opens a picker dialog; its row 1 is AU01, which must fill both the id and the
        // name.
        form.findViewById(R.id.edt_goodid).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView products = picker.findViewById(R.id.tas_deposit_banks);
        products.performItemClick(null, 1, 1);
        assertEquals("AU01", text(form, R.id.edt_goodid));
        assertEquals("黄金", text(form, R.id.edt_goodname));

        ((EditText) form.findViewById(R.id.edt_nub_buy)).setText("");
        form.findViewById(R.id.btn_buy).performClick();
        assertEquals("请输入价格和数量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tradeMenuLoadsTheCommoditiesAndHoldings() throws Exception {
        TradeMainActivty activity = loggedIn();
        // The open products were loaded by the login, and index 1 is AU01 by name.
        assertEquals("黄金", MXApplication.getInstance().getOpenProducts().get(1).getCommodityName());
        // No holdings yet, so selling only says so.
        current(activity).getView().findViewById(R.id.bid_sale).performClick();
        assertTrue(dialogShows("暂无持仓"));
        assertTrue(current(activity) instanceof TradeFragment);
    }

    /** Buys lots of the first product at its best ask from the order form. */
    static void buy(TradeMainActivty activity, String lots) throws Exception {
        current(activity).getView().findViewById(R.id.bid_buy).performClick();
        View form = current(activity).getView();
        // Waits for the best ask and the usable amount, then clicks the ask so its price fills the
        // price box before the lots are typed.
        assertTrue(AppRun.waitFor(() -> text(form, R.id.sale_one_price).length() > 0
                && text(form, R.id.tex_use_buy).length() > 0));
        form.findViewById(R.id.sale_one_price).performClick();
        ((EditText) form.findViewById(R.id.edt_nub_buy)).setText(lots);
        form.findViewById(R.id.btn_buy).performClick();
        // Only a successful order is accepted, and each caller relies on the position it makes.
        assertTrue(dialogShows("委托成功"));
    }

    @Test
    public void aBuyShowsInPositionsFundsAndTodaysDealsAndASellFromThePositionReducesIt() throws Exception {
        TradeMainActivty activity = loggedIn();
        double before = available();

        buy(activity, "2");
        HolderPostionActivity positions = open(HolderPostionActivity.class);
        ListView holdings = positions.findViewById(R.id.details_listview);
        // The row can fill in stages, so the lots and the name are each waited on.
        assertTrue(AppRun.waitFor(() -> listShows(holdings, 0, R.id.tv_details_number, "2")));
        assertTrue(AppRun.waitFor(() -> listShows(holdings, 0, R.id.tv_details_name, "白银")));

        assertTrue(available() < before);

        DetailsActivity deals = open(DetailsActivity.class);
        ListView dealList = deals.findViewById(R.id.holder_listview);
        assertTrue(AppRun.waitFor(() -> listShows(dealList, 0, R.id.tv_details_number, "2")));

        // The position's popup opens the sell form for it; selling 1 lot leaves 1.
        holdings.performItemClick(null, 0, 0);
        PopupWindow popup = (PopupWindow) AppRun.field(positions, "holderPopWindow");
        popup.getContentView().findViewById(R.id.limit_close).performClick();
        Intent sell = shadowOf(positions).getNextStartedActivity();
        assertEquals(1, sell.getBundleExtra("bundle").getInt("direc"));
        ActivityController<TradeMainActivty> sellScreen = Robolectric.buildActivity(TradeMainActivty.class, sell).setup();
        TradeMainActivty sellForm = sellScreen.get();
        View form = current(sellForm).getView();
        // The sell form shows the 2 lots held as the usable amount.
        assertEquals("2", text(form, R.id.tex_use_buy));
        ((EditText) form.findViewById(R.id.edt_price)).setText("1");
        ((EditText) form.findViewById(R.id.edt_nub_buy)).setText("1");
        form.findViewById(R.id.btn_buy).performClick();
        HolderPostionActivity later = open(HolderPostionActivity.class);
        ListView left = later.findViewById(R.id.details_listview);
        assertTrue(AppRun.waitFor(() -> listShows(left, 0, R.id.tv_details_number, "1")));
        // Turned, the screen is made again with its fragments.
        sellScreen.recreate();
        assertNotNull(current(sellScreen.get()));
    }

    @Test
    public void anOpenOrderIsWithdrawnAndShowsSoInTheWeeksAndPastOrders() throws Exception {
        TradeMainActivty activity = loggedIn();
        current(activity).getView().findViewById(R.id.bid_buy).performClick();
        View form = current(activity).getView();
        // Waits for the fifth bid price so the book has loaded before the price is overwritten.
        assertTrue(AppRun.waitFor(() -> text(form, R.id.buy_five_price).length() > 0));
        ((EditText) form.findViewById(R.id.edt_price)).setText("1");
        ((EditText) form.findViewById(R.id.edt_nub_buy)).setText("3");
        // A request that fails ends its wait with a message.
        assertTrue(failsWhileDown(() -> form.findViewById(R.id.btn_buy).performClick()));
        form.findViewById(R.id.btn_buy).performClick();
        assertTrue(dialogShows("委托成功"));

        OrderSearchActivity orders = open(OrderSearchActivity.class);
        ListView list = orders.findViewById(R.id.order_listview);
        assertTrue(AppRun.waitFor(() -> listShows(list, 0, R.id.tv_details_number, "未成交")));
        list.performItemClick(null, 0, 0);
        // The popup is read by reflection; its withdraw button is tried once with the server down,
        // then for real.
        PopupWindow popup = (PopupWindow) AppRun.field(orders, "orderPopWindow");
        View withdraw = popup.getContentView().findViewById(R.id.mx_delete_undo_goods);
        assertTrue(failsWhileDown(withdraw::performClick));
        withdraw.performClick();
        assertTrue(AppRun.waitFor(() -> listShows(list, 0, R.id.tv_details_number, "全部撤单")));

        ListView past = searchToday(HolderHistroyActivity.class);
        // The past orders search must show the same withdrawal.
        assertTrue(AppRun.waitFor(() -> listShows(past, 0, R.id.tv_details_number, "全部撤单")));
    }

    @Test
    public void pastDealsAreFoundByDateRange() throws Exception {
        // A one-lot buy today, so the date-range search over today finds one deal.
        buy(loggedIn(), "1");
        ListView past = searchToday(DetailsUndoActivity.class);
        assertTrue(AppRun.waitFor(() -> listShows(past, 0, R.id.tv_details_number, "1")));
    }

    @Test
    public void closeActivityClosesThePositionOfTheOrderItIsStartedWith() throws Exception {
        buy(loggedIn(), "2");
        OrderSearchActivity orders = open(OrderSearchActivity.class);
        // The orders screen loads positions into MXApplication; the first one's order number is
        // what CloseActivity is started with.
        assertTrue(AppRun.waitFor(() -> !MXApplication.getInstance().getOrderPositions().isEmpty()));
        Bundle bundle = new Bundle();
        bundle.putString("orderID", MXApplication.getInstance().getOrderPositions().get(0).getOrderNO());
        CloseActivity close = Robolectric.buildActivity(CloseActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        assertEquals("白银", text(close.getWindow().getDecorView(), R.id.close_goodsname));
        // From the order number alone the screen fills in the name and the full 2 lots.
        assertEquals("2", text(close.getWindow().getDecorView(), R.id.trade_number_edit));
        // The reverse box is optional.
        ((EditText) close.findViewById(R.id.trade_fanshou_edit)).setText("");
        assertTrue(failsWhileDown(() -> close.findViewById(R.id.btn_commit).performClick()));
        close.findViewById(R.id.btn_commit).performClick();
        // The success may show as a toast or as a dialog, so either one ends the wait.
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("平仓成功")
                || dialogMessage().equals("平仓成功")));
        HolderPostionActivity positions = open(HolderPostionActivity.class);
        ListView holdings = positions.findViewById(R.id.details_listview);
        // Closing all 2 lots must empty both the cached holdings and the positions list.
        assertTrue(AppRun.waitFor(() -> MXApplication.getInstance().getHolderChange().isEmpty()
                && holdings.getAdapter().getCount() == 0));
    }

    @Test
    public void aServerThatIsDownEndsEachWaitWithAMessage() throws Exception {
        TradeMainActivty login = tradeTab();
        // A login while down must end its wait; loggedIn then logs in for the rest of the test.
        assertTrue(failsWhileDown(() -> typeLogin(login, "8001", "123456", checkCode(login))));
        loggedIn();
        assertTrue(failsWhileDown(() -> open(OrderSearchActivity.class)));
        assertTrue(failsWhileDown(() -> open(AccountActivity.class)));
        assertTrue(failsWhileDown(() -> open(HolderPostionActivity.class)));
        assertTrue(failsWhileDown(() -> open(DetailsActivity.class)));
        assertTrue(failsWhileDown(() -> searchToday(DetailsUndoActivity.class)));
        assertTrue(failsWhileDown(() -> searchToday(HolderHistroyActivity.class)));
    }

    @Test
    public void aLostSessionLeadsToTheLoginTab() throws Exception {
        loggedIn();
        // With the stub's sessions cleared, the next request finds no session.
        Stubs.start().trade.sessions.clear();
        AccountActivity funds = open(AccountActivity.class);
        // The funds screen must start TradeMainActivty with trade_key "14", and a tab built from
        // that intent must show the login screen.
        assertTrue(AppRun.waitFor(() -> shadowOf(funds).peekNextStartedActivity() != null));
        Intent login = shadowOf(funds).getNextStartedActivity();
        assertEquals(TradeMainActivty.class.getName(), login.getComponent().getClassName());
        assertEquals("14", login.getBundleExtra("bundle").getString(MXGLoba.trade_key));
        TradeMainActivty tab = Robolectric.buildActivity(TradeMainActivty.class, login).setup().get();
        assertTrue(current(tab) instanceof MainActivity);

        // The commodity query without a login leads there too.
        new ProductInfoControl().getProductInfo();
        assertTrue(AppRun.waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null));
        assertEquals("14", shadowOf(tab).getNextStartedActivity().getBundleExtra("bundle").getString(MXGLoba.trade_key));
    }

    @Test
    public void theHomeTradeShortcutEndsOnTheLoginBeforeALogin() throws Exception {
        AppRun.startServices();
        TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        // Before a login the home screen's trade shortcut must end on the login screen, not on the
        // trade menu.
        current(activity).getView().findViewById(R.id.img_trade).performClick();
        assertTrue(current(activity) instanceof MainActivity);
    }
}
