/*
 * Robolectric tests for the bank transfer, transfer record and password screens, each starting
 * from a login made through ServerTest and the Screens helpers. Transfers need the signed bank
 * account that opening GoldMenuActivity loads into MXApplication, so fundMenu runs before any
 * transfer expected to reach the server. transfer fills the amount and password boxes of whichever
 * screen it is given, by view ids, and clicks its button. Results are read from dialogs, toasts,
 * the available funds and the record lists, and failsWhileDown repeats actions with the server
 * down to check that each wait ends with a message.
 */
package com.mx.brarefen.main.more;

import static com.mx.brarefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.inoutmoney.InOutMoneyActivity;
import com.mx.brarefen.main.more.view.EverBankActivity;
import com.mx.brarefen.main.more.view.InGoldActivity;
import com.mx.brarefen.main.more.view.OutGoldActivity;
import com.mx.brarefen.main.more.view.TodayBankActivity;
import com.mx.brarefen.main.trade.TradeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs J13 (bank transfers and their records) and J14 (changing the passwords). */
@RunWith(RobolectricTestRunner.class)
public class FundsTest extends ServerTest {



    /** Opens the fund menu, which loads the signed bank account the transfer screens use. */
    static void fundMenu() throws Exception {
        open(GoldMenuActivity.class);
        // The wait ends once MXApplication holds at least one bank account; the next check reads
        // the bank name the in-transfer screen then shows.
        assertTrue(AppRun.waitFor(() -> !MXApplication.getInstance().getBankAccounts().isEmpty()));
    }

    /**
     * amount, password and button are view ids, so one helper drives both the in and out screens,
     * which use different ids.
     */
    static void transfer(Class<? extends android.app.Activity> screen, int amount, int password, int button,
            String money, String tradePassword) {
        // The ids are looked up on the screen that open returns, so they must belong to that
        // screen's layout.
        android.app.Activity activity = open(screen);
        ((EditText) activity.findViewById(amount)).setText(money);
        ((EditText) activity.findViewById(password)).setText(tradePassword);
        activity.findViewById(button).performClick();
    }

    @Test
    public void transfersMoveTheFundsAndShowInTheRecordsAndWrongOnesAreRefused() throws Exception {
        loggedIn();
        // Taken before any transfer so the end check can compare funds by difference.
        double before = available();
        fundMenu();
        assertEquals("中国银行", text(open(InGoldActivity.class), R.id.edt_sign_bank));

        // The first in-transfer uses a password other than the account's 654321 and must be
        // refused with a dialog; the second uses 654321 and goes through.
        transfer(InGoldActivity.class, R.id.edt_in_gold, R.id.edt_in_paswd, R.id.btn_in_gold, "5000", "000000");
        assertTrue(dialogShows("资金密码错误"));
        transfer(InGoldActivity.class, R.id.edt_in_gold, R.id.edt_in_paswd, R.id.btn_in_gold, "5000", "654321");
        assertTrue(dialogShows("入金成功"));
        // 99999999 is far above the funds, so this out-transfer is refused and only the 2000 one
        // after it goes through.
        transfer(OutGoldActivity.class, R.id.edt_out_gold, R.id.edt_out_paswd, R.id.btn_out_gold, "99999999", "654321");
        assertTrue(dialogShows("可用资金不足"));
        transfer(OutGoldActivity.class, R.id.edt_out_gold, R.id.edt_out_paswd, R.id.btn_out_gold, "2000", "654321");
        assertTrue(dialogShows("出金成功"));
        // 5000 in minus 2000 out raises the available funds by 3000; the refused transfers add
        // nothing.
        assertEquals(before + 3000, available(), 0.001);

        TodayBankActivity today = open(TodayBankActivity.class);
        ListView todays = today.findViewById(R.id.today_gold_listview);
        // Two records, the in-transfer first and the out-transfer second; the refused transfers
        // leave none.
        assertTrue(AppRun.waitFor(() -> todays.getAdapter().getCount() == 2));
        assertTrue(listShows(todays, 0, R.id.tv_today_direct, "入金"));
        assertTrue(listShows(todays, 1, R.id.tv_today_direct, "出金"));

        // The history screens show today's records as soon as they open.
        for (Class<? extends EverBankActivity> screen : List.of(EverBankActivity.class, InOutMoneyActivity.class)) {
            // The loop's type needs InOutMoneyActivity to extend EverBankActivity, and both use
            // the same list id, so one check serves both screens.
            ListView history = open(screen).findViewById(R.id.today_gold_listview);
            assertTrue(screen.getSimpleName(), AppRun.waitFor(() -> history.getAdapter().getCount() == 2));
        }
    }

