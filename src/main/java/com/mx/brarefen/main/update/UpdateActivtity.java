/*
 * Shows a settings page with a fixed version text and three buttons. Back closes the screen,
 * update asks UpdateManager to check for a new app version, and cancel asks for confirmation
 * before logging out through UpdateControl. When OK is pressed, the confirmation re-reads the
 * login info from MXApplication, so a logout done meanwhile shows the already-logged-out message
 * instead of sending a second request. getLogout and toLogin are public and open the main
 * activity.
 */
package com.mx.brarefen.main.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.login.datas.LoginInfo;
import com.mx.brarefen.main.update.control.UpdateControl;
import com.mx.brarefen.view.DialogManager;
import com.mx.brarefen.view.listen.OnDialogListener;

public class UpdateActivtity extends Activity implements View.OnClickListener
{
	private TextView btnBack;
	private TextView versionText;
	private TextView tvCancel;
	private TextView txUpdate;
	private TextView txTitle;

	private UpdateControl updateControl;
	private LoginInfo loginInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_activity);
		// initView must run first, because initDatas writes to versionText and initListeners
		// attaches to the views it found.
		initView();
		initDatas();
		initListeners();
	}

	private void initView()
	{
		tvCancel = (TextView)findViewById(R.id.tx_cancel);
		txUpdate = (TextView)findViewById(R.id.mx_update);
		txTitle = (TextView)findViewById(R.id.mx_title);
		txTitle.setText(getString(R.string.mx_menu_update));
		btnBack = (TextView)findViewById(R.id.mx_back_settings);
		versionText = (TextView) findViewById(R.id.about_intenter);
	}

	private void initDatas()
	{
		updateControl = new UpdateControl(this);
		// A snapshot taken at creation; the logout reads the current login info instead.
		loginInfo = MXApplication.getInstance().getLoginInfo();
		// The version shown is this fixed string, not a value read from the installed package.
		versionText.setText("3.0.4");
	}

	/**
	 * 处理退出请求的回调
	 */
	public void getLogout()
	{
		// Login state is cleared before the main activity opens on its login tab.
		TradeMainActivty.showLogin(this);
	}

	private void initListeners()
	{
		tvCancel.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		txUpdate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tx_cancel:
		{
			DialogManager.getInstance().showDialog(this,
					getString(R.string.mx_is_logout), true, new OnDialogListener()
					{
						@Override
						public void onOk()
						{
							if (MXApplication.getInstance().getLoginInfo() == null)
							{
								DialogManager.getInstance().showRequestInfo(
										UpdateActivtity.this,
										getString(R.string.ever_logout));
							} else
							{
								updateControl.Logout(MXApplication.getInstance().getLoginInfo().getUserID());
							}
						}

						// Cancelling, or the onThread callback, does nothing, so the dialog just
						// closes with no request sent.
						@Override
						public void onCancel()
						{
						}

						@Override
						public void onThread()
						{
						}
					});
		}
			break;
		case R.id.mx_back_settings:
		{
			finish();
		}
			break;
		case R.id.mx_update:
		{
			checkUpdate();
		}
		break;
		}

	}

	/**
	 * Starts the main activity without finishing this one, so this screen stays beneath it.
	 */
	public void toLogin()
	{
		startActivity(new Intent(this, TradeMainActivty.class));
	}

	private void checkUpdate()
	{
		UpdateManager.getUpdateManager().checkAppUpdate(this, true);
	}
}
