/*
 * A scrolling row of text tabs bound to a ViewPager. setViewPager makes this view the pager's
 * page-change listener, builds one tab per adapter page and highlights the current page. Tab
 * clicks and swipes both lead to onPageSelected, which recolours the tabs and passes the event on
 * to the listener set through setOnPageChangeListener; scroll callbacks are passed on too.
 * setViewPager must run before setCurrentItem, which uses the stored pager.
 */
package com.mx.brarefen.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager上方的页签：每页一个，标题取自适配器的getPageTitle；点击页签切换页面，
 * 页面切换转发给setOnPageChangeListener设置的监听者。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = 0xFFE53935;
    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = new LinearLayout(context);
        addView(tabLayout);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // This replaces any listener set directly on the pager, so other listeners must go through
        // setOnPageChangeListener.
        pager.setOnPageChangeListener(this);
        // Cleared first so that binding again does not keep tabs from an earlier adapter.
        tabLayout.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // The pager must already have its adapter; tabs are built only here, so pages added later
        // get no tab.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for each tab's click handler; e.g. the third tab always selects page 2.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            tabLayout.addView(tab);
        }
        selectTab(pager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        // Highlights the tab here as well as through the pager's callback.
        selectTab(item);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void selectTab(int item) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            // The selected tab is drawn in red and the others in dark grey; an out-of-range item
            // leaves every tab grey.
            tab.setTextColor(i == item ? SELECTED_COLOR : Color.DKGRAY);
            tab.setSelected(i == item);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
