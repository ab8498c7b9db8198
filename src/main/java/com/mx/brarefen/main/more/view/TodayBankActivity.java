/*
 * Shows today's bank flow entries: on create it shows a progress dialog and asks
 * TodayGoldControl.GetTodayBank for today's date as both start and end. When parsing succeeds the
 * control calls setDatas, which hands MXApplication's bank orders to the adapter; the back label
 * closes the screen.
 */
package com.mx.brarefen.main.more.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.more.control.TodayBankAdapter;
import com.mx.brarefen.main.more.control.TodayGoldControl;
import com.mx.brarefen.main.more.datas.BankOrder;
import com.mx.brarefen.view.DialogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 今日流水
 */
public class TodayBankActivity extends Activity implements View.OnClickListener {

	private ListView goldListView;

	private TextView txBack;

	private TextView txTitle;


	private TodayBankAdapter todayBankAdapter;

	private TodayGoldControl todayGoldControl;
	private ArrayList<BankOrder> bankOrders = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_bank_activity);
		initViews();
		initDatas();
	}

	private void initViews(){
		goldListView = (ListView)findViewById(R.id.today_gold_listview);
		txBack = (TextView)findViewById(R.id.mx_back_settings);
		txTitle  = (TextView)findViewById(R.id.mx_title);
		txTitle.setText(getString(R.string.mx_today_stream));
		txBack.setOnClickListener(this);
	}

	private void initDatas(){
		DialogManager.getInstance().showProgressDialog(this,getString(R.string.mx_dialog_wait));
		todayGoldControl = new TodayGoldControl(this);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// yyyyMMdd text of the device's current date, sent as both Start and End.
		String date = format.format(new Date());
		todayBankAdapter = new TodayBankAdapter(bankOrders, this);
		todayGoldControl.GetTodayBank(date, date);
		// Setting the adapter after queuing works because Volley delivers responses on the main
		// thread, after this method returns.
		goldListView.setAdapter(todayBankAdapter);
	}

	/**
	 * Called by TodayGoldControl after parseBankAccountRsp succeeds, so the shared bank orders
	 * list has just been refilled.
	 */
	public void setDatas()
	{
		ArrayList<BankOrder> temps = MXApplication.getInstance().getBankOrders();
		bankOrders = temps;

		todayBankAdapter.setDatas(temps);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){

			case R.id.mx_back_settings:
				finish();
				break;

			default:
				break;
		}
	}
}
