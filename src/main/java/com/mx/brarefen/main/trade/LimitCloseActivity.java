/*
 * Screen class for editing a limit-order position, with fields for the withdraw, stop-loss and
 * take-profit boxes and their step images. onCreate only inflates the limit_close layout and binds
 * no views or data. The click, radio-group and message callbacks have empty bodies, so user input
 * and message events change nothing here.
 */
package com.mx.brarefen.main.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.Product;
import com.mx.brarefen.main.FirstActivity;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;
import com.mx.brarefen.main.ordersearch.control.EditOrderControl;
import com.mx.brarefen.main.trade.control.OpenProduct;

import java.util.ArrayList;

/**
 * (限价单)订单管理 编辑持仓单
 */
public class LimitCloseActivity extends FirstActivity implements
		OnMessageListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView tvTitle;// 标题
	private ArrayList<String> orderNames = new ArrayList<String>();

	private TextView closedirec;
	private TextView trade_price;
	private TextView closeID;
	private TextView closeNum;

	private EditText edtDirec;
	private EditText edtUndo;
	private EditText edtLoss;
	private EditText edtProfit;

	private TextView closeName;
	private TextView txHoldPrice;
	private TextView btnBack;
	private String orderID;
	private RadioGroup tab_buyandsale;
	private RadioButton btnBuy;
	private RadioButton btnSale;
	private Button btnCommit;
	private EditOrderControl editOrderControl;
	private ImageView txUndoRed;
	private ImageView txUndoAdd;
	private ImageView txLossRed;
	private ImageView txLossAdd;
	private ImageView txProfitRed;
	private ImageView txProfitAdd;
	private ArrayList<OrderInfoData> orderInfoDatas;
	private TradeGoodsDialog dialog;
	private OrderInfoData orderInfoData;
	private TextView close_buy;
	private String changeType;
	private RelativeLayout rl_profit;
	private RelativeLayout rl_loss;
	private RelativeLayout ll_undo;

	private double lastMin;
	private double lastLoss;
	private double lastProfit;
	private double lastMax;
	private double last;
	private TextView closeLoss;
	private TextView closeProfit;
	private TextView closeUndo;

	private ArrayList<OrderInfoData> undoInfoDatas;
	private ArrayList<OpenProduct> openProducts;
	private ArrayList<Product> products;
	private Product product;
	private OpenProduct openProduct;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After this call, every view and data field is still null or zero, so any handler that
		// uses one must bind or load it first. Nothing here registers the screen with
		// MessageingManager, as CloseActivity does in onResume.
		setContentView(R.layout.limit_close);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * Clicks on any view do nothing, because no view has this activity set as its listener and the
	 * body is empty.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * The body is empty, so any message event delivered here leaves the screen unchanged.
	 */
	@Override
	public void onMessageEventThread(MessageEvent event) {
	}
}
