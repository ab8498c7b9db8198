/*
 * Shows bank flow history for a date range chosen through two date pickers. onCreate must run
 * initViews before initDatas, which writes into the fields and queries today's range through
 * TodayGoldControl.GetEverBank. The search button shows a progress dialog and sends the fields'
 * text as the range; when parsing succeeds the control calls setDatas, which hands MXApplication's
 * ever orders to the adapter.
 */
package com.mx.brarefen.main.more.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import java.util.Calendar;
import java.util.Date;

/**
 * 历史流水
 */
public class EverBankActivity extends Activity implements View.OnClickListener {

	private EditText edtStart;

	private EditText edtEnd;
	private Button btnsearch;

	private ListView goldListView;

	private TextView txBack;

	private TextView txTitle;


	private TodayBankAdapter todayBankAdapter;

	private TodayGoldControl todayGoldControl;
	/**
	 * Starts empty and is the list the adapter is built with; setDatas later points this field at
	 * the shared list.
	 */
	private ArrayList<BankOrder> bankOrders = new ArrayList<>();


	/**
	 * Picker start date, captured once in initCurrent; month is zero-based, as Calendar.MONTH
	 * returns it and DatePickerDialog expects it.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ever_bank_activity);
		initViews();
		initCurrent();
		initDatas();
		initLisitener();
	}

	private void initViews(){
		edtStart = (EditText)findViewById(R.id.edt_starttime);
		edtEnd = (EditText)findViewById(R.id.edt_endtime);
		btnsearch = (Button)findViewById(R.id.btn_search);
		goldListView = (ListView)findViewById(R.id.today_gold_listview);
		txBack = (TextView)findViewById(R.id.mx_back_settings);
		txTitle  = (TextView)findViewById(R.id.mx_title);
		txTitle.setText(getString(R.string.ever_stream));
	}

	private void initCurrent(){
		Calendar calendar = Calendar.getInstance();
		year =  calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Both fields start at today's date, and the first query asks for that range's history.
	 */
	private void initDatas(){
		todayGoldControl = new TodayGoldControl(this);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		String date = format.format(new Date());
		edtStart.setText(date);
		edtEnd.setText(date);
		todayBankAdapter = new TodayBankAdapter(bankOrders, this);
		goldListView.setAdapter(todayBankAdapter);
		// Unlike the search button, this first query shows no progress dialog beforehand.
		todayGoldControl.GetEverBank(date, date);

	}

	/**
	 * Pads a numeric string below 10 with a leading zero: "7" gives "07", "12" stays "12"; a
	 * non-numeric string throws NumberFormatException.
	 */
	public String getStringselectDay(String day){
		int intDay = Integer.parseInt(day);
		if (intDay < 10 ) {
			return "0" + day;
		}else{
			return String.valueOf(day);
		}
	}

	/**
	 * 9 gives "09" and 10 gives "10"; used to build yyyyMMdd text from picker values.
	 */
	public String getselectDay(int day) {
		if (day < 10) {
			return "0" + String.valueOf(day);
		} else {
			return String.valueOf(day);
		}
	}

	private void initLisitener(){
		edtStart.setOnClickListener(this);
		edtEnd.setOnClickListener(this);
		btnsearch.setOnClickListener(this);
		txBack.setOnClickListener(this);
	}

	public void CommitInfo() {

		String startTime = edtStart.getText().toString();
		String endTime = edtEnd.getText().toString();


		// Sends the field text unchanged; both fields hold yyyyMMdd text written by initDatas or a
		// picker.
		todayGoldControl.GetEverBank(startTime, endTime);
	}

	/**
	 * Called by TodayGoldControl after parseBankEverRsp succeeds, so the shared ever orders list
	 * has just been refilled.
	 */
	public void setDatas()
	{
		ArrayList<BankOrder> temps = MXApplication.getInstance().getEverOrders();
		bankOrders = temps;

		todayBankAdapter.setDatas(temps);
	}


	@Override
	public void onClick(View view) {
		DatePickerDialog.OnDateSetListener onDateSetListener;
		switch (view.getId()){
			case R.id.edt_starttime:
				onDateSetListener =new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, hence the +1: monthOfYear 2 and day 5 give
						// the year followed by "03" and "05".
						String thatDate = year + getselectDay(monthOfYear+1) + getselectDay(dayOfMonth);
						edtStart.setText(thatDate);
					}
				};
				// Both pickers open at the date captured in initCurrent, not at the date already
				// in the field.
				DatePickerDialog dialog = new DatePickerDialog(EverBankActivity.this,onDateSetListener,year,month,day);
				dialog.show();
				break;
			case R.id.edt_endtime:
				onDateSetListener =new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
						String thatDate = year + getselectDay(monthOfYear+1) + getselectDay(dayOfMonth);
						edtEnd.setText(thatDate);
					}
				};
				DatePickerDialog enddatePicker = new DatePickerDialog(EverBankActivity.this,onDateSetListener,year,month,day);
				enddatePicker.show();
				break;

			case R.id.btn_search:
				DialogManager.getInstance().showProgressDialog(this,getString(R.string.mx_dialog_wait));
				CommitInfo();
				break;

			case R.id.mx_back_settings:
				finish();
				break;

			default:

				break;
		}
	}

}
