/*
 * Trade settings menu with two entries, each opening its screen only while MXApplication holds
 * login info; otherwise it shows a toast asking the user to log in first. The back text finishes
 * the activity.
 */
package com.mx.brarefen.main.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.view.DialogManager;

public class MoreTradeActivity extends Activity implements View.OnClickListener
{
	private RelativeLayout rlChange;
	private RelativeLayout rl_yinzheng;
	private TextView tx_title;
	private TextView tx_back;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_trade);
		initView();
		initListeners();
	}

	private void initView()
	{
		rlChange = (RelativeLayout) findViewById(R.id.rl_changepsw);
		rl_yinzheng = (RelativeLayout) findViewById(R.id.rl_yinzheng);
		tx_title = (TextView) findViewById(R.id.mx_title);
		tx_back = (TextView) findViewById(R.id.mx_back_settings);
		tx_title.setText(this.getString(R.string.mx_more_trade));
	}

	private void initListeners()
	{
		rlChange.setOnClickListener(this);
		tx_back.setOnClickListener(this);
		rl_yinzheng.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_changepsw:
				// Login is checked at tap time rather than at creation, so a login that becomes
				// available while this screen is open takes effect on the next tap.
				if (MXApplication.getInstance().getLoginInfo() != null)
				{
					startActivity(new Intent(MoreTradeActivity.this, ChangeWordActivity.class));
				} else
				{
					DialogManager.getInstance().showToast(MoreTradeActivity.this, getString(R.string.sale_fist_login));
				}
				break;
			case R.id.mx_back_settings:
				finish();
				break;
			case R.id.rl_yinzheng:
				if (MXApplication.getInstance().getLoginInfo() != null)
				{
					// This row opens GoldMenuActivity, under the same login check as the password
					// row.
					startActivity(new Intent(MoreTradeActivity.this, GoldMenuActivity.class));
				} else
				{
					DialogManager.getInstance().showToast(MoreTradeActivity.this, getString(R.string.sale_fist_login));
				}
				break;

		}
	}

}
