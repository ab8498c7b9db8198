/*
 * Screen for closing one held position, chosen by the orderID that the intent carries in its
 * "bundle" extra. onCreate binds the views, then initDatas reads the position list from
 * MXApplication, finds the matching OrderInfoData, and fills in the order id, direction, product
 * name, lot count and open price. The plus and minus images step the lots and spread boxes through
 * getRedNum and getaddNum. The commit button shows a wait dialog and passes a DelOrder built by
 * CloseHolder to CloseControl.CloseOpen. The screen is registered with MessageingManager only
 * while it is resumed.
 */
package com.mx.brarefen.main.trade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.MessageListner.MessageingManager;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.Product;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.FirstActivity;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;
import com.mx.brarefen.main.trade.control.CloseControl;
import com.mx.brarefen.main.trade.datas.DelOrder;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.Map;

public class CloseActivity extends FirstActivity implements
		OnMessageListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private TextView tvTitle;// 标题
	/**
	 * Holds the product names of the stored positions in list order, so index i matches
	 * orderInfoDatas index i. If the list is empty, it stays the empty list created here.
	 */
	private ArrayList<String> orderNames = new ArrayList<String>();
	private EditText edtDirec;
	private TextView closedirec;
	private TextView trade_price;
	private TextView closeID;
	private TextView closeNum;
	private EditText edtNum;
	private EditText edtDiancha;

	private EditText trade_fanshou_edit;

	private TextView closeName;
	private TextView txHoldPrice;
	private TextView btnBack;
	private String orderID;
	private RadioGroup tab_buyandsale;
	private RadioButton btnBuy;
	private RadioButton btnSale;
	private Button btnCommit;
	private CloseControl closeControl;
	private ImageView txNumRed;
	private ImageView txNumAdd;
	private ImageView txDianRed;
	private ImageView txDianAdd;
	private ArrayList<OrderInfoData> orderInfoDatas;
	private String goodsName;
	private TradeGoodsDialog dialog;
	private Map<String, Product> mapMarket;
	/**
	 * The position being closed. Its isDeal flag decides the direction text in RefreshClose and
	 * whether SetUIData shows the buy or the sell price.
	 */
	private OrderInfoData orderInfoData;
	private TextView close_buy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close_activity);
		// initView must run first: it reads orderID and binds tvTitle and the other views that
		// initDatas fills and initListeners attaches to.
		initView();
		initDatas();
		initListeners();
	}

	private void initView() {
		Intent intent = getIntent();
		// The caller must put a Bundle under "bundle" holding an "orderID" string. getBundleExtra
		// returns null when that extra is absent, and the next line would then throw.
		Bundle bundle = intent.getBundleExtra("bundle");
		orderID = bundle.getString("orderID");
		tvTitle = (TextView) findViewById(R.id.mx_title);
		closeID = (TextView) findViewById(R.id.close_id);
		closedirec = (TextView) findViewById(R.id.close_buy_normol);
		edtDirec = (EditText) findViewById(R.id.trade_fang_edit);
		edtNum = (EditText) findViewById(R.id.trade_number_edit);
		edtDiancha = (EditText) findViewById(R.id.trade_diancha_edit);
		trade_fanshou_edit = (EditText) findViewById(R.id.trade_fanshou_edit);
		closeNum = (TextView) findViewById(R.id.close_buy);
		txHoldPrice = (TextView) findViewById(R.id.close_price);
		closeName = (TextView) findViewById(R.id.close_goodsname);
		btnBack = (TextView) findViewById(R.id.mx_back_settings);

		tab_buyandsale = (RadioGroup) findViewById(R.id.tab_buyandsale);
		btnBuy = (RadioButton) findViewById(R.id.trade_buy);
		btnSale = (RadioButton) findViewById(R.id.trade_sale);
		trade_price = (TextView) findViewById(R.id.trade_price);
		btnCommit = (Button) findViewById(R.id.btn_commit);
		// The commit button gets its listener here, while the back, title, step and product-name
		// views get theirs in initListeners.
		btnCommit.setOnClickListener(this);
		txNumRed = (ImageView) findViewById(R.id.trade_number_reduce);
		txNumAdd = (ImageView) findViewById(R.id.trade_number_add);

		txDianRed = (ImageView) findViewById(R.id.trade_diancha_reduce);
		txDianAdd = (ImageView) findViewById(R.id.trade_diancha_add);

	}

	private void initDatas() {

		closeControl = new CloseControl(this);
		// The positions that the app keeps from the week's order query.
		orderInfoDatas = MXApplication.getInstance().getOrderPositions();
		initCloseName();
		tvTitle.setText(getString(R.string.market_close));

		// This runs after initCloseName has loaded the names, and it fills the order id,
		// direction, name, lot and price views from the matching position.
		RefreshClose(orderID);
	}

	private void initListeners() {
		btnBack.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
		txNumRed.setOnClickListener(this);
		txNumAdd.setOnClickListener(this);
		txDianRed.setOnClickListener(this);
		txDianAdd.setOnClickListener(this);
		closeName.setOnClickListener(this);
	}

	/**
	 * 刷新数据
	 */
	private void initCloseName() {
		// Rebuilding only on a non-empty list keeps the earlier orderNames when there are no
		// positions. getOrderData then runs in either case.
		if (orderInfoDatas.size() > 0) {
			orderNames = new ArrayList<String>();
			for (int i = 0; i < orderInfoDatas.size(); i++) {
				orderNames.add(orderInfoDatas.get(i).getProductName());
			}
		}
		getOrderData();
	}

	private void RefreshClose(String orderID) {
		for (int i = 0; i < orderInfoDatas.size(); i++) {
			// Here the stored id is the receiver of equals, and the last match in the list wins.
			// If nothing matches, orderInfoData keeps the value found by getOrderData, so a
			// matching position must exist before the next dereference.
			if (orderInfoDatas.get(i).getOrderID().equals(orderID)) {
				orderInfoData = orderInfoDatas.get(i);
			}
		}
		closeID.setText(orderID);
		// For example, a position with isDeal true shows the holder_num label with the buy
		// direction text, while false shows holder_sale with the sell text.
		if (orderInfoData.isDeal()) {
			closedirec.setText(getString(R.string.holder_num));
			edtDirec.setText(getString(R.string.mx_trade_buy));
		} else {
			closedirec.setText(getString(R.string.holder_sale));
			edtDirec.setText(getString(R.string.mx_trade_sale));
		}
		closeName.setText(orderInfoData.getProductName());
		// The cast to int gives the editable box whole-number text, which Integer.parseInt in
		// CloseHolder and the step buttons can read. closeNum shows the count exactly as
		// getOrderCount returns it.
		edtNum.setText((int) orderInfoData.getOrderCount() + "");
		closeNum.setText(orderInfoData.getOrderCount() + "");
		txHoldPrice.setText(orderInfoData.getOpenPrice() + "");
	}

	/**
	 * Same lookup as RefreshClose, but orderID is the receiver of equals. The last match wins.
	 */
	private void getOrderData() {
		for (int i = 0; i < orderInfoDatas.size(); i++) {
			if (orderID.equals(orderInfoDatas.get(i).getOrderID())) {
				orderInfoData = orderInfoDatas.get(i);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onMessageEventThread(MessageEvent event) {
	}

	// 清空数据
	@Override
	public void CleanUI() {
		// Only the lots box is reset. From "0", the minus button keeps it at 0 and the plus button
		// gives 1.
		edtNum.setText("0");
	}

	private void dialogParams() {
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();

		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The dialog window is sized from the default display and truncated to int; a 1080 by 1920
		// display gives a width of 864 and a height of 1344.
		params.height = (int) (display.getHeight() * 0.7);
		params.width = (int) (display.getWidth() * 0.8);
		dialog.getWindow().setAttributes(params);
	}

	// 绑定数据
	private void SetUIData(Product product) {
		// A null product shows the def_value placeholder and returns before the colour is set, so
		// the text keeps its previous colour.
		if (product == null) {
			trade_price.setText(getString(R.string.def_value));
			return;
		} else {
			// Positions with isDeal true show the product's buy price, and the others show its
			// sell price.
			if (orderInfoData.isDeal()) {
				trade_price.setText(product.getBuy() + "");
			} else {
				trade_price.setText(product.getSell() + "");
			}
		}

		// The text colour comes from Utils.getPriceBack applied to the product's up size, and the
		// buy price is then logged under the product's name as the tag.
		trade_price.setTextColor(Utils.getPriceBack(product.getUpSize()));
		Log.d(product.getName(), product.getBuy() + "");
	}

	private void CloseHolder() {
		DelOrder delOrder = new DelOrder();
		delOrder.setOrderId(orderID);
		// The lots box must hold integer text, since Integer.parseInt throws NumberFormatException
		// on empty or non-numeric input. The optional reverse box counts as 0 while empty.
		String fanshou = trade_fanshou_edit.getText().toString();
		// For example, "2" gives 2 and sets the new-order flag below, while an empty box gives 0.
		int newOrderQuantity = fanshou.equals("") ? 0 : Integer.parseInt(fanshou);
		delOrder.setOrderCount(Integer.parseInt(edtNum.getText().toString())); // 平仓手数
		delOrder.setNewOrderQuantity(newOrderQuantity);
		// Only a positive reverse quantity sets the flag to 1. Zero leaves the flag at whatever
		// value DelOrder starts with.
		if (newOrderQuantity > 0) {
			delOrder.setIsNewOrder(1);
		}

		// The order id sent comes from the intent's orderID, not from the text shown in closeID.
		closeControl.CloseOpen(delOrder);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registration here is paired with unRegiter in onPause, so this screen is in
		// MessageingManager only between these two callbacks.
		MessageingManager.getInstance().regiter(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MessageingManager.getInstance().unRegiter(this);
	}


	@Override
	public void onClick(View v) {
		// Back and the product-name text both finish the screen. Any other id, such as the
		// title's, falls to default and does nothing.
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;
		case R.id.btn_commit:
			// The wait dialog is shown before CloseHolder, so it is already up when CloseOpen is
			// called.
			DialogManager.getInstance().showProgressDialog(this,
					getString(R.string.mx_dialog_wait));
			CloseHolder();
			break;
		case R.id.trade_number_reduce:
			edtNum.setText(getRedNum(edtNum.getText().toString()));
			break;
		case R.id.trade_number_add:
			edtNum.setText(getaddNum(edtNum.getText().toString()));
			break;
		case R.id.trade_diancha_reduce:
			edtDiancha.setText(getRedNum(edtDiancha.getText().toString()));
			break;
		case R.id.trade_diancha_add:
			edtDiancha.setText(getaddNum(edtDiancha.getText().toString()));
			break;
		case R.id.close_goodsname:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Steps an integer down but never below 1 once the value is at least 1: "3" gives "2", "1"
	 * stays "1", and "0" stays "0", because j must be positive to be used. Non-numeric text throws
	 * NumberFormatException.
	 */
	public String getRedNum(String num) {
		int i = Integer.parseInt(num);
		int j = i - 1;

		if (j > 0) {
			return String.valueOf(j);
		} else {
			return String.valueOf(i);
		}

	}

	/**
	 * Steps an integer up, and any result that is not positive becomes "1": "3" gives "4", "-5"
	 * gives "1", and Integer.MAX_VALUE wraps to a negative j and also gives "1".
	 */
	public String getaddNum(String num) {
		int i = Integer.parseInt(num);
		int j = i + 1;
		if (j > 0) {
			return String.valueOf(j);
		} else {
			return "1";
		}
	}

	/**
	 * The decimal form of getRedNum: "2.5" gives "1.5", "1.5" gives "0.5", and "0.8" stays "0.8"
	 * because 0.8 minus 1 is negative.
	 */
	public String getRedOther(String num) {
		double i = Double.parseDouble(num);
		double j = i - 1.0;

		if (j > 0) {
			return String.valueOf(j);
		} else {
			return String.valueOf(i);
		}

	}

	/**
	 * The decimal form of getaddNum: "2.0" gives "3.0", and "-3.0" gives "1.0" because its result
	 * of -2.0 is not positive.
	 */
	public String getAddOther(String num) {
		double i = Double.parseDouble(num);
		double j = i + 1.0;
		if (j > 0) {
			return String.valueOf(j);
		} else {
			return "1.0";
		}
	}

}
