/*
 * Screen listing today's sale details. initDatas binds DetailsTodayAdapter to the list held by
 * MXApplication and asks TodayDetailsControl.getTodayDetails to load data; the public setDatas
 * re-reads the application's list and passes it to the adapter. The back label finishes the
 * activity.
 */
package com.mx.brarefen.main.salegood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.salegood.control.DetailsTodayAdapter;
import com.mx.brarefen.main.salegood.control.TodayDetailsControl;
import com.mx.brarefen.main.salegood.datas.DetailsToday;

import java.util.ArrayList;

public class DetailsTodayActivity extends Activity implements View.OnClickListener {
	private ListView saleListToday;
	private TextView mxTitle;
	private TodayDetailsControl todayDetailsControl;
	private ArrayList<DetailsToday> detailsTodays;
	private DetailsTodayAdapter goodsTodayAdapter;
	private TextView btnBack;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_details_today);
		// initView must come first since initDatas sets the adapter on saleListToday.
		initView();
		initDatas();
		initListeners();
	}

	private void initDatas() {

		detailsTodays = MXApplication.getInstance().getDetailsTodays();

		todayDetailsControl = new TodayDetailsControl(this);
		// The request is issued before the adapter exists, so setDatas, which dereferences
		// goodsTodayAdapter, must not run until the adapter below has been assigned.
		todayDetailsControl.getTodayDetails();
		goodsTodayAdapter = new DetailsTodayAdapter(detailsTodays, this);
		saleListToday.setAdapter(goodsTodayAdapter);

	}

	private void initView() {
		saleListToday = (ListView) findViewById(R.id.sale_details_good_listview);
	     
		mxTitle = (TextView) findViewById(R.id.mx_title);
		mxTitle.setText(getString(R.string.mx_sale_details));
		
		btnBack = ((TextView) findViewById(R.id.mx_back_settings));

	}

	private void initListeners() {

		btnBack.setOnClickListener(this);
	}

	/**
	 * Fetches the list from the application again and gives it to the existing adapter.
	 */
	public void setDatas() {
		
		detailsTodays = MXApplication.getInstance().getDetailsTodays();
		goodsTodayAdapter.setDatas(detailsTodays);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;

		default:
			break;
		}
	}
}
