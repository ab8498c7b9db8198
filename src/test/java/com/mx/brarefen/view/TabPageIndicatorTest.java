/*
 * Builds a three-page ViewPager under Robolectric and attaches a TabPageIndicator to it. It then
 * checks that both a tab click and setCurrentItem move the pager. It also checks that each
 * resulting selection reaches the listener registered on the indicator.
 */
package com.mx.brarefen.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.brarefen.view.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabPageIndicatorTest {

    @Test
    public void aTabOpensItsPageAndThePageChangeReachesTheIndicatorsListener() {
        // setup() takes the activity through its lifecycle up to resumed, so the views below get a
        // working context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] titles = {"分时图", "日线", "周线"};
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is its own key, because instantiateItem returns the TextView it adds,
                // so the pager matches pages by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabPageIndicator indicator = new TabPageIndicator(activity, null);
        indicator.setViewPager(pager);
        // The positions are recorded in the order onPageSelected fires. The final check expects
        // exactly [2, 1], with no entry for the initial page 0.
        final List<Integer> selected = new ArrayList<Integer>();
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // The cast requires the indicator's first child to be a LinearLayout holding one TextView
        // per page, in adapter order. So child 2 shows titles[2].
        LinearLayout tabs = (LinearLayout) indicator.getChildAt(0);
        assertEquals("周线", ((TextView) tabs.getChildAt(2)).getText().toString());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // This moves the pager from 2 to 1, giving the second listener call.
        indicator.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("[2, 1]", selected.toString());
    }
}
