/*
 * Shows the signed-in user's chosen bids and keeps them current. The codes saved in preferences
 * under the user name pick entries out of the application-wide bid list, and names are filled in
 * from the stopwatch list before the adapter gets a copy. While the fragment is resumed it is
 * registered for message events, and each BidDataCmd event reloads the bid list and replaces the
 * chosen entries by code. Tapping a row opens ChartActivity for that code. Touches on the list and
 * the header are both forwarded to the header's horizontal scroll view.
 */
package com.mx.brarefen.main.choice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.MessageListner.MessageingManager;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.SendMessageContent;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.chart.ChartActivity;
import com.mx.brarefen.main.choice.control.ChooseAdapter;

import java.util.ArrayList;

public class MyChooseFragment extends Fragment implements  OnMessageListener, AdapterView.OnItemClickListener {
	private ArrayList<BidData> bidDatas;
	private ListView chooseListview;
	private ChooseAdapter chooseAdapter = null;
	private ArrayList<BidData> myChooseDatas = new ArrayList<BidData>();
	private ArrayList<StopWatch> stopWatchs;
	private View view;
	private MXPreference mxPreference;
	private String[] tradeCodeAndName;
	private LinearLayout llhead;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_choose_fragment, container, false);
		// initView must run first because initDatas reads chooseListview and llhead.
		initView();
		initDatas();
		return view;
	}

	private void initView() {
		chooseListview = (ListView) view.findViewById(R.id.choose_listview);
		llhead = (LinearLayout) view.findViewById(R.id.choose_head);
		llhead.setFocusable(true);
		llhead.setClickable(true);
		chooseListview.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
		chooseListview.setOnItemClickListener(this);
		llhead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
	}

	private void initDatas() {

		bidDatas = MXApplication.getInstance().getBidDatas();
		mxPreference = new MXPreference();
		SendMessageContent ding = new SendMessageContent();
		// A BidDataCmd request is sent only when a socket exists; without one, the screen shows
		// whatever bid data the application already holds.
		if (MXApplication.getInstance().getMxSocket() != null) {
			MXApplication.getInstance().getMxSocket()
					.sendSomeMessage(ding, null, Emun.BidDataCmd, 0);
		}
		tradeCodeAndName = mxPreference.getChoicePreference(MXApplication
				.getInstance().getUserName());
		stopWatchs = MXApplication.getInstance().getStopWatchs();
		// Names are copied onto the bids before the chosen list is built, so the chosen entries
		// already carry their names.
		getLastBids();
		getMyChoose(tradeCodeAndName);
		chooseAdapter = new ChooseAdapter(myChooseDatas, getActivity(),llhead);
		chooseListview.setAdapter(chooseAdapter);
	}
	/**
	 * Every stopwatch whose code matches a bid writes its name onto that bid, so with duplicate
	 * codes the last matching stopwatch wins; a bid with no match keeps its current name.
	 */
	public void getLastBids() {
		for (int i = 0; i < bidDatas.size(); i++) {
			for (int j = 0; j < stopWatchs.size(); j++) {
				if (bidDatas.get(i).getCode().equals(stopWatchs.get(j).getCode())) {
					bidDatas.get(i).setBidName(stopWatchs.get(j).getName());
				}
			}
		}
	}
	/**
	 * A null array returns before the clear, leaving the list as it was, which is empty on the
	 * first call.
	 */
	private void getMyChoose(String[] tradeCodeAndName) {
		if(tradeCodeAndName == null)
			return;
		myChooseDatas.clear();
		// The result follows the order of the saved codes rather than the bid list. For codes
		// ["A","B"] and bids [B, A] it yields [A, B]; a code found twice among the bids is added
		// twice.
		for (int i = 0; i < tradeCodeAndName.length; i++) {
			for (int j = 0; j < bidDatas.size(); j++) {
				if (tradeCodeAndName[i].equals(bidDatas.get(j).getCode())) {
					myChooseDatas.add(bidDatas.get(j));
				}
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Registration lasts only from resume to pause, so events arriving while the fragment is
		// paused are not seen and the list is not refreshed then.
		MessageingManager.getInstance().regiter(this);
	}

	public void onPause() {
		super.onPause();
		// Before unregistering, the same BidDataCmd request sent in initDatas is sent again, again
		// only when a socket exists.
		SendMessageContent ding = new SendMessageContent();
		if (MXApplication.getInstance().getMxSocket() != null) {
			MXApplication.getInstance().getMxSocket()
					.sendSomeMessage(ding, null, Emun.BidDataCmd, 0);
		}
		MessageingManager.getInstance().unRegiter(this);
		
	}

	/**
	 * Each chosen entry is replaced by the incoming bid with the same code; the last match wins.
	 * Entries with no match keep their old object, and no entries are added or removed.
	 */
	public void onRefresh(ArrayList<BidData> bidDatas) {
		for (int i = 0; i < myChooseDatas.size(); i++) {
			for (int j = 0; j < bidDatas.size(); j++) {
				if (myChooseDatas.get(i).getCode().equals(bidDatas.get(j).getCode())) {
					myChooseDatas.set(i, bidDatas.get(j));
				}
			}
		}
		// The adapter stores its own copy of the list and redraws the visible rows.
		chooseAdapter.setDatas(myChooseDatas);
	}

	@Override
	public void onMessageEventThread(MessageEvent event) {
		// Only BidDataCmd events are handled; all other return codes are ignored.
		if (event.getRetCode() == Emun.BidDataCmd) {
			bidDatas = MXApplication.getInstance().getBidDatas();
			getLastBids();
			onRefresh(bidDatas);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {

		BidData data = (BidData) chooseListview.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), ChartActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("pid", data.getCode());
		// ChartActivity reads the code from "pid" and the source marker from "show", both inside
		// the extra named "bundle".
		bundle.putString("show", Emun.MyChoose);
		intent.putExtra("bundle", bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	/**
	 * Returning false leaves the list's own scrolling and item clicks working, while the same
	 * motion also drives the header's horizontal scroll view. The adapter then makes each row
	 * follow that header scroll.
	 */
	class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			((HorizontalScrollView) llhead
					.findViewById(R.id.choose_horscrollview))
					.onTouchEvent(event);
			return false;
		}
	}
}
