/*
 * Covers the home page shortcuts, the picture loaded from the server, the open-account page, the
 * about menu, the update check and log out, all against the replacement servers. The @Before pins
 * the stub's versionCode at 1 before each test, so a test that raises it does not affect the next
 * one. started clicks a shortcut on the current fragment and returns the class name of the
 * activity that the click started, or null if none was started. This is how a shortcut that only
 * shows a toast is told apart from one that opens a page.
 */
package com.mx.brarefen.main.about;

import static com.mx.brarefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.Stubs;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.OpenUserActivity;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.market.MarketFragment;
import com.mx.brarefen.main.more.GoldMenuActivity;
import com.mx.brarefen.main.salegood.SaleGoodsActivity;
import com.mx.brarefen.main.update.UpdateActivtity;
import com.mx.brarefen.main.update.datas.Update;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/** Jobs J18 (home page shortcuts, picture, open account) and J19 (about, update check, log out). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {


    @Before
    public void currentVersion() throws Exception {
        // Tests that raise this value, such as the update check, rely on it being reset here.
        Stubs.start().trade.versionCode = 1;
    }

    static String started(TradeMainActivty activity, int shortcut) {
        current(activity).getView().findViewById(shortcut).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so each call sees
        // only what the latest click started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void shortcutsLeadWhereTheySayAndThePictureComesFromTheServer() throws Exception {
        AppRun.startServices();
        TradeMainActivty home = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        ImageView picture = current(home).getView().findViewById(R.id.top_image);
        // The picture counts as loaded only once it is a bitmap 240 pixels wide.
        assertTrue(AppRun.waitFor(() -> {
            Drawable image = picture.getDrawable();
            return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 240;
        }));

        // Before login, the sale and transfer shortcuts start nothing, and the sale shortcut shows
        // a toast asking the user to log in.
        assertNull(started(home, R.id.img_sale));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(started(home, R.id.img_churu));
        assertEquals(AboutMenuActivity.class.getName(), started(home, R.id.img_about));
        assertEquals(OpenUserActivity.class.getName(), started(home, R.id.img_kaihu));

        OpenUserActivity open = open(OpenUserActivity.class);
        assertEquals(MXGLoba.HTTP + "/Download/wap.aspx",
                shadowOf((WebView) open.findViewById(R.id.web_open_user)).getLastLoadedUrl());

        current(home).getView().findViewById(R.id.img_market).performClick();
        assertTrue(current(home) instanceof MarketFragment);
        assertEquals("行情", text(home, R.id.mx_main_title));

        // After login, the first tab is clicked so that current() returns the home fragment, whose
        // shortcuts now open the sale and transfer menus.
        TradeMainActivty loggedIn = loggedIn();
        ((android.widget.RadioButton) loggedIn.findViewById(R.id.rb_first)).performClick();
        assertEquals(SaleGoodsActivity.class.getName(), started(loggedIn, R.id.img_sale));
        assertEquals(GoldMenuActivity.class.getName(), started(loggedIn, R.id.img_churu));
    }

    @Test
    public void aboutPagesTheUpdateCheckAndLogOut() throws Exception {
        AppRun.startServices();
        AboutMenuActivity about = open(AboutMenuActivity.class);
        int[] rows = {R.id.about_my, R.id.mianze, R.id.update};
        Class<?>[] pages = {AboutActivity.class, DisclaimerActivity.class, UpdateActivtity.class};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            // Each started page is also built from its own intent, so its creation code runs as
            // well.
            Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), page).setup();
        }

        // Opened before the login, as a user may do; the log out then uses the login made later.
        UpdateActivtity settings = open(UpdateActivtity.class);
        // The settings page shows the installed version name, 3.0.4.
        assertEquals("3.0.4", text(settings, R.id.about_intenter));
        settings.findViewById(R.id.mx_update).performClick();
        assertTrue(dialogShows("已是最新版本"));
        // With versionCode raised to 2, the next check must report a new version and show its
        // name, 3.0.5, in the dialog.
        Stubs.start().trade.versionCode = 2;
        Stubs.start().trade.versionName = "3.0.5";
        settings.findViewById(R.id.mx_update).performClick();
        assertTrue(dialogShows("发现新版本 3.0.5\n版本 3.0.5"));

        loggedIn();
        // A log out that fails ends its wait and keeps the login.
        assertTrue(failsWhileDown(() -> {
            settings.findViewById(R.id.tx_cancel).performClick();
            // The positive button of the confirm dialog sends the log out while the server is
            // down.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }));
        assertTrue(MXApplication.getInstance().getLoginInfo() != null);
        settings.findViewById(R.id.tx_cancel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The login is cleared only after the log-out reply arrives, so the test waits for it
        // instead of checking at once.
        assertTrue(AppRun.waitFor(() -> MXApplication.getInstance().getLoginInfo() == null));
        Intent login = shadowOf(settings).getNextStartedActivity();
        // The login screen that follows receives trade_key 14 in its bundle.
        assertEquals("14", login.getBundleExtra("bundle").getString(MXGLoba.trade_key));
    }

    @Test
    public void theUpdateXmlGivesTheVersion() throws Exception {
        // The spaces around 7 and the parentheses in the log must survive parsing: " 7 " has to
        // come back as the number 7.
        Update update = Update.parse(new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"utf-8\"?><update>"
                + "<versionCode> 7 </versionCode><versionName>3.1</versionName><updateLog>修正(若干)问题</updateLog></update>")
                .getBytes(StandardCharsets.UTF_8)));
        assertEquals(7, update.getVersionCode());
        assertEquals("3.1", update.getVersionName());
        assertEquals("修正(若干)问题", update.getUpdateLog());
    }
}
