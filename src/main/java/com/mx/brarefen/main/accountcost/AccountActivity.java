/*
 * Shows the user's account funds. initView creates an AccountControl, queues its request and shows
 * a progress dialog. The control parses the reply into the application-wide AccountCost list and
 * then calls initDatas, which fills the six figure views from the first entry. If parsing fails,
 * the control calls IntentMain to send the user to login. taskMore re-issues the same request.
 */
package com.mx.brarefen.main.accountcost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.BaseActivity;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.accountcost.control.AccountControl;
import com.mx.brarefen.main.login.datas.AccountCost;
import com.mx.brarefen.view.DialogManager;

public class AccountActivity extends BaseActivity implements View.OnClickListener{

	private TextView account_all;
	private TextView account_used;
	private TextView account_catch;
	private TextView account_block;
	private TextView account_shizhi;
	private TextView account_current;
	private TextView mx_title;
	private TextView btnback;
	private AccountCost cost;
	private AccountControl accountControl;
	
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity);
		
		initView();
	}
	
	private void initView(){
		account_all = (TextView) findViewById(R.id.account_all);
		account_used = (TextView) findViewById(R.id.account_used);
		account_catch = (TextView) findViewById(R.id.account_catch);
		account_block = (TextView) findViewById(R.id.account_block);
		account_shizhi = (TextView) findViewById(R.id.account_shizhi);
		account_current = (TextView) findViewById(R.id.account_current);
		
		mx_title = (TextView) findViewById(R.id.mx_title);
		mx_title.setText(getString(R.string.mx_menu_account));
		
		// The control keeps this activity so that its response listener can call back initDatas
		// and IntentMain.
		accountControl = new AccountControl(this);
		
		btnback = (TextView) findViewById(R.id.mx_back_settings);
		btnback.setOnClickListener(this);
		
		accountControl.getAccountCost();
		// Volley delivers responses on the main thread after this method returns, so the dialog is
		// up before the control's listener dismisses it.
		DialogManager.getInstance().showProgressDialog(AccountActivity.this, getString(R.string.mx_dialog_account));
		
	}

	/**
	 * Reads only the first entry of the application-wide list filled by AccountControl; an empty
	 * list leaves the figures as they are. Every figure is passed through Utils.roundNum with 2 as
	 * the second argument.
	 */
	public void initDatas(){
		if (MXApplication.getInstance().getAccoutCost().isEmpty()) {
			return;
		}
		// Any further entries in the list are ignored, so with several accounts only the first one
		// is shown.
		cost = MXApplication.getInstance().getAccoutCost().get(0);
		account_all.setText( String.valueOf(Utils.roundNum(cost.getInitFund(),2)));
		account_used.setText(String.valueOf(Utils.roundNum(cost.getRealFund(),2)));
		account_catch.setText(String.valueOf(Utils.roundNum(cost.getCurrentFund(),2)));
		account_block.setText(String.valueOf(Utils.roundNum(cost.getOrderFrozenFund(),2)));
		account_shizhi.setText(String.valueOf(Utils.roundNum(cost.getCommodityValue(),2)));
		account_current.setText(String.valueOf(Utils.roundNum(cost.getCurrentRight(),2)));
	}

	@Override
	public void taskMore() {
		// Sends the same request again; the new reply reaches the screen through initDatas once
		// more.
		accountControl.getAccountCost();
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void IntentMain() {
			TradeMainActivty.showLogin(this);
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
