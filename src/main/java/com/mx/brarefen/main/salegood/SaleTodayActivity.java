/*
 * Shows today's orders from the application-wide store and lets the user pick one to act on.
 * onCreate must run initView before initDatas, because initDatas attaches the adapter to the list
 * view that initView looks up. initDatas starts a TadaySaleSearch query and builds the adapter
 * from a copy of the list as it stands at that moment. setDatas later pushes a fresh copy into the
 * adapter. Tapping a row records its order number in orderID and opens an OrderPopWindow, and the
 * delete click then sends that number to TadaySaleSearch.getDelOrder.
 */
package com.mx.brarefen.main.salegood;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.ordersearch.OrderPopWindow;
import com.mx.brarefen.main.salegood.control.GoodsTodayAdapter;
import com.mx.brarefen.main.salegood.control.TadaySaleSearch;
import com.mx.brarefen.main.salegood.datas.SaleToday;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

/***
 * 
 * Desc 申购查询, OrderSearch
 * 
 */
public class SaleTodayActivity extends Activity implements OnClickListener, OnItemClickListener {

	private ListView saleListToday;

	private GoodsTodayAdapter goodsTodayAdapter;
	

	private TextView mxTitle;
	private TextView btnBack;
	private TadaySaleSearch tadaySaleSearch;
	
	/**
	 * Same list object the application holds; the adapter keeps its own clone, so changes to this
	 * list are not shown until setDatas runs.
	 */
	private ArrayList<SaleToday> saleTodays;
	private OrderPopWindow orderPopWindow;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.sale_today_activity);
		 initView();
		 initDatas();
		 initListeners();
	 }

    /**
     *初始化数据
     */
    private void initDatas() {

    	saleTodays = MXApplication.getInstance().getSaleTodays();
    	tadaySaleSearch = new TadaySaleSearch(this);
    	// The query is queued before the adapter exists, so the adapter starts from whatever the
    	// shared list holds right now.
    	tadaySaleSearch.getTodaySale();
        goodsTodayAdapter = new GoodsTodayAdapter(saleTodays,this);
        saleListToday.setAdapter(goodsTodayAdapter);
    }

    /**
     *初始化View
     */
    private void initView() {
    	
    	saleListToday = (ListView) findViewById(R.id.sale_today_good_listview);
    	mxTitle = (TextView) findViewById(R.id.mx_title);
    	mxTitle.setText(getString(R.string.mx_sale_search));
    	btnBack = (TextView) findViewById(R.id.mx_back_settings);
    	
    }
    
    /***
     * 查询委托
     */
    public void getorder(){
    	tadaySaleSearch.getTodaySale();
    }
    
//    刷新数据
    public void setDatas(){
    	// Re-reads the shared list because the adapter holds a clone and does not see changes made
    	// since its last copy.
    	saleTodays = MXApplication.getInstance().getSaleTodays();
    	goodsTodayAdapter.setDatas(saleTodays);
    }

    
    /**
     * Order number of the last tapped row; it stays null until a row is tapped.
     */
    private String  orderID;

    /**
     *设置监听
     */
    private void initListeners() {
        /**返回主界面**/
    	btnBack.setOnClickListener(this);
    	saleListToday.setOnItemClickListener(this);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition goes through the adapter's getItem, which returns a SaleToday from the
		// adapter's cloned list.
		SaleToday saleToday = (SaleToday) saleListToday.getItemAtPosition(position);
		orderID = saleToday.getOrderNO();
		// Only one popup is kept: an open one is closed before a new one replaces it.
		if(orderPopWindow!= null && orderPopWindow.isShowing()){
			orderPopWindow.dismiss();
			orderPopWindow = null;
		}
			
		// The activity is passed twice; the delete case in onClick uses the orderID set just
		// above.
		orderPopWindow = new OrderPopWindow(this, this, saleToday.getOrderNO());
		if (!orderPopWindow.isShowing())
			orderPopWindow.showAtLocation((View) findViewById(R.id.order_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;
		case R.id.mx_delete_undo_goods:
			
			// The progress dialog is shown before the delete request is queued, so it covers the
			// whole wait.
			DialogManager.getInstance().showProgressDialog(this, getString(R.string.mx_dialog_wait));
			tadaySaleSearch.getDelOrder(orderID);
			orderPopWindow.dismiss();
			
			break;
		default:
			break;
		}
		 
	}
    
}
