/*
 * Lets the user choose a start and end date and time for the trade history, then opens
 * DetailsActivity. On creation the date fields show today and the time fields show the current
 * hour and minute. Tapping a field opens a date picker or a 24-hour time picker that rewrites only
 * that field's text. The today, week, month and search controls all call getSearchType, which
 * differs only in the type value and reads the four field texts at that moment, so those texts are
 * the only state passed to the next screen.
 */
package com.mx.brarefen.main.details;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.global.utils.Emun;

import java.util.Calendar;

/**
 * 交易历史记录，选择。时间、日期
 */
public class DetailsOrdActivtiy extends Activity implements View.OnClickListener {

    private TextView startTime, endTime, startDate, endDate, details_today, details_week, details_month, mxtitle, btnback;
    private Button btnsearch;

    /**
     * Captured once in initCurrent and used as the starting value of every picker; the picker
     * callbacks never update them, so a reopened picker starts at the time the screen was created,
     * not at the last choice.
     */
    private int year, month, day, hours, minutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, otherwise Android throws;
        // here it removes the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_order_acitivity);
        initView();
        // initView must come before initCurrent and initListenrs, which both use the views it
        // looks up.
        initCurrent();
        initListenrs();
    }

    /**
     * 初始化view
     */
    private void initView() {
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        startDate = (TextView) findViewById(R.id.start_date);
        endDate = (TextView) findViewById(R.id.end_date);

        details_today = (TextView) findViewById(R.id.details_today);
        details_week = (TextView) findViewById(R.id.details_week);
        details_month = (TextView) findViewById(R.id.details_month);
        btnsearch = (Button) findViewById(R.id.details_search);
        btnback = (TextView)findViewById(R.id.mx_back_settings);
        mxtitle = (TextView)findViewById(R.id.mx_title);
    }

    /**
     * 获取当前设置时间，日期
     */
    private void initCurrent() {
        mxtitle.setText(getString(R.string.mx_menu_details));
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), so it is kept raw for the pickers and
        // shifted by one only when written as text.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hours = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);

        initDates(year, month, day);
        initTime(hours, minutes);
    }

    /**
     * 获取时间
     *
     * @param hours
     * @param minutes
     */
    private void initTime(int hours, int minutes) {
        // Zero-padding gives HH:mm, e.g. 9 hours and 5 minutes become "09:05"; start and end begin
        // identical.
        startTime.setText(getselectDay(hours) + ":" + getselectDay(minutes));
        endTime.setText(getselectDay(hours) + ":" + getselectDay(minutes));
    }

    /**
     * 获取日期
     *
     * @param y
     * @param m
     * @param d
     */
    private void initDates(int y, int m, int d) {
        // Writes yyyy-MM-dd; month index 0 and day 5 become "-01-05" after the +1 shift.
        startDate.setText(y + "-" + getselectDay(m + 1) + "-" + getselectDay(d));
        endDate.setText(y + "-" + getselectDay(m + 1) + "-" + getselectDay(d));
    }


    private void initListenrs() {
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);

        details_today.setOnClickListener(this);
        details_week.setOnClickListener(this);
        details_month.setOnClickListener(this);
        btnsearch.setOnClickListener(this);
        btnback.setOnClickListener(this);
    }

    /**
     * 控件点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mx_back_settings:
                finish();
                break;
            case R.id.details_today:
                // Each preset changes only the type sent; start and end are still taken from the
                // four fields.
                getSearchType(Emun.TodayInfo);
                break;
            case R.id.details_week:
                getSearchType(Emun.WeekInfo);
                break;
            case R.id.details_month:
                getSearchType(Emun.MonthInfo);
                break;
            case R.id.details_search:
                getSearchType(Emun.NormolInfo);
                break;
            case R.id.start_date:
                // The listener's year parameter shadows the field and only the text changes; the
                // date picker also returns a zero-based month, hence the +1.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        startDate.setText(year + "-"
                                + getselectDay(monthOfYear + 1) + "-"
                                + getselectDay(dayOfMonth));
                    }
                }, year, month, day).show();
                break;
            case R.id.end_date:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        endDate.setText(year + "-"
                                + getselectDay(monthOfYear + 1) + "-"
                                + getselectDay(dayOfMonth));
                    }
                }, year, month, day).show();
                break;
            case R.id.start_time:
                // The final true puts the time picker in 24-hour mode, matching the HH:mm text.
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        startTime.setText(getselectDay(hourOfDay) + ":"
                                + getselectDay(minute));
                    }
                }, hours, minutes, true).show();
                break;
            case R.id.end_time:
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        endTime.setText(getselectDay(hourOfDay) + ":"
                                + getselectDay(minute));
                    }
                }, hours, minutes, true).show();
                break;
        }
    }

    /**
     * 选择交易历史记录
     *
     * @param type
     */
    public void getSearchType(String type) {
        // The type goes under "details", and "start" and "end" each combine a date text with its
        // time text through DateUtils.getDetailsTime; all of it sits in a Bundle under the extra
        // key "bundle". This activity is not finished, so going back returns here.
        Intent intent = new Intent(this, DetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("details", type);
        bundle.putString("start", DateUtils.getDetailsTime(startDate.getText().toString(), startTime.getText().toString()));
        bundle.putString("end", DateUtils.getDetailsTime(endDate.getText().toString(), endTime.getText().toString()));
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Pads a numeric string below 10 with one zero, e.g. "7" becomes "07"; a non-numeric string
     * makes Integer.parseInt throw NumberFormatException.
     */
    public String getStringselectDay(String i) {
        int day = Integer.parseInt(i);
        if (day < 10)
            return "0" + i;
        else
            return String.valueOf(i);
    }

    // 不足两位时前面补零
    public String getselectDay(int i) {
        // Example: 7 becomes "07" and 10 stays "10"; at most one zero is added.
        if (i < 10)
            return "0" + String.valueOf(i);
        else
            return String.valueOf(i);
    }
}
