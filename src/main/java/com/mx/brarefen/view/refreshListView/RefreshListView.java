/*
 * A ListView with a text header and an optional footer that turn vertical swipes into refresh and
 * load-more requests. onTouchEvent records the raw Y when the finger goes down. On release it
 * compares the drag with PULL_DISTANCE: a downward drag with the first row visible calls
 * onRefresh, and an upward drag with the last row visible calls onLoadMore. The refreshing and
 * loading flags block repeat requests until the owner calls stopRefresh or stopLoadMore.
 */
package com.mx.brarefen.view.refreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。表头显示刷新状态和时间，占列表第0项。
 */
public class RefreshListView extends ListView {
    /** 手指拖动超过此距离（像素）松开才触发 */
    private static final int PULL_DISTANCE = 60;
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * Raw Y of the last finger-down, or -1 when no gesture is tracked; a release without a
     * recorded down is ignored.
     */
    private float downY = -1;
    private String refreshTime = "";

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = newHint(context, "下拉刷新");
        footer = newHint(context, "上拉加载更多");
        // Added as a non-selectable header, so it takes list position 0 and the rows start at 1.
        addHeaderView(header, null, false);
    }

    private TextView newHint(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setText(text);
        return view;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The footer is added only when no footer exists yet, so enabling twice does not add it
        // twice; disabling removes it.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        } else if (!enable) {
            removeFooterView(footer);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText("下拉刷新" + refreshTime);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("上拉加载更多");
    }

    public void setRefreshTime(String time) {
        // Stored with a leading newline and label, so the time shows as a second header line; it
        // also replaces the in-progress text if a refresh is still running.
        refreshTime = "\n最后更新：" + time;
        header.setText("下拉刷新" + refreshTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            // A positive dy means the finger moved down; e.g. down at 200 and up at 270 gives 70,
            // which is over 60, so a refresh fires if the list is at its top.
            float dy = ev.getRawY() - downY;
            // Reset so that the next release needs a new finger-down.
            downY = -1;
            if (dy > PULL_DISTANCE && getFirstVisiblePosition() == 0 && !refreshing && listener != null) {
                refreshing = true;
                header.setText("正在刷新…");
                listener.onRefresh();
            } else if (dy < -PULL_DISTANCE && pullLoadEnable && !loading && listener != null
                    && getLastVisiblePosition() >= getCount() - 1) {
                loading = true;
                footer.setText("正在加载…");
                listener.onLoadMore();
            }
        }
        // The base handling always runs, so normal scrolling and clicks still work whether or not
        // a request fired.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
