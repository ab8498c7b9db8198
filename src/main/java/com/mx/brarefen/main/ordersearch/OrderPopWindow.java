/*
 * Bottom popup that shows an order number with a delete button and a cancel button. The
 * constructor inflates the layout, puts the given order id into the title, wires cancel to dismiss
 * and hands delete to the caller's listener. It then sets width, height, focus, animation and a
 * translucent background.
 */
package com.mx.brarefen.main.ordersearch;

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

public class OrderPopWindow extends PopupWindow {

	public Button btn_cancel;
	public Button  tas_delete_undo_goods;
	private View mMenuView;
    private TextView txt_pop_title;

	/**
	 * The delete listener comes from the caller, so the caller does the deleting; this window
	 * dismisses itself only on cancel or on a tap outside the panel.
	 */
	public OrderPopWindow(Activity context,View.OnClickListener itemsOnClick,final String orderid ) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.undo_popwindow, null);
		btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        txt_pop_title=(TextView) mMenuView.findViewById(R.id.txt_pop_title);
		tas_delete_undo_goods = (Button) mMenuView.findViewById(R.id.mx_delete_undo_goods);
		txt_pop_title.setText(orderid);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		tas_delete_undo_goods.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// A touch above the top edge of pop_layout counts as outside the panel, and
				// releasing there dismisses the popup. Every touch, inside or outside, is consumed
				// by returning true.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
