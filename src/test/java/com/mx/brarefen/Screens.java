package com.mx.brarefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.MainActivity;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.accountcost.AccountActivity;
import com.mx.brarefen.main.trade.TradeFragment;
import com.mx.brarefen.view.LoadingDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** What a user sees and does on the app's screens, for the job tests. */
public final class Screens {

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static Fragment current(TradeMainActivty activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.menu_content);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static boolean listShows(ListView list, int row, int id, String value) {
        if (list.getAdapter() == null || list.getAdapter().getCount() <= row) {
            return false;
        }
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString().equals(value);
    }

    /**
     * Opens a history screen, searches it from today to today and returns its result list (every
     * history screen names it sale_good_listview).
     */
    public static ListView searchToday(Class<? extends Activity> screen) {
        Activity history = open(screen);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        ((EditText) history.findViewById(R.id.edt_starttime)).setText(today);
        ((EditText) history.findViewById(R.id.edt_endtime)).setText(today);
        history.findViewById(R.id.btn_search).performClick();
        return history.findViewById(R.id.sale_good_listview);
    }

    /** The available funds that the account screen shows. */
    public static double available() throws Exception {
        AccountActivity funds = open(AccountActivity.class);
        assertTrue(AppRun.waitFor(() -> text(funds, R.id.account_catch).length() > 0));
        return Double.parseDouble(text(funds, R.id.account_catch));
    }

    /** The message of the latest dialog, "" while there is none. */
    public static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    public static boolean dialogShows(String message) throws InterruptedException {
        return AppRun.waitFor(() -> dialogMessage().equals(message));
    }

    public interface Step {
        void run() throws Exception;
    }

    /**
     * Takes a step while the trading server answers every call with an error: true once no wait
     * dialog shows and a dialog says that the request failed.
     */
    public static boolean failsWhileDown(Step step) throws Exception {
        ShadowAlertDialog.reset();
        Stubs.start().trade.down = true;
        try {
            step.run();
            return AppRun.waitFor(() -> dialogMessage().equals("网络请求失败，请稍后重试")
                    && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        } finally {
            Stubs.start().trade.down = false;
        }
    }

    /** The app from its start, on the 交易 tab: the login fragment until a login. */
    public static TradeMainActivty tradeTab() throws Exception {
        AppRun.startServices();
        assertTrue(AppRun.waitForQuotes());
        TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_trade)).performClick();
        assertTrue(current(activity) instanceof MainActivity);
        return activity;
    }

    public static String checkCode(TradeMainActivty activity) {
        return text(current(activity).getView(), R.id.img_yanzheng);
    }

    public static void typeLogin(TradeMainActivty activity, String user, String password, String code) {
        View login = current(activity).getView();
        ((EditText) login.findViewById(R.id.mx_login_account)).setText(user);
        ((EditText) login.findViewById(R.id.mx_login_pasw)).setText(password);
        ((EditText) login.findViewById(R.id.edit_yanzheng)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in on the 交易 tab and returns the activity showing the trade menu. */
    public static TradeMainActivty loggedIn(String user, String password) throws Exception {
        TradeMainActivty activity = tradeTab();
        typeLogin(activity, user, password, checkCode(activity));
        assertTrue(AppRun.waitFor(() -> current(activity) instanceof TradeFragment));
        // The trade menu has loaded its commodities, as a user sees before picking a row.
        assertTrue(AppRun.waitFor(() -> MXApplication.getInstance().getOpenProducts().size() == 5));
        return activity;
    }

    public static TradeMainActivty loggedIn() throws Exception {
        return loggedIn("8001", "123456");
    }
}
