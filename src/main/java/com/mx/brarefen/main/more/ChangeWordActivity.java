/*
 * Lets the user change a password. A label showing the password type opens a drop-down that offers
 * the other type. On submit, the new password is checked against its confirmation, and the old and
 * new values go to ChangeWordControl through either the trade call or the login call, depending on
 * the label. A mismatch only shows a toast and sends nothing.
 */
package com.mx.brarefen.main.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.more.control.ChangeWordControl;
import com.mx.brarefen.main.more.view.PswdChangePopWin;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

public class ChangeWordActivity extends Activity implements View.OnClickListener
{
	private EditText edtOld;
	private EditText edtNew;
	private EditText edtOk;
	private TextView edit_envir;
	private TextView tx_title;
	private TextView tx_back;
	private Button btnEnd;
	private ChangeWordControl changeWordControl;
	private PswdChangePopWin pswdChangePopWin; // 选择窗口
	private ArrayList<String> passwordTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pass_change);
		// initViews must come first: it creates passwordTypes and the controller that initDatas
		// and onClick rely on.
		initViews();
		initDatas();
		initListeners();
	}

	private void initListeners()
	{
		btnEnd.setOnClickListener(this);
		tx_back.setOnClickListener(this);
		edit_envir.setOnClickListener(this);
	}

	private void initViews()
	{
		edtOld = (EditText) findViewById(R.id.mx_psword_old);
		edtNew = (EditText) findViewById(R.id.mx_psword_new);
		edtOk = (EditText) findViewById(R.id.edit_psw_ok);
		btnEnd = (Button) findViewById(R.id.btn_end);
		edit_envir = (TextView) findViewById(R.id.edit_envir);
		tx_title = (TextView) findViewById(R.id.mx_title);
		tx_back = (TextView) findViewById(R.id.mx_back_settings);
		tx_title.setText(getString(R.string.mx_psword_change));
		passwordTypes = new ArrayList<String>();
		changeWordControl = new ChangeWordControl(this);
	}

	/**
	 * 初始化列表信息
	 */
	private void initDatas()
	{
		// Rebuilds the list so it holds only the type opposite to the current label. For example,
		// the trade label gives [account]. A label that matches neither string leaves the list
		// empty.
		passwordTypes.clear();
		if (edit_envir.getText().toString().equals(getString(R.string.mx_psword_trade)))
		{
			passwordTypes.add(getString(R.string.mx_psword_account));
		} else if (edit_envir.getText().toString().equals(getString(R.string.mx_psword_account)))
		{
			passwordTypes.add(getString(R.string.mx_psword_trade));
		}
	}

	/**
	 * 判断修改密码是否一致
	 */
	private boolean getPassOk(String edtNew, String edtOk)
	{
		// Exact, case-sensitive comparison; two empty fields count as equal.
		boolean b = false;
		if (edtNew.equals(edtOk))
		{
			b = true;
		}
		return b;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_end:
				// The trade string changes the trade password (getAccoutChangePsw); any other text,
				// including the account string, changes the login password (getChangePsw).
				if (edit_envir.getText().toString().equals(getString(R.string.mx_psword_trade)))
				{
					if (getPassOk(edtNew.getText().toString(), edtOk.getText().toString()))
					{
						changeWordControl.getAccoutChangePsw(edtOld.getText().toString(), edtNew.getText().toString());
					} else
					{
						DialogManager.getInstance().showToast(ChangeWordActivity.this, getString(R.string.change_eith));
					}
				} else
				{
					if (getPassOk(edtNew.getText().toString(), edtOk.getText().toString()))
					{
						changeWordControl.getChangePsw(edtOld.getText().toString(), edtNew.getText().toString());
					} else
					{
						DialogManager.getInstance().showToast(ChangeWordActivity.this, getString(R.string.change_eith));
					}
				}

				break;
			case R.id.mx_back_settings:
				finish();
				break;
			case R.id.edit_envir:
				// Rebuilt here because the label may have changed since the last pick.
				initDatas();
				pswdChangePopWin = new PswdChangePopWin(passwordTypes);
				pswdChangePopWin.setHeight(LayoutParams.WRAP_CONTENT); // 高度
				// Sizes the popup to the label's measured width and shows it one pixel below the
				// label.
				pswdChangePopWin.setWidth(edit_envir.getMeasuredWidth()); // 宽度
				if (pswdChangePopWin.isShowing() == false)
				{
					pswdChangePopWin.showAsDropDown(edit_envir, 0, 1); // 关联窗口
				}
				// The picked type replaces the label text. That text then decides which branch the
				// next btn_end click takes and which list the next drop-down offers.
				pswdChangePopWin.setBankslistener(new PswdChangePopWin.onSignBanksListener()
				{
					@Override
					public void onChoiceBank(String passwordType)
					{
						edit_envir.setText(passwordType);
					}
				});
				break;
		}
	}

}
