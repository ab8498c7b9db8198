/*
 * Lists items offered for sale. initDatas binds NewGoodsAdapter to the NewSaleGoods list held by
 * MXApplication, shows a wait dialog and asks SaleNewGoodsControl.getNewGoods to load; the public
 * setDatas re-reads that list and passes it to the adapter. Tapping a row opens SaleGoodInfo with
 * the row's item code in a Bundle extra, and the back label finishes the screen.
 */
package com.mx.brarefen.main.salegood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.salegood.control.NewGoodsAdapter;
import com.mx.brarefen.main.salegood.control.SaleNewGoodsControl;
import com.mx.brarefen.main.salegood.datas.NewSaleGoods;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

public class SaleNewGoodsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView saleListView;
	private SaleNewGoodsControl saleNewGoodsControl;
	private ArrayList<NewSaleGoods> newSaleGoods;
	private NewGoodsAdapter newGoodsAdapter;
	private TextView mxTitle;
	private TextView btnBack;

	/**
	 * initViews must run before initDatas, which sets the title and adapter on the found views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sale_new_goods);
		initViews();
		initDatas();
		initListeners();
	}

	/**
	 * Order matters: the adapter wraps the shared list first, then the wait dialog is shown, then
	 * getNewGoods is requested.
	 */
	private void initDatas() {

		mxTitle.setText(getString(R.string.mx_sale_good));

		saleNewGoodsControl = new SaleNewGoodsControl(this);

		newSaleGoods = MXApplication.getInstance().getNewSaleGoods();
		newGoodsAdapter = new NewGoodsAdapter(newSaleGoods, this);
		saleListView.setAdapter(newGoodsAdapter);
		DialogManager.getInstance().showProgressDialog(this,
				getString(R.string.mx_dialog_wait));
		saleNewGoodsControl.getNewGoods();

	}

	private void initViews() {
		saleListView = (ListView) findViewById(R.id.sale_new_good_listview);
		mxTitle = (TextView) findViewById(R.id.mx_title);
		btnBack = (TextView) findViewById(R.id.mx_back_settings);
	}

	private void initListeners() {
		btnBack.setOnClickListener(this);
		saleListView.setOnItemClickListener(this);
	}

	/**
	 * Fetches the application's list again and gives it to the adapter created in initDatas.
	 */
	public void setDatas() {
		newSaleGoods = MXApplication.getInstance().getNewSaleGoods();
		newGoodsAdapter.setDatas(newSaleGoods);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The cast relies on the adapter returning NewSaleGoods items.
		NewSaleGoods newgoods = (NewSaleGoods) saleListView
				.getItemAtPosition(position);
		Intent intent = new Intent(this, SaleGoodInfo.class);
		Bundle bundle = new Bundle();
		// The keys "ipo" and "bundle" must match what SaleGoodInfo.initDatas reads, or that screen
		// throws on start.
		bundle.putString("ipo", newgoods.getCode());
		intent.putExtra("bundle", bundle);
		// With FLAG_ACTIVITY_CLEAR_TOP, if a SaleGoodInfo is already in the task, the activities
		// above it are closed rather than another stacked on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

}
