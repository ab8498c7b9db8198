/*
 * Shows the held positions from MXApplication in a list and opens a close popup for the tapped
 * row. A progress dialog is shown and the adapter is bound before HolderChangeControl fetches the
 * positions. setDatas, a BaseActivity callback, then reloads the shared list into the adapter, and
 * taskMore starts the same fetch again. Tapping a row records its commodity ID and shows a
 * HolderPopWindow. Its limit-close button routes back to onClick, which opens TradeMainActivty
 * with that ID.
 */
package com.mx.brarefen.main.holdchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.main.BaseActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.holdchange.control.HolderAdapter;
import com.mx.brarefen.main.holdchange.control.HolderChangeControl;
import com.mx.brarefen.main.holdchange.datas.HolderInfo;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

public class HolderPostionActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView holdList;
	private TextView txBack, txTitle;
	private ArrayList<HolderInfo> holderInfos = new ArrayList<HolderInfo>();
	private HolderAdapter holderAdapter;
	private HolderChangeControl holderChangeControl;
	/**
	 * Shared stop-watch list from MXApplication, passed straight to the adapter.
	 */
	private ArrayList<StopWatch> stopWatchs;
	private HolderPopWindow holderPopWindow;
	/**
	 * Set on each row tap and read later in onClick, so it always holds the most recently tapped
	 * commodity.
	 */
	private String holderID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_activity);
		initViews();
		// initViews must come first: the adapter has to exist before a fetch can reach setDatas.
		initDatas();
	}

	private void initViews() {
		txBack = (TextView) findViewById(R.id.mx_back_settings);
		txTitle = (TextView) findViewById(R.id.mx_title);
		holdList = (ListView) findViewById(R.id.details_listview);
		txTitle.setText(getString(R.string.mx_menu_position));
		txBack.setOnClickListener(this);
		DialogManager.getInstance().showProgressDialog(this,
				getString(R.string.mx_dialog_wait));
		holdList.setOnItemClickListener(this);
		stopWatchs = MXApplication.getInstance().getStopWatchs();
		holderAdapter = new HolderAdapter(holderInfos, this,stopWatchs);
		holdList.setAdapter(holderAdapter);
	}

	public void initDatas() {
		holderChangeControl = new HolderChangeControl(this);
		holderChangeControl.getHolderChange();
	}

	@Override
	public void setDatas() {
		holderInfos = MXApplication.getInstance().getHolderChange();
		holderAdapter.setDatas(holderInfos);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		final HolderInfo holderInfo = (HolderInfo) holdList
				.getItemAtPosition(position);
		holderID = holderInfo.getCommodityID();
		// Any popup still showing is closed and replaced, so at most one stays open.
		if (holderPopWindow != null && holderPopWindow.isShowing()) {
			holderPopWindow.dismiss();
			holderPopWindow = null;
		}
		holderPopWindow = new HolderPopWindow(this, this,
				holderInfo.getCommodityID());
		// A freshly built window is not showing yet, so this branch always runs.
		if (!holderPopWindow.isShowing()) {
			holderPopWindow.showAtLocation((View) findViewById(R.id.details_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;
		// Reached only through the popup's limit-close button, after a row tap has created
		// holderPopWindow.
		case R.id.limit_close:
			holderPopWindow.dismiss();
			Intent intent = new Intent(HolderPostionActivity.this,
					TradeMainActivty.class);
			Bundle bundle = new Bundle();
			bundle.putString("holderID", holderID);
			// Extras are nested in a Bundle under the key "bundle". TradeMainActivty must read
			// holderID, direc and the trade key from that inner Bundle.
			bundle.putInt("direc", 1);
			bundle.putString(MXGLoba.trade_key, Emun.Trade);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		}

	}

	@Override
	public void IntentMain() {
		TradeMainActivty.showLogin(this);
	}

	@Override
	public void taskMore() {
		holderChangeControl.getHolderChange();
	}
}
