/*
 * Funds menu. As soon as it is created, it builds a BankAccountControl and asks it for the bank
 * account. The rows for transfer in, transfer out, today's flow and history flow each start their
 * matching activity, and the back text closes the menu.
 */
package com.mx.brarefen.main.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.more.control.BankAccountControl;
import com.mx.brarefen.main.more.view.EverBankActivity;
import com.mx.brarefen.main.more.view.InGoldActivity;
import com.mx.brarefen.main.more.view.OutGoldActivity;
import com.mx.brarefen.main.more.view.TodayBankActivity;

/** 资金查询 */
public class GoldMenuActivity extends Activity implements View.OnClickListener
{
	private TextView tx_title;
	private TextView txBack;
	/** 转入资金 */
	private RelativeLayout rl_in_gold;
	/** 转出资金 */
	private RelativeLayout rl_out_gold;
	/** 今日流水 */
	private RelativeLayout today_stream;
	/** 银行余额 */
	private RelativeLayout bank_yu;
	/** 历史流水 */
	private RelativeLayout ever_stream;
	private BankAccountControl bankControl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_menu_activity);
		initViews();
		initDatas();
		initListeners();
	}

	private void initDatas()
	{
		// The account request is made once per creation, before the listeners are attached, so it
		// is issued before any row can be tapped.
		bankControl = new BankAccountControl(GoldMenuActivity.this);
		bankControl.GetBankAccount();
	}

	private void initViews()
	{
		rl_in_gold = (RelativeLayout) findViewById(R.id.rl_ingold);
		rl_out_gold = (RelativeLayout) findViewById(R.id.rl_outgold);
		today_stream = (RelativeLayout) findViewById(R.id.rl_today_stream);
		bank_yu = (RelativeLayout) findViewById(R.id.rl_bank_yu);
		ever_stream = (RelativeLayout) findViewById(R.id.rl_ever_stream);
		tx_title = (TextView) findViewById(R.id.mx_title);
		tx_title.setText(getString(R.string.mx_first_churujinsearch));
		txBack = (TextView) findViewById(R.id.mx_back_settings);
	}

	private void initListeners()
	{
		// All six views, including the bank balance row, share this activity as listener. onClick
		// tells them apart by view id, and any id without its own case reaches default, which does
		// nothing.
		rl_in_gold.setOnClickListener(this);
		rl_out_gold.setOnClickListener(this);
		today_stream.setOnClickListener(this);
		bank_yu.setOnClickListener(this);
		ever_stream.setOnClickListener(this);
		txBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_ingold:
				// Each screen is started with a bare intent, so it receives no extras from this
				// menu.
				startActivity(new Intent(GoldMenuActivity.this, InGoldActivity.class));
				break;
			case R.id.rl_outgold:
				startActivity(new Intent(GoldMenuActivity.this, OutGoldActivity.class));
				break;
			case R.id.rl_today_stream:
				startActivity(new Intent(GoldMenuActivity.this, TodayBankActivity.class));
				break;
			case R.id.rl_ever_stream:
				startActivity(new Intent(GoldMenuActivity.this, EverBankActivity.class));
				break;
			case R.id.mx_back_settings:
				finish();
				break;
			default:
				break;
		}

	}

}
