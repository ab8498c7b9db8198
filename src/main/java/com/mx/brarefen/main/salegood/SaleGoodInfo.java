/*
 * Screen for buying one item chosen on the list screen. initDatas reads the item code stored under
 * "ipo" in the intent's "bundle" extra, finds the matching NewSaleGoods in MXApplication's list
 * and fills the fields from it. The buy button shows a wait dialog, then CommitBuyInfo builds an
 * OrderSale from the code and the typed quantity and price and passes it to
 * SaleControl.CreateSale. If either number fails to parse, the dialog is dismissed and a toast is
 * shown instead.
 */
package com.mx.brarefen.main.salegood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.salegood.control.SaleControl;
import com.mx.brarefen.main.salegood.datas.NewSaleGoods;
import com.mx.brarefen.main.salegood.datas.OrderSale;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

public class SaleGoodInfo extends Activity implements View.OnClickListener {
	private EditText editID;
	private EditText editName;
	private EditText editPrice;
	private EditText editNum;
	private TextView editMaxNub;
	private Button btnSale;
	private NewSaleGoods newSale;
	private SaleControl saleControl;
	private String code;
	private TextView btnBack;
	private TextView mx_Title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_good_info);
		initView();
		initDatas();
		initListeners();
	}

	private void initView() {
		editID = ((EditText) findViewById(R.id.edt_goodid));
		editName = ((EditText) findViewById(R.id.edt_goodname));
		editPrice = ((EditText) findViewById(R.id.edt_price));
		editNum = ((EditText) findViewById(R.id.edt_nub_buy));
		editMaxNub = ((TextView) findViewById(R.id.tex_use_buy));
		btnSale = ((Button) findViewById(R.id.btn_buy));
		btnBack = ((TextView) findViewById(R.id.mx_back_settings));
		mx_Title = (TextView) findViewById(R.id.mx_title);
	}

	private void initDatas() {
		
		// The launching intent must carry a Bundle extra named "bundle" with a string under "ipo";
		// if the extra is absent, getBundleExtra returns null and this line throws.
		code = getIntent().getBundleExtra("bundle").getString("ipo");
		// The code must be present in the application's list, because a miss returns null and
		// newSale is used right away.
		newSale = getSaleGood(code);
		mx_Title.setText(newSale.getProName());
		editPrice.setText(newSale.getPrice()+"");
		editMaxNub.setText(newSale.getAmount()+"");
		editID.setText(newSale.getCode());
		editName.setText(newSale.getProName()+"");
		saleControl = new SaleControl(this);
	}

	/**
	 * Linear scan that returns the first item whose code equals the given one; code must be
	 * non-null since equals is called on it.
	 */
	private NewSaleGoods getSaleGood(String code) {
		ArrayList<NewSaleGoods> newSales = MXApplication.getInstance()
				.getNewSaleGoods();
		for (int i = 0; i < newSales.size(); i++) {
			if(code.equals(newSales.get(i).getCode())){
				return newSales.get(i);
			}
		}
		return null;
	}

	private void CommitBuyInfo() {
		OrderSale orderSale = new OrderSale();
		// The item code gets a "00" prefix, so code "123" is sent as "00123".
		orderSale.setCOMMODITY_ID("00"+newSale.getCode());
		// An amount or price that doesn't parse sends nothing; a message says so.
		try {
			// An empty field also throws NumberFormatException here, and the catch handles it.
			orderSale.setQTY(Integer.parseInt(editNum.getText().toString()));
			orderSale.setPRICE(Double.parseDouble(editPrice.getText().toString()));
		} catch (NumberFormatException e) {
			DialogManager.getInstance().dismissProgressDialog();
			DialogManager.getInstance().showToast(this, R.string.mx_order_input);
			return;
		}
		saleControl.CreateSale(orderSale);

	}

	private void initListeners() {
		btnSale.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;
			
		case R.id.btn_buy:
			// The wait dialog is shown before CommitBuyInfo, which dismisses it itself when the
			// input does not parse.
			DialogManager.getInstance().showProgressDialog(this, getString(R.string.mx_dialog_wait));
			CommitBuyInfo();
			break;
		}
		
	}
}
