/*
 * Collects an amount and password to move funds out to the user's bank account, using the first
 * account MXApplication holds. The bank and client names are only displayed; the account's Account
 * value goes to OutGoldControl.getBankTradeOut with the raw amount and password text.
 */
package com.mx.brarefen.main.more.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.more.control.OutGoldControl;
import com.mx.brarefen.main.more.datas.BankAccount;

import java.util.ArrayList;

public class OutGoldActivity extends Activity implements View.OnClickListener {


	private EditText edtBankAccount;

	private EditText edtAccountName;

	private EditText edtOutGold;

	private EditText edtAccoutPaswd;

	private Button btnOutGold;

	private OutGoldControl outGoldControl;

	private TextView tx_back;

	private TextView tx_title;


	private BankAccount bankAccount;
	private ArrayList<BankAccount> bankAccounts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_gold_activity);
		initViews();
		initDatas();

	}

	private void initViews() {
		edtBankAccount = (EditText) findViewById(R.id.edt_sign_bank);
		edtAccountName = (EditText) findViewById(R.id.edt_account_name);
		edtOutGold = (EditText) findViewById(R.id.edt_out_gold);
		edtAccoutPaswd = (EditText) findViewById(R.id.edt_out_paswd);

		tx_title = (TextView) findViewById(R.id.mx_title);
		tx_title.setText(getString(R.string.mx_out_gold));
		tx_back = (TextView) findViewById(R.id.mx_back_settings);
		btnOutGold = (Button) findViewById(R.id.btn_out_gold);
	}

	/**
	 * Shows the first bank account that MXApplication holds; with none the fields stay empty and
	 * the button does nothing.
	 */
	private void initDatas() {
		// getBankAccounts must return a list, possibly empty, since size() is called on it
		// directly.
		bankAccounts =  MXApplication.getInstance().getBankAccounts();
		if (bankAccounts.size() > 0) {
			bankAccount = bankAccounts.get(0);

			edtBankAccount.setText(bankAccount.getBankName());

			edtAccountName.setText(bankAccount.getClientName());
		}

		// Listeners are attached only after the control exists, so a click never reaches a null
		// outGoldControl.
		outGoldControl = new OutGoldControl(this);

		btnOutGold.setOnClickListener(this);
		tx_back.setOnClickListener(this);
	}

	/**
	 * Only checks that there is a bank account and that the amount and password are non-empty. On
	 * false the click does nothing and shows no message.
	 */
	private boolean CommitInfo() {
		String outgold = edtOutGold.getText().toString();
		String inpswd = edtAccoutPaswd.getText().toString();
		if (bankAccount == null || outgold.equals("") || inpswd.equals("")) {
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_out_gold:
				if (CommitInfo()) {
					// The amount is passed as typed, and its format is not checked here.
					outGoldControl.getBankTradeOut(bankAccount.getAccount(), edtOutGold.getText().toString(), edtAccoutPaswd.getText().toString());
				}
				break;
			case R.id.mx_back_settings:
				finish();
				break;
			default:
				break;
		}
	}
}
