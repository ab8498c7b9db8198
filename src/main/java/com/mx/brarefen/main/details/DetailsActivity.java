/*
 * Shows the trade details list: onCreate inflates the layout, wires the back button and opens a
 * wait dialog, then builds a DetailsControl with this activity and asks it for details. The list
 * is filled in setDatas, which reads the details list held by the MXApplication instance and
 * attaches a DetailsAdapter only when that list has entries. A click either closes the screen or
 * opens TradeMainActivty with the Emun.Market value.
 */
package com.mx.brarefen.main.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.main.BaseActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.details.control.DetailsAdapter;
import com.mx.brarefen.main.details.control.DetailsControl;
import com.mx.brarefen.main.details.datas.DetailsData;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

/**
 * 交易详情
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener {

    // 交易详情数据
    private ArrayList<DetailsData> detailsOrd = new ArrayList<DetailsData>();
    /**
     * Created only in setDatas and only when data exists, so it stays null while the list is
     * empty.
     */
    private DetailsAdapter detailsAdapter;
    private DetailsControl detailsControl;
    private ListView deListView;
    private LinearLayout ll_no_details;

    private String startTime = "";
    private String endTime = "";

    // 返回向导
    private TextView txtitle, txBack;
    private Button btnToMarket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.holder_change);
        // initView runs first so the list view and the wait dialog are in place before the details
        // request starts.
        initView();
        initDatas();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        txtitle = (TextView) findViewById(R.id.mx_title);
        txtitle.setText(getString(R.string.mx_menu_details));
        txBack = (TextView) findViewById(R.id.mx_back_settings);
        txBack.setOnClickListener(this);
        deListView = (ListView) findViewById(R.id.holder_listview);
        // The wait dialog opens before the request in initDatas starts.
        DialogManager.getInstance().showProgressDialog(this, getString(R.string.mx_dialog_wait));
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        detailsControl = new DetailsControl(this);
        // Starts loading; the list view is left as it is until setDatas runs.
        detailsControl.getdetails();
    }

    @Override
    public void taskMore() {
    }

    /**
     * 设置适配器
     */
    @Override
    public void setDatas() {
        // Data comes from MXApplication rather than from an argument, so the details must be
        // stored there before this runs.
        detailsOrd = MXApplication.getInstance().getDetailsOrd();
        // With an empty list no adapter is set and the list view's visibility stays as it was; a
        // null return would throw a NullPointerException on size().
        if (detailsOrd.size() > 0) {
            detailsAdapter = new DetailsAdapter(detailsOrd, DetailsActivity.this);
            deListView.setAdapter(detailsAdapter);
            deListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控件的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mx_back_settings:
                finish();
                break;
            case R.id.btn_tomarket:
                // The market value travels inside a nested Bundle stored under the extra key
                // "bundle", the same packing DetailsOrdActivtiy uses when it opens this screen.
                Intent mBtnIntent = new Intent(DetailsActivity.this, TradeMainActivty.class);
                Bundle bundle = new Bundle();
                bundle.putString(MXGLoba.trade_key, Emun.Market);
                mBtnIntent.putExtra("bundle", bundle);
                startActivity(mBtnIntent);
                break;
        }
    }
}
