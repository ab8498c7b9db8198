/*
 * Queries the trade history between two dates and lists the results. On creation both date boxes
 * show today in compact yyyyMMdd form, and the list is bound to a DetailsHistoryAdapter over the
 * history currently held by MXApplication. Tapping a date box opens a date picker that rewrites
 * its text. The search button passes both texts unchanged to DetailshistyCtrol.getdetails.
 * setDatas reads the history from MXApplication again and hands it to the existing adapter, so the
 * adapter built at creation serves every result.
 */
package com.mx.brarefen.main.details;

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
import com.mx.brarefen.main.details.control.DetailsHistoryAdapter;
import com.mx.brarefen.main.details.control.DetailshistyCtrol;
import com.mx.brarefen.main.details.datas.DetailsData;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 查询历史记录
 */
public class DetailsUndoActivity extends Activity implements View.OnClickListener {

    /**
     * Today's date, captured in initCurrent with a zero-based month and used only as the pickers'
     * starting value.
     */
    private int year, month, day;
    private EditText edtStart, edtEnd;
    private ListView sale_good_listview;
    private TextView mx_back, mx_title;
    private Button btnsearch;

    private DetailsHistoryAdapter detailsAdapter;
    private DetailshistyCtrol detailshistyCtrol;
    private ArrayList<DetailsData> histroyDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_list_good);
        // initView has to run first because initCurrent, through initDates, writes into the views
        // and sets the list adapter.
        initView();
        initCurrent();
        initLisitener();
    }

    /**
     * 设置监听器
     */
    private void initLisitener() {

        edtStart.setOnClickListener(this);
        edtEnd.setOnClickListener(this);
        btnsearch.setOnClickListener(this);
        mx_back.setOnClickListener(this);
    }

    /**
     * 获取初始时间
     */
    private void initCurrent() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        initDates(year, month, day);
    }

    /**
     * 设置时间
     *
     * @param y
     * @param m
     * @param d
     */
    private void initDates(int y, int m, int d) {
        // No separators: the int year is joined with the padded month and day, e.g. month index 2
        // and day 9 give the year followed by "0309".
        edtStart.setText(y + getselectDay(m + 1) + getselectDay(d));
        edtEnd.setText(y + getselectDay(m + 1) + getselectDay(d));

        // Besides showing the dates, this builds the controller and the adapter, so both exist
        // before any click can reach CommitInfo or setDatas.
        histroyDetails = MXApplication.getInstance().getHistroyDetails();
        detailshistyCtrol = new DetailshistyCtrol(this);
        detailsAdapter = new DetailsHistoryAdapter(histroyDetails, this);
        sale_good_listview.setAdapter(detailsAdapter);
        mx_title.setText(getString(R.string.trade_ever_order));
    }

    /**
     * 初始化布局
     */
    private void initView() {
        edtStart = (EditText) findViewById(R.id.edt_starttime);
        edtEnd = (EditText) findViewById(R.id.edt_endtime);
        btnsearch = (Button) findViewById(R.id.btn_search);
        mx_back = (TextView) findViewById(R.id.mx_back_settings);
        sale_good_listview = (ListView) findViewById(R.id.sale_good_listview);
        mx_title = (TextView) findViewById(R.id.mx_title);
    }

    /**
     * Same padding as getselectDay but for a numeric string; a non-numeric value throws
     * NumberFormatException.
     */
    public String getStringselectDay(String i) {
        int day = Integer.parseInt(i);
        if (day < 10)
            return "0" + i;
        else
            return String.valueOf(i);
    }

    public String getselectDay(int i) {
        if (i < 10)
            return "0" + String.valueOf(i);
        else
            return String.valueOf(i);
    }

    /**
     * Sends the box texts exactly as shown, which the pickers keep in yyyyMMdd form.
     */
    public void CommitInfo() {
        detailshistyCtrol.getdetails(edtStart.getText().toString(), edtEnd.getText().toString());
    }

    /**
     * 向适配器设置数据
     */
    public void setDatas() {
        // The list is fetched again instead of reusing the reference taken at creation, then
        // pushed into the adapter.
        histroyDetails = MXApplication.getInstance().getHistroyDetails();
        detailsAdapter.setDatas(histroyDetails);
    }

    /**
     * 视图的点击事件
     *
     * @param view
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.mx_back_settings:
                finish();
                break;
            case R.id.edt_starttime:
                // The callback's year parameter shadows the field, so the fields stay at today and
                // each picker opens there; monthOfYear is zero-based, hence the +1.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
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
                        edtEnd.setText(year
                                + getselectDay(monthOfYear + 1)
                                + getselectDay(dayOfMonth));
                    }
                }, year, month, day).show();
                break;
            case R.id.btn_search:
                CommitInfo();
                break;
        }
    }
}
