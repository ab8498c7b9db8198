/*
 * Robolectric tests for the news list, a news article and the announcements, run against the stub
 * servers with the services started but no login. drag feeds a list a touch gesture, pulling down
 * to refresh or pushing up to load more. The tests read items from the RefreshListView adapters
 * and from the titles cached in MXApplication. The article test also sends its Intent through a
 * Parcel and clears the cached title, so the article screen has to rebuild from the Intent alone.
 */
package com.mx.brarefen.main.news;

import static com.mx.brarefen.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mx.brarefen.AppRun;
import com.mx.brarefen.R;
import com.mx.brarefen.ServerTest;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.news.datas.NewsTitle;
import com.mx.brarefen.main.notice.NoticeActivtiy;
import com.mx.brarefen.main.notice.NoticeInfoActivity;
import com.mx.brarefen.view.refreshListView.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs J16 (news, pull to refresh, an article) and J17 (announcements, started by Intent). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerTest {


    /** A drag of dy pixels on the list, then release. */
    static void drag(ListView list, float dy) {
        // All three events share one down time, making one gesture; the move stops halfway before
        // the release at 200 + dy, so dy 200 goes 200 → 300 → 400 and dy -200 goes 200 → 100 → 0.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 200 + dy / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 200 + dy, 0));
    }

    @Test
    public void newsListsBeforeALoginRefreshesAndOpensAnArticleWithItsBrackets() throws Exception {
        AppRun.startServices();
        TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
        ((RadioButton) activity.findViewById(R.id.rb_news)).performClick();
        RefreshListView list = current(activity).getView().findViewById(R.id.mx_lis_content);
        // Five adapter rows hold the three titles plus one more row on each side, which is why the
        // first title is read at position 1.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 1 + 3 + 1));
        NewsTitle first = (NewsTitle) list.getItemAtPosition(1);
        assertEquals("国际金价小幅走高(美元回落)", first.getTitle());
        // The time is kept as a 13-digit string, the length of a current time in milliseconds
        // since the epoch.
        assertTrue(first.getTime(), first.getTime().matches("\\d{13}"));

        // With the cache cleared, the wait for three titles can only pass if the pull-down refresh
        // loads them again.
        MXApplication.getInstance().getNewsTitles().clear();
        drag(list, 200);
        assertTrue(AppRun.waitFor(() -> MXApplication.getInstance().getNewsTitles().size() == 3));
        // Pushing up asks for more titles; the stub has none left, so a toast says so.
        drag(list, -200);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        // A failed refresh ends its wait too.
        assertTrue(failsWhileDown(() -> drag(list, 200)));

        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Building the article while the server is down must end its wait; the same intent is used
        // again below.
        assertTrue(failsWhileDown(() -> Robolectric.buildActivity(NewsInfoAcitivtiy.class, opened).setup()));
        // The article opens again from its intent alone, as after the process was ended.
        Parcel parcel = Parcel.obtain();
        // Writing the intent to a Parcel and reading it back leaves only what the intent itself
        // holds; setDataPosition(0) rewinds so the read starts at the first byte.
        opened.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent restored = Intent.CREATOR.createFromParcel(parcel);
        // The extras hold a NewsTitle, which needs its class loader to be read back.
        restored.setExtrasClassLoader(NewsTitle.class.getClassLoader());
        // With the cached title cleared, the title and content can only come from the restored
        // intent and the server.
        MXApplication.getInstance().setNewsTitle(null);
        NewsInfoAcitivtiy article = Robolectric.buildActivity(NewsInfoAcitivtiy.class, restored).setup().get();
        assertTrue(AppRun.waitFor(() -> text(article, R.id.newinfo_content).contains("短期内(一至两周)")));
        assertEquals("国际金价小幅走高(美元回落)", text(article, R.id.newinfo_title));
        article.findViewById(R.id.mx_back_settings).performClick();
        // Back starts an activity rather than finishing, and carries trade_key "13" in its bundle.
        Intent back = shadowOf(article).getNextStartedActivity();
        assertEquals("13", back.getBundleExtra("bundle").getString(MXGLoba.trade_key));
    }

    @Test
    public void announcementsListAndOneOpensWithItsText() throws Exception {
        AppRun.startServices();
        NoticeActivtiy notices = Robolectric.buildActivity(NoticeActivtiy.class).setup().get();
        RefreshListView list = notices.findViewById(R.id.mx_lis_notice);
        // Four rows are the two announcements plus one on each side; the adapter is null until the
        // first load, hence the null check.
        assertTrue(AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 2 + 1));
        // A refresh reuses the screen's control and its request queue, and when it fails it ends
        // its wait.
        Object control = AppRun.field(notices, "noticeControl");
        assertTrue(failsWhileDown(() -> drag(list, 200)));
        assertTrue(control == AppRun.field(notices, "noticeControl"));
        assertTrue(failsWhileDown(() -> Robolectric.buildActivity(NoticeActivtiy.class).setup()));

        // Position 2 is the second announcement, whose title is checked on the info screen.
        list.performItemClick(null, 2, 2);
        Intent opened = shadowOf(notices).getNextStartedActivity();
        assertTrue(failsWhileDown(() -> Robolectric.buildActivity(NoticeInfoActivity.class, opened).setup()));
        // After the build while down, a second build from the same intent must load the title and
        // text.
        NoticeInfoActivity notice = Robolectric.buildActivity(NoticeInfoActivity.class, opened).setup().get();
        assertTrue(AppRun.waitFor(() -> text(notice, R.id.notinfo_title).equals("关于新品申购的公告(新银一号、新金二号)")));
        assertTrue(text(notice, R.id.notinfo_content).startsWith("新银一号"));
    }
}
