/*
 * A HorizontalScrollView that forwards every scroll change to its registered listeners after its
 * own handling, in the order they were added. Several views can register to follow one scroll
 * position, such as list rows following a header.
 */
package com.mx.brarefen.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滚动时通知所有监听者，列表各行借此跟随表头一起滚动
 */
public class MyHorScrollView extends HorizontalScrollView {
    /**
     * Listeners are never removed and duplicates are kept, so a listener registered twice is
     * called twice.
     */
    private final List<OnScrollChangedListener> listeners = new ArrayList<OnScrollChangedListener>();

    public MyHorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : listeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
