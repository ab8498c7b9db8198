/*
 * A bottom-anchored popup that shows a title with a cancel button and a limit-close button. Cancel
 * dismisses the popup itself, while limit-close goes to the listener the caller passes in, so the
 * caller's onClick must handle R.id.limit_close. A touch released above the inner pop_layout area
 * also dismisses it.
 */
package com.mx.brarefen.main.holdchange;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.brarefen.R;

public class HolderPopWindow extends PopupWindow {

	private View mMenuView;
	private TextView txt_pop_title;
	/**
	 * btn_market_close is declared but not assigned here, so it stays null.
	 */
	public Button btn_cancel, btn_limit_close, btn_market_close;

	@SuppressWarnings("deprecation")
	public HolderPopWindow(Activity context, View.OnClickListener itemsOnClick,
			String title) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the popup's own width and height settings below size the
		// content.
		mMenuView = inflater.inflate(R.layout.holder_pop, null);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		txt_pop_title = (TextView) mMenuView.findViewById(R.id.txt_pop_title);
		btn_limit_close = (Button) mMenuView.findViewById(R.id.limit_close);
		txt_pop_title.setText(title);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_limit_close.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// The popup takes input focus while shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// Semi-transparent ARGB fill painted behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// Dismiss when the touch is released above the popup's content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// getTop is measured inside mMenuView, so it matches event.getY, which is also
				// relative to mMenuView.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including ones that do not
				// dismiss.
				return true;
			}
		});

	}

}
