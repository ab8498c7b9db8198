/*
 * Screen that lists the user's orders. initView starts the order query and shows a wait dialog;
 * when OrderSearchControl parses a successful reply it calls setDatas, which pushes the list from
 * getOrderPositions into OrderAdapter. Tapping a row saves its order number and opens an
 * OrderPopWindow whose delete button routes back to onClick. onClick asks the control to cancel
 * that order, and a successful cancel calls getorder to query the list again.
 */
package com.mx.brarefen.main.ordersearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.BaseActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;
import com.mx.brarefen.main.ordersearch.control.OrderAdapter;
import com.mx.brarefen.main.ordersearch.control.OrderSearchControl;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

public class OrderSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener   {

    private TextView txBack;
    private TextView txtitle;
	private OrderPopWindow orderPopWindow;
	private OrderSearchControl orderControl;
	private ListView orderList;
	private OrderAdapter orderAdapter;
    /**
     * Starts empty so the adapter can be built before the first reply arrives; setDatas replaces
     * it.
     */
    private ArrayList<OrderInfoData> orderInfoDatas = new ArrayList<>();
    private String orderID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_search);
		initView();
		initDatas();
	}

	private void initView() {
		txtitle = (TextView) findViewById(R.id.mx_title);
		txtitle.setText(getString(R.string.mx_menu_ordersech));
		txBack = (TextView) findViewById(R.id.mx_back_settings);
		txBack.setOnClickListener(this);
		orderList=(ListView)findViewById(R.id.order_listview);
		orderList.setOnItemClickListener(this);
		orderControl=new OrderSearchControl(this);
		// The request is queued before the dialog is shown, but Volley delivers its reply later on
		// the main thread, so the dialog is already up before the listener can dismiss it.
		orderControl.getOrderSearch();
		DialogManager.getInstance().showProgressDialog(this, getString(R.string.mx_dialog_wait));
		orderAdapter=new OrderAdapter(orderInfoDatas,this);
		orderList.setAdapter(orderAdapter);
	}
	@Override
	public void IntentMain() {
		TradeMainActivty.showLogin(this);
	}
	@Override
	public void getorder(){
		orderControl.getOrderSearch();}

	private void initDatas() {}
	@Override
	public void setDatas() {
		orderInfoDatas = MXApplication.getInstance().getOrderPositions();
		orderAdapter.setDatas(orderInfoDatas);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;
		case R.id.mx_delete_undo_goods:
			// orderID is the one saved by the last onItemClick, which is the row whose number the
			// popup shows.
			DialogManager.getInstance().showProgressDialog(this, getString(R.string.mx_dialog_wait));
			orderControl.getDelOrder(orderID);
			orderPopWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void taskMore() {}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderInfoData infoData=(OrderInfoData)orderList.getItemAtPosition(position);
        orderID=infoData.getOrderNO();
		// A popup that is showing is dismissed before a new one replaces it, so only one is on
		// screen at a time.
		if (orderPopWindow!=null&&orderPopWindow.isShowing()) {
			orderPopWindow.dismiss();
			orderPopWindow=null;
		}
		orderPopWindow=new OrderPopWindow(this,this,infoData.getOrderNO());

		if (!orderPopWindow.isShowing()) {
			orderPopWindow.showAtLocation((View) findViewById(R.id.order_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