    @Test
    public void aServerThatIsDownEndsEachWaitWithAMessage() throws Exception {
        loggedIn();
        // Before the bank account has loaded, the transfer screens open without one and send nothing.
        transfer(InGoldActivity.class, R.id.edt_in_gold, R.id.edt_in_paswd, R.id.btn_in_gold, "100", "654321");
        transfer(OutGoldActivity.class, R.id.edt_out_gold, R.id.edt_out_paswd, R.id.btn_out_gold, "100", "654321");
        // Only once the account has loaded do transfers reach the server, so the down-server
        // checks come after this.
        fundMenu();
        assertTrue(failsWhileDown(() -> open(GoldMenuActivity.class)));
        assertTrue(failsWhileDown(() -> transfer(InGoldActivity.class, R.id.edt_in_gold, R.id.edt_in_paswd,
                R.id.btn_in_gold, "100", "654321")));
        assertTrue(failsWhileDown(() -> transfer(OutGoldActivity.class, R.id.edt_out_gold, R.id.edt_out_paswd,
                R.id.btn_out_gold, "100", "654321")));
        // These changes fail while the server is down, so 654321 and 123456 stay the passwords for
        // later steps.
        assertTrue(failsWhileDown(() -> changePassword(false, "654321", "777777")));
        assertTrue(failsWhileDown(() -> changePassword(true, "123456", "888888")));
        assertTrue(failsWhileDown(() -> open(TodayBankActivity.class)));
        assertTrue(failsWhileDown(() -> open(EverBankActivity.class)));
    }

    /** Changes the password picked with the selector: the trade one, or after a switch the login one. */
    static void changePassword(boolean login, String old, String fresh) throws Exception {
        // Without a switch the selector shows the trade password; the switch picks position 0 of
        // the popup list, which is read by reflection from pswdChangePopWin.
        ChangeWordActivity change = open(ChangeWordActivity.class);
        if (login) {
            change.findViewById(R.id.edit_envir).performClick();
            PopupWindow picker = (PopupWindow) AppRun.field(change, "pswdChangePopWin");
            ((ListView) picker.getContentView().findViewById(R.id.mx_deposit_banks)).performItemClick(null, 0, 0);
        }
        // Checks the selected password before typing, so a wrong selection fails here rather than
        // at the server.
        assertEquals(login ? "登录密码" : "资金密码", text(change, R.id.edit_envir));
        ((EditText) change.findViewById(R.id.mx_psword_old)).setText(old);
        ((EditText) change.findViewById(R.id.mx_psword_new)).setText(fresh);
        ((EditText) change.findViewById(R.id.edit_psw_ok)).setText(fresh);
        // The new password is typed into both the new and the confirm boxes, so the match check
        // passes.
        change.findViewById(R.id.btn_end).performClick();
    }

    @Test
    public void changedPasswordsWorkAtTheNextLoginAndTransferAndTheOldOnesNoLonger() throws Exception {
        TradeMainActivty activity = loggedIn();
        // Reaches the password screen by the menu path first, through the more menu and its
        // change-password row; the rest of the test opens it directly.
        activity.findViewById(R.id.mx_search_info).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreTradeActivity.class.getName(), more.getComponent().getClassName());
        MoreTradeActivity menu = Robolectric.buildActivity(MoreTradeActivity.class, more).setup().get();
        menu.findViewById(R.id.rl_changepsw).performClick();
        assertEquals(ChangeWordActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The new and confirm boxes differ by one digit, so the screen must stop at its mismatch
        // toast.
        ChangeWordActivity mismatch = open(ChangeWordActivity.class);
        ((EditText) mismatch.findViewById(R.id.mx_psword_new)).setText("777777");
        ((EditText) mismatch.findViewById(R.id.edit_psw_ok)).setText("777778");
        mismatch.findViewById(R.id.btn_end).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        // The trade password 654321 becomes 777777, so the next transfer with 654321 is refused
        // and one with 777777 goes through.
        changePassword(false, "654321", "777777");
        assertTrue(dialogShows("密码修改成功"));
        fundMenu();
        transfer(InGoldActivity.class, R.id.edt_in_gold, R.id.edt_in_paswd, R.id.btn_in_gold, "100", "654321");
        assertTrue(dialogShows("资金密码错误"));
        transfer(InGoldActivity.class, R.id.edt_in_gold, R.id.edt_in_paswd, R.id.btn_in_gold, "100", "777777");
        assertTrue(dialogShows("入金成功"));

        // The login password 123456 becomes 888888; clearing the login info brings back the login
        // tab, where the old password is refused and the new one reaches TradeFragment.
        changePassword(true, "123456", "888888");
        assertTrue(dialogShows("密码修改成功"));
        MXApplication.getInstance().setLoginInfo(null);
        TradeMainActivty again = tradeTab();
        typeLogin(again, "8001", "123456", checkCode(again));
        assertTrue(dialogShows("用户名或密码错误"));
        typeLogin(again, "8001", "888888", checkCode(again));
        assertTrue(AppRun.waitFor(() -> current(again) instanceof TradeFragment));
    }
}
