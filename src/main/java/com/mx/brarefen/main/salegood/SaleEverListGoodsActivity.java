/*
 * Screen that searches sales between two dates. onCreate binds the views, fills both date fields
 * with today's date as year followed by two-digit month and day, sets the title, and gives
 * GoodsTodayAdapter the SaleToday list held by MXApplication. Tapping a date field opens a picker
 * that rewrites that field in the same format. The search button sends both field strings to
 * EverOrderControl.getEverSale, and the public setDatas re-reads the application's list and hands
 * it to the adapter.
 */
package com.mx.brarefen.main.salegood;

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
import com.mx.brarefen.main.salegood.control.EverOrderControl;
import com.mx.brarefen.main.salegood.control.GoodsTodayAdapter;
import com.mx.brarefen.main.salegood.datas.SaleToday;

import java.util.ArrayList;
import java.util.Calendar;

public class SaleEverListGoodsActivity extends Activity implements
		View.OnClickListener {
	private EditText edtStart;
	private EditText edtEnd;
	private Button btnsearch;
	private ListView sale_good_listview;
	private EverOrderControl everOrderControl;
	private ArrayList<SaleToday> saleEvers;
	private GoodsTodayAdapter goodsTodayAdapter;
	private TextView mx_title;
	/**
	 * Today's date from initCurrent, month zero-based; every picker opens on these values.
	 */
	private int year, month, day;

	private TextView mx_back;

	/**
	 * initView must precede initCurrent, which writes into the fields, title and list; listeners
	 * come last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_ever_list_activity);
		initView();
		initCurrent();
		initLisitener();
	}

	private void initLisitener() {
		edtStart.setOnClickListener(this);
		edtEnd.setOnClickListener(this);
		mx_back.setOnClickListener(this);
		btnsearch.setOnClickListener(this);

	}

	private void initCurrent() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Zero-based month, kept raw for DatePickerDialog; one is added only for the displayed
		// text.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		initDates(year, month, day);
	}

	private void initDates(int year, int month, int day) {
		// With month index 10 and day 9 the fields read the year followed by "11" and "09".
		edtStart.setText(year + getselectDay(month + 1) + getselectDay(day));
		edtEnd.setText(year + getselectDay(month + 1) + getselectDay(day));
		mx_title.setText(getString(R.string.mx_sale_ever_search));

		everOrderControl = new EverOrderControl(this);

		// The adapter wraps the application's list instance; setDatas fetches it again rather than
		// reusing this field.
		saleEvers = MXApplication.getInstance().getSaleEvers();
		goodsTodayAdapter = new GoodsTodayAdapter(saleEvers, this);
		sale_good_listview.setAdapter(goodsTodayAdapter);
	}

	private void initView() {
		edtStart = (EditText) findViewById(R.id.edt_starttime);
		edtEnd = (EditText) findViewById(R.id.edt_endtime);
		btnsearch = (Button) findViewById(R.id.btn_search);
		mx_back = (TextView) findViewById(R.id.mx_back_settings);
		mx_title = (TextView) findViewById(R.id.mx_title);
		sale_good_listview = (ListView) findViewById(R.id.sale_good_listview);

	}

	/**
	 * Passes the raw field text, which is in the padded year-month-day form when set by this
	 * screen.
	 */
	public void CommitInfo() {
		everOrderControl.getEverSale(edtStart.getText().toString(), edtEnd
				.getText().toString());
	}

	/**
	 * Pads a numeric string below 10 with a leading zero, e.g. "4" becomes "04"; non-numeric input
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public String getStringselectDay(String day) {
		String selectDay = day;
		int int_Day = Integer.parseInt(selectDay);
		if (int_Day < 10) {
			selectDay = "0" + day;
		}
		return String.valueOf(selectDay);
	}

	/**
	 * Re-reads the application's SaleToday list and gives it to the adapter built in initDates.
	 */
	public void setDatas() {
		saleEvers = MXApplication.getInstance().getSaleEvers();
		goodsTodayAdapter.setDatas(saleEvers);
	}

	/**
	 * Returns two digits for values under 10, e.g. 8 becomes "08", and the plain number otherwise.
	 */
	public String getselectDay(int day) {
		String selectDay;
		if (day < 10) {
			selectDay = "0" + String.valueOf(day);
		} else {
			selectDay = String.valueOf(day);
		}
		return selectDay;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;

		case R.id.btn_search:
			CommitInfo();
			break;

		case R.id.edt_starttime:
			// The listener's year, monthOfYear and dayOfMonth shadow the fields, so picking a date
			// leaves the stored date unchanged and the next dialog still opens on today.
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// Adds one to the zero-based month before padding.
					edtStart.setText(year + getselectDay(monthOfYear + 1)
							+ getselectDay(dayOfMonth));

				}
			}, year, month, day).show();

			break;

		case R.id.edt_endtime:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					edtEnd.setText(year + getselectDay(monthOfYear + 1)
							+ getselectDay(dayOfMonth));

				}
			}, year, month, day).show();

			break;
		}

	}
}
