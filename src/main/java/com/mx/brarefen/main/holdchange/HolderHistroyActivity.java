/*
 * Lets the user pick a start and end day and lists history orders taken from MXApplication's
 * shared state. onCreate must find the views first, then fill both fields with today's date and
 * bind the adapter, and only then attach click listeners, because initDates writes to the views
 * that initView looks up. Tapping a date field opens a date picker that rewrites that field. The
 * search button passes both field texts to HolderHistoryControl.getdetails. setDatas re-reads the
 * shared list into the adapter; it is public and is not called from this class.
 */
package com.mx.brarefen.main.holdchange;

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
import com.mx.brarefen.main.holdchange.control.HolderHistoryControl;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;
import com.mx.brarefen.main.ordersearch.control.OrderHistoryAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class HolderHistroyActivity extends Activity implements
		View.OnClickListener {
	private EditText edtStart, edtEnd;
	private Button btnsearch;
	private TextView mx_back, mx_title;
	/**
	 * year, month and day hold the date captured once in initCurrent. Both pickers always open at
	 * that date, because onDateSet rewrites only the text field and never these fields.
	 */
	private int year;
	private int month;
	private int day;
	private HolderHistoryControl holderHistoryControl;
	private OrderHistoryAdapter orderAdapter;
	private ArrayList<OrderInfoData> orderInfoDatas;

	private ListView sale_good_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holder_history);
		initView();
		initCurrent();
		initLisitener();
	}

	private void initLisitener() {
		edtStart.setOnClickListener(this);
		edtEnd.setOnClickListener(this);
		btnsearch.setOnClickListener(this);
		mx_back.setOnClickListener(this);
	}

	private void initCurrent() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		initDates(year, month, day);
	}

	private void initDates(int year, int monthOfYear, int dayOfMonth) {
		// Builds an eight-digit day string: the year, then the 1-based month and the day, each
		// padded to two digits. For example, month index 0 becomes "01" and day 5 becomes "05",
		// and both are appended after the year.
		edtStart.setText(year + getselectDay(monthOfYear + 1)
				+ getselectDay(dayOfMonth));
		edtEnd.setText(year + getselectDay(monthOfYear + 1)
				+ getselectDay(dayOfMonth));
		// The adapter is built on the list object held by MXApplication, so setDatas must hand it
		// a fresh list for the screen to change.
		orderInfoDatas = MXApplication.getInstance().getHistroyOrder();
		holderHistoryControl = new HolderHistoryControl(this);
		orderAdapter = new OrderHistoryAdapter(orderInfoDatas, this);
		sale_good_listview.setAdapter(orderAdapter);
		mx_title.setText(getString(R.string.trade_ever_undo));
	}

	private void initView() {
		edtStart = (EditText) findViewById(R.id.edt_starttime);
		edtEnd = (EditText) findViewById(R.id.edt_endtime);
		btnsearch = (Button) findViewById(R.id.btn_search);
		mx_back = (TextView) findViewById(R.id.mx_back_settings);
		sale_good_listview = (ListView) findViewById(R.id.sale_good_listview);
		mx_title = (TextView) findViewById(R.id.mx_title);
	}

	/**
	 * Pads a numeric string below 10 with a leading zero. Integer.parseInt throws
	 * NumberFormatException if the text is not an integer.
	 */
	public String getStringselectDay(String str) {
		String st = "";
		if (Integer.parseInt(str) < 10) {
			st = "0" + str;
		} else {
			st = str;
		}
		return st;
	}

	/**
	 * Values under 10 get a leading zero, so 3 gives "03" and 12 gives "12".
	 */
	public String getselectDay(int i) {
		String st = "";
		if (i < 10) {
			st = "0" + i;
		} else {
			st = i + "";
		}
		return st;
	}

	/**
	 * Sends the field texts exactly as shown, so a start day after the end day is passed on
	 * unchanged.
	 */
	public void CommitInfo() {
		holderHistoryControl.getdetails(edtStart.getText().toString(), edtEnd
				.getText().toString());
	}

	public void setDatas() {
		orderInfoDatas = MXApplication.getInstance().getHistroyOrder();
		orderAdapter.setDatas(orderInfoDatas);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.edt_starttime:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear from the picker is zero-based, hence the +1 before padding.
					edtStart.setText(year
							+ getselectDay(monthOfYear + 1)
							+ getselectDay(dayOfMonth));
				}

			}, year, month, day).show();
			break;
		case R.id.edt_endtime:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					edtEnd.setText(year + getselectDay(monthOfYear + 1)
							+ getselectDay(dayOfMonth));
				}
			}, year, month, day).show();
			break;
		case R.id.btn_search:
			CommitInfo();
			break;
		case R.id.mx_back_settings:
			finish();
			break;
		}
	}
}
