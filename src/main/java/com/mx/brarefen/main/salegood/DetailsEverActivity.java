/*
 * Screen that lists sale detail records between two dates. onCreate binds the views, fills both
 * date fields with today's date as year followed by two-digit month and day, and gives
 * DetailsTodayAdapter the list held by MXApplication. Tapping a date field opens a picker that
 * rewrites that field in the same format. The search button sends both field strings to
 * EverDetailsControl.getEverSale, and the public setDatas re-reads the application's list and
 * hands it to the adapter.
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
import com.mx.brarefen.main.salegood.control.DetailsTodayAdapter;
import com.mx.brarefen.main.salegood.control.EverDetailsControl;
import com.mx.brarefen.main.salegood.datas.DetailsToday;

import java.util.ArrayList;
import java.util.Calendar;

public class DetailsEverActivity extends Activity implements View.OnClickListener {
	private EditText edtStart;
	private EditText edtEnd;
	private Button btnsearch;
	private ListView sale_good_listview;
	private EverDetailsControl everDetailsControl;
	private ArrayList<DetailsToday> detailsEvers;
	private DetailsTodayAdapter detailsTodayAdapter;

	private TextView mx_title;
	/**
	 * Today's date from initCurrent, with month zero-based as Calendar returns it; both pickers
	 * open on these values.
	 */
	private int year, month, day;

	private TextView mx_back;

	/**
	 * initView must run first because initCurrent writes into the date fields and list, and
	 * listeners are attached only once every view is found.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_history);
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
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is kept that way because DatePickerDialog expects it;
		// one is added only when formatting text.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		initDates(year, month, day);
	}

	private void initDates(int year, int month, int day) {
		// For month index 2 and day 5 this appends "03" then "05" to the year, so both fields
		// start on the same day.
		edtStart.setText(year + getselectDay(month + 1) + getselectDay(day));
		edtEnd.setText(year + getselectDay(month + 1) + getselectDay(day));
		everDetailsControl = new EverDetailsControl(this);

		// The adapter is built on the application's list instance, and setDatas later fetches that
		// list again to pass it in.
		detailsEvers = MXApplication.getInstance().getDetailsEvers();
		detailsTodayAdapter = new DetailsTodayAdapter(detailsEvers, this);
		sale_good_listview.setAdapter(detailsTodayAdapter);
	}

	private void initView() {
		edtStart = (EditText) findViewById(R.id.edt_starttime);
		edtEnd = (EditText) findViewById(R.id.edt_endtime);
		btnsearch = (Button) findViewById(R.id.btn_search);
		sale_good_listview = (ListView) findViewById(R.id.sale_good_listview);

		mx_back = (TextView) findViewById(R.id.mx_back_settings);
		
		mx_title = (TextView) findViewById(R.id.mx_title);
		
		mx_title.setText(getString(R.string.mx_sale_ever_details));
	}

	/**
	 * Pads a numeric day string below 10 with a leading zero, e.g. "7" becomes "07" and "12" is
	 * returned as given; a non-numeric string makes Integer.parseInt throw NumberFormatException.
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
	 * Sends whatever text the fields hold; it is in the padded year-month-day form when set by
	 * this screen.
	 */
	public void CommitInfo() {
		everDetailsControl.getEverSale(edtStart.getText().toString(), edtEnd
				.getText().toString());
	}

	/**
	 * Gives two digits for values below 10, e.g. 3 becomes "03" and 11 stays "11"; used for both
	 * month and day.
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

	/**
	 * Takes the application's current list again instead of relying on the earlier reference, then
	 * passes it to the adapter.
	 */
	public void setDatas() {
		detailsEvers = MXApplication.getInstance().getDetailsEvers();
		detailsTodayAdapter.setDatas(detailsEvers);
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
			// The onDateSet parameters shadow the date fields, so a pick changes only the text;
			// each dialog therefore opens on the date stored in initCurrent.
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// monthOfYear is zero-based, hence the +1 before padding.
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
