/*
 * Shows the market quote list. When its view is created it asks the application socket for bid
 * data, reads the bid and quote lists cached by MXApplication, copies quote names onto bids with
 * the same code, and hands the bids to a ChooseAdapter. Each resume sends the same request again.
 * A BidDataCmd message event reloads the bids and refreshes the adapter. Touches on the list or
 * the header are also passed to the header's horizontal scroller, and tapping a row opens the
 * chart screen for that code.
 */
package com.mx.brarefen.main.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mx.brarefen.MyMxFragment;
import com.mx.brarefen.R;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.SendMessageContent;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.chart.ChartActivity;
import com.mx.brarefen.main.choice.control.ChooseAdapter;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;

public class MarketFragment extends MyMxFragment implements OnMessageListener, AdapterView.OnItemClickListener
{
	private View view; // 视图
	private ListView marketListview;
	private LinearLayout llhead; // 头部

	private ChooseAdapter chooseAdapter = null; // 自选适配器
	private ArrayList<BidData> bidDatas;
	private ArrayList<StopWatch> stopWatchs;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.market_fragment, container, false);
		// initView must run before initDatas, because initDatas sets the adapter on marketListview
		// and passes llhead to the adapter.
		initView();
		initDatas();	
		return view;

	}

	/**
	 * 初始化
	 */
	private void initView()
	{
		marketListview = (ListView) view.findViewById(R.id.market_listview);
		llhead = (LinearLayout) view.findViewById(R.id.market_head);
		llhead.setFocusable(true);
		llhead.setClickable(true);
		// Both views use the same listener type, which forwards their touch events to the header's
		// horizontal scroller.
		marketListview.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		llhead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
	}

	private void initDatas()
	{
		SendMessageContent send = new SendMessageContent();
		// The request is sent only when the socket exists. Either way, the cached lists below are
		// read at once without waiting for the reply, which arrives through onMessageEventThread.
		if (MXApplication.getInstance().getMxSocket() != null)
		{
			MXApplication.getInstance().getMxSocket()
					.sendSomeMessage(send, null, Emun.BidDataCmd, 0);
		}
		bidDatas = MXApplication.getInstance().getBidDatas();
		stopWatchs = MXApplication.getInstance().getStopWatchs();
		getLastBids();
		chooseAdapter = new ChooseAdapter(bidDatas, getActivity(), llhead);
		marketListview.setAdapter(chooseAdapter);
		marketListview.setOnItemClickListener(this);
	}

	/**
	 * 用行情列表中的名称补全商品名称
	 */
	public void getLastBids()
	{
		// Compares every bid with every quote by code, so the cost is bids times quotes. A bid
		// with no match keeps its current name, and if two quotes share a code the later one wins.
		// Both lists must be non-null.
		for (int i = 0; i < bidDatas.size(); i++)
		{
			for (int j = 0; j < stopWatchs.size(); j++)
			{
				if (bidDatas.get(i).getCode().equals(stopWatchs.get(j).getCode()))
				{
					bidDatas.get(i).setBidName(stopWatchs.get(j).getName());
				}
			}
		}
	}

	public void AddNameList()
	{
	}

	public void setDatas()
	{
	}

	/**
	 * 登录刷新
	 */
	public void onLogin()
	{
		TradeMainActivty.showLogin(getActivity());

	}

	/**
	 * 自选事件
	 */
	@Override
	public void onMessageEventThread(MessageEvent event)
	{
		switch (event.getRetCode())
		{
			case Emun.BidDataCmd:
				// Only the bid list is reloaded here; the quote list kept from initDatas still
				// supplies the names.
				bidDatas = MXApplication.getInstance().getBidDatas();
				getLastBids();
				chooseAdapter.setDatas(bidDatas);
				// Closes any progress dialog once the fresh bids are in the adapter.
				DialogManager.getInstance().dismissProgressDialog();
				break;
			
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Also runs on first display, right after initDatas has sent the same request from
		// onCreateView.
		SendMessageContent send = new SendMessageContent();
		if (MXApplication.getInstance().getMxSocket() != null)
		{
			MXApplication.getInstance().getMxSocket()
					.sendSomeMessage(send, null, Emun.BidDataCmd, 0);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		BidData data  = (BidData) marketListview.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(),ChartActivity.class);
		Bundle bundle = new Bundle();
		// The chart screen gets the bid code under the key pid and the Emun.Market marker under
		// show, both inside a nested bundle stored under the key bundle.
		bundle.putString("pid", data.getCode());
		bundle.putString("show", Emun.Market);
		intent.putExtra("bundle", bundle);
		// 这里是标示清除栈
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	class ListViewAndHeadViewTouchLinstener implements android.view.View.OnTouchListener
	{

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Looks up the scroller inside the header on every touch and feeds it the raw event.
			// Returning false leaves the event unconsumed, so the touched list or header still
			// handles it as usual.
			HorizontalScrollView head = (HorizontalScrollView) llhead.findViewById(R.id.choose_horscrollview);
			head.onTouchEvent(event);
			return false;
		}

	}
}
