/*
 * Menu screen for the sale features. Each of five layout rows starts one sale activity through an
 * explicit Intent that carries no extras, and the back label finishes this screen.
 */
package com.mx.brarefen.main.salegood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.brarefen.R;

public class SaleGoodsActivity extends Activity implements View.OnClickListener{
	private LinearLayout llsaleGoods;
	private LinearLayout llsaleSearch;
	private LinearLayout llsaleDetails;
	private LinearLayout llsaleEverSearch;
	private LinearLayout llsaleEverDetails;
	private TextView mxTitle;
	private TextView btnBack;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_good_activity);
		initView();
		// initView must run first so the rows and back label exist before listeners are attached.
		initListenrs();
	}

	private void initListenrs() {
		llsaleGoods.setOnClickListener(this);
		llsaleSearch.setOnClickListener(this);
		llsaleDetails.setOnClickListener(this);
		llsaleEverSearch.setOnClickListener(this);
		llsaleEverDetails.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
	
	private void initView() {
		llsaleGoods = ((LinearLayout) findViewById(R.id.sale_good));
		llsaleSearch = ((LinearLayout) findViewById(R.id.sale_search));
		llsaleDetails = ((LinearLayout) findViewById(R.id.sale_details));
		llsaleEverSearch = ((LinearLayout) findViewById(R.id.sale_ever_search));
		llsaleEverDetails = ((LinearLayout) findViewById(R.id.details_ever_search));
		mxTitle = (TextView) findViewById(R.id.mx_title);
		mxTitle.setText(getString(R.string.mx_first_sale));
		btnBack = ((TextView) findViewById(R.id.mx_back_settings));

	}

	@Override
	public void onClick(View v) {
		// Each case maps a row's id to the activity it opens; an id with no case does nothing.
		switch (v.getId()) {

		case R.id.mx_back_settings:
			finish();
			break;
		// Opens the list of new items, which leads to the buy screen.
		case R.id.sale_good:
			Intent intent_good = new Intent(
					SaleGoodsActivity.this, SaleNewGoodsActivity.class);
			
			startActivity(intent_good);
			break;
			
		// Opens SaleTodayActivity.
		case R.id.sale_search:
			Intent intent_search= new Intent(
					SaleGoodsActivity.this, SaleTodayActivity.class);
			
			startActivity(intent_search);
			break;
			
		// Opens today's sale details.
		case R.id.sale_details:
			Intent intent_details= new Intent(
					SaleGoodsActivity.this, DetailsTodayActivity.class);
			
			startActivity(intent_details);
			break;
			
		// Opens the date-range sale search.
		case R.id.sale_ever_search:
			Intent intent_isearch= new Intent(
					SaleGoodsActivity.this,SaleEverListGoodsActivity.class);
			
			startActivity(intent_isearch);
			break;
			
		// Opens the date-range sale details.
		case R.id.details_ever_search:
			Intent intent_idetails= new Intent(
					SaleGoodsActivity.this, DetailsEverActivity.class);
			
			startActivity(intent_idetails);
			break;
			
		}
		
	}
	
	

}
