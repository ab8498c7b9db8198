/*
 * A Robolectric test for the new-issue subscription screens, reached from the home tab after a
 * login: applying, withdrawing an application, an allotment and the history lists. applyScreen
 * walks from the subscription menu through the product list to the apply screen of the second new
 * issue, and apply types an amount and presses buy. Each screen is built from the Intent its
 * predecessor started, read with shadowOf, so the test follows the screens' own navigation.
 * failsWhileDown repeats each request with the server down.
 */
package com.mx.brarefen.main.salegood;

import static com.mx.brarefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.salegood.control.NewGoodsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


/** Job J15: new-issue products, applying, withdrawing, allotment, and the history lists. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends ServerTest {



    /** The apply screen for the second new issue, opened from the product list. */
    static SaleGoodInfo applyScreen(SaleGoodsActivity menu) throws Exception {
        // Each call starts a fresh product list from the menu, so it can be used again for the
        // second application.
        menu.findViewById(R.id.sale_good).performClick();
        SaleNewGoodsActivity products = Robolectric.buildActivity(SaleNewGoodsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView list = products.findViewById(R.id.sale_new_good_listview);
        // The list fills from the server, so row 1 must show the second issue's name before it is
        // clicked.
        assertTrue(AppRun.waitFor(() -> listShows(list, 1, R.id.tv_details_name, "新金二号")));
        list.performItemClick(null, 1, 1);
        return Robolectric.buildActivity(SaleGoodInfo.class, shadowOf(products).getNextStartedActivity()).setup().get();
    }

    /**
     * Only the amount is typed; the price box is already filled by the screen.
     */
    static void apply(SaleGoodInfo info, String amount) {
        ((EditText) info.findViewById(R.id.edt_nub_buy)).setText(amount);
        info.findViewById(R.id.btn_buy).performClick();
    }

    @Test
    public void anApplicationIsListedWithdrawnOrAllottedAndPaid() throws Exception {
        TradeMainActivty home = loggedIn();
        ((android.widget.RadioButton) home.findViewById(R.id.rb_first)).performClick();
        current(home).getView().findViewById(R.id.img_sale).performClick();
        Intent sale = shadowOf(home).getNextStartedActivity();
        assertEquals(SaleGoodsActivity.class.getName(), sale.getComponent().getClassName());
        SaleGoodsActivity menu = Robolectric.buildActivity(SaleGoodsActivity.class, sale).setup().get();
        double before = available();

        SaleGoodInfo info = applyScreen(menu);
        // 12.8 is this issue's price, which the payment check near the end uses.
        assertEquals("12.8", text(info, R.id.edt_price));
        // getBidName turns 00AU01 into the name of AU01; an empty adapter is enough because only
        // the lookup is used.
        assertEquals("黄金", new NewGoodsAdapter(new ArrayList<>(), info).getBidName("00AU01"));
        // An empty amount is stopped with a toast, and 501 is refused by a dialog naming the 1 to
        // 500 range.
        apply(info, "");
        assertEquals("请输入价格和数量", ShadowToast.getTextOfLatestToast());
        apply(info, "501");
        assertTrue(dialogShows("申购数量须在1到500之间"));
        // Each request that fails ends its wait with a message.
        assertTrue(failsWhileDown(() -> apply(info, "10")));
        // The failed try leaves no application, so this one is the only one listed today.
        apply(info, "10");
        assertTrue(dialogShows("委托成功"));

        // Today's applications, and withdrawing the one just made.
        menu.findViewById(R.id.sale_search).performClick();
        SaleTodayActivity today = Robolectric.buildActivity(SaleTodayActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView applications = today.findViewById(R.id.sale_today_good_listview);
        // Row 0 is the new application, still unfilled; clicking it opens the popup, read by
        // reflection, whose button withdraws it.
        assertTrue(AppRun.waitFor(() -> listShows(applications, 0, R.id.tv_details_dirct, "未成交")));
        applications.performItemClick(null, 0, 0);
        View withdraw = ((PopupWindow) AppRun.field(today, "orderPopWindow")).getContentView()
                .findViewById(R.id.mx_delete_undo_goods);
        assertTrue(failsWhileDown(withdraw::performClick));
        withdraw.performClick();
        assertTrue(AppRun.waitFor(() -> listShows(applications, 0, R.id.tv_details_dirct, "全部撤单")));

        // A second application is allotted in today's allotments and paid from the funds.
        apply(applyScreen(menu), "20");
        assertTrue(dialogShows("委托成功"));
        menu.findViewById(R.id.sale_details).performClick();
        DetailsTodayActivity allotted = Robolectric.buildActivity(DetailsTodayActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ListView allotments = allotted.findViewById(R.id.sale_details_good_listview);
        assertTrue(AppRun.waitFor(() -> listShows(allotments, 0, R.id.tv_details_number, "20")));
        // Only the allotted 20 are paid: 20 × 12.8 = 256 below the starting funds, while the
        // withdrawn 10 leave no net cost.
        assertEquals(before - 20 * 12.8, available(), 0.001);

        ListView past = searchToday(SaleEverListGoodsActivity.class);
        // The past list must hold both applications, the withdrawn one and the allotted one.
        assertTrue(AppRun.waitFor(() -> past.getAdapter() != null && past.getAdapter().getCount() == 2));

        ListView pastAllotted = searchToday(DetailsEverActivity.class);
        assertTrue(AppRun.waitFor(() -> listShows(pastAllotted, 0, R.id.tv_details_number, "20")));

        // Each list screen and search is run again with the server down, and each must end its
        // wait with a message.
        assertTrue(failsWhileDown(() -> open(SaleNewGoodsActivity.class)));
        assertTrue(failsWhileDown(() -> open(SaleTodayActivity.class)));
        assertTrue(failsWhileDown(() -> open(DetailsTodayActivity.class)));
        assertTrue(failsWhileDown(() -> searchToday(SaleEverListGoodsActivity.class)));
        assertTrue(failsWhileDown(() -> searchToday(DetailsEverActivity.class)));
    }
}
