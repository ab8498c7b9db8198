/*
 * Shows the trade menu, fills bid names from stop-watch entries, and starts a two-minute refresh
 * while its view exists. onCreateView finds the views, loads the shared lists and sends the
 * product and holding requests, then wires the clicks. A Timer thread posts a message to a
 * main-looper Handler, which calls holderChangeControl.getsysTime on the UI thread. Buy and sell
 * swap in a TradeBuyFragment and retitle the activity; the other items open activities.
 * onDestroyView cancels the timer, and the `running` flag keeps the task from being scheduled
 * twice.
 */
package com.mx.brarefen.main.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mx.brarefen.R;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.accountcost.AccountActivity;
import com.mx.brarefen.main.details.DetailsActivity;
import com.mx.brarefen.main.details.DetailsUndoActivity;
import com.mx.brarefen.main.holdchange.HolderHistroyActivity;
import com.mx.brarefen.main.holdchange.HolderPostionActivity;
import com.mx.brarefen.main.holdchange.control.HolderChangeControl;
import com.mx.brarefen.main.inoutmoney.InOutMoneyActivity;
import com.mx.brarefen.main.ordersearch.OrderSearchActivity;
import com.mx.brarefen.main.trade.control.ProductInfoControl;
import com.mx.brarefen.view.DialogManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TradeFragment extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout bid_buy, bid_sale, today_undo, today_order, account_search, position_search, ever_undo, ever_details, ever_inout, cancel_search;
    /**
     * Both lists are the ones MXApplication holds, not copies made here, so getLastBids writes
     * names into BidData objects other screens also see.
     */
    private ArrayList<BidData> bidDatas;
    private ArrayList<StopWatch> stopWatchs;
    private Fragment tradeBuyFragment;
    private TradeMainActivty tradeMainActivty;
    private ProductInfoControl productInfoControl;
    private HolderChangeControl holderChangeControl;
    /**
     * Bound to the main looper so the timer's messages run on the UI thread; it acts only on what
     * == 1, the value the refresh task sends.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                 holderChangeControl.getsysTime();
                System.out.println("222222sssss");
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.trade_list_first, container, false);
        // initView must run before initListeners, which dereferences the views it assigns.
        initView();
        initDatas();
        initListeners();
        return view;
    }

    private void initDatas() {
        bidDatas = MXApplication.getInstance().getBidDatas();
        stopWatchs = MXApplication.getInstance().getStopWatchs();
        // Runs after both lists are fetched, because it walks them.
        getLastBids();
        productInfoControl = new ProductInfoControl();
        productInfoControl.getProductInfo();
        // Must be assigned before startAutoRefresh, since the handler calls it on every tick.
        holderChangeControl  = new HolderChangeControl();
        holderChangeControl.getHolderChange();
        startAutoRefresh();
    }

    private void initView() {
        bid_buy = (LinearLayout) view.findViewById(R.id.bid_buy);
        bid_sale = (LinearLayout) view.findViewById(R.id.bid_sale);
        cancel_search = (LinearLayout) view.findViewById(R.id.cancel_search);
        account_search = (LinearLayout) view.findViewById(R.id.account_search);
        position_search = (LinearLayout) view.findViewById(R.id.position_search);
        today_undo = (LinearLayout) view.findViewById(R.id.today_undo);
        today_order = (LinearLayout) view.findViewById(R.id.today_order);
        ever_details = (LinearLayout) view.findViewById(R.id.ever_details);
        ever_undo = (LinearLayout) view.findViewById(R.id.ever_undo);
        ever_inout = (LinearLayout) view.findViewById(R.id.ever_inout);
        tradeMainActivty = MXApplication.getInstance().getTradeMainActivty();
    }

    private void initListeners() {
        bid_buy.setOnClickListener(this);
        bid_sale.setOnClickListener(this);
        cancel_search.setOnClickListener(this);
        account_search.setOnClickListener(this);
        position_search.setOnClickListener(this);
        today_undo.setOnClickListener(this);
        today_order.setOnClickListener(this);
        ever_details.setOnClickListener(this);
        ever_undo.setOnClickListener(this);
        ever_inout.setOnClickListener(this);
    }

    private void changeFragment(Fragment fragment) {
        // Replaces whatever fills menu_content, this fragment included, under the tag "fragment".
        getFragmentManager().beginTransaction().replace(R.id.menu_content, fragment, "fragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Compares every bid with every stop-watch entry by code and copies the name on a match. If
     * several entries share a code, the last one in stopWatchs wins. Bids with no match keep their
     * name.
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
     * Both are created lazily in startAutoRefresh and nulled in stopAutoRefresh.
     */
    private Timer mRefreshTimer = null;
    private TimerTask mmRefreshTimerTask = null;

    /**
     * Safe to call repeatedly: the first call schedules, and later calls do nothing while
     * `running` is true.
     */
    public void startAutoRefresh() {

        if (mRefreshTimer == null) {
            mRefreshTimer = new Timer();
        }

        if (mmRefreshTimerTask == null) {
            mmRefreshTimerTask = new TimerTask() {
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            };
        }

        if (mRefreshTimer != null && mmRefreshTimerTask != null) {
            // Timer.schedule throws IllegalStateException for a task that is already scheduled, so
            // this flag guards a second call.
            if (running == false) {
                // First tick after 2 * 60 * 1000 = 120000 ms, then one every 120000 ms.
                mRefreshTimer.schedule(mmRefreshTimerTask, 2 * 60 * 1000, 2 * 60 * 1000);
                running = true;
            }
        }
    }

    /** The view's refresh ends with it; onCreateView starts it again. */
    @Override
    public void onDestroyView() {
        stopAutoRefresh();
        super.onDestroyView();
    }

    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled and
     * startAutoRefresh builds fresh ones.
     */
    public void stopAutoRefresh() {

        if (mRefreshTimer != null) {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }

        if (mmRefreshTimerTask != null) {
            mmRefreshTimerTask.cancel();
            mmRefreshTimerTask = null;
        }
        running = false;
    }

    /**
     * Only startAutoRefresh sets it and only stopAutoRefresh clears it.
     */
    boolean running = false;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bid_buy:
                // Mode 0 with an empty second argument opens the buy form.
                tradeBuyFragment = new TradeBuyFragment(0, "");
                changeFragment(tradeBuyFragment);
                tradeMainActivty.ChangeTitle(getString(R.string.trade_bid_buy));
                break;
            case R.id.bid_sale:
                // Selling needs at least one holding; with none, a dialog shows instead and the
                // fragment stays.
                if (MXApplication.getInstance().getHolderChange().size() == 0) {
                    DialogManager.getInstance().showRequestInfo(getActivity(), getActivity().getString(R.string.holder_none));
                } else {
                    tradeBuyFragment = new TradeBuyFragment(1, "");
                    changeFragment(tradeBuyFragment);
                    tradeMainActivty.ChangeTitle(getString(R.string.trade_bid_sale));
                }
                break;
            case R.id.cancel_search:
                break;
            case R.id.account_search:
                getActivity().startActivity(new Intent(getActivity(), AccountActivity.class));
                break;
            case R.id.position_search:
                getActivity().startActivity(new Intent(getActivity(), HolderPostionActivity.class));
                break;
            case R.id.today_undo:
                getActivity().startActivity(new Intent(getActivity(), OrderSearchActivity.class));
                break;
            case R.id.today_order:
                getActivity().startActivity(new Intent(getActivity(), DetailsActivity.class));
                break;
            case R.id.ever_details:
                getActivity().startActivity(new Intent(getActivity(), DetailsUndoActivity.class));
                break;
            case R.id.ever_undo:
                getActivity().startActivity(new Intent(getActivity(), HolderHistroyActivity.class));
                break;
            case R.id.ever_inout:
                getActivity().startActivity(new Intent(getActivity(), InOutMoneyActivity.class));
                break;
        }
    }

    /**
     * Decrements an integer string unless the result would not be positive. Example: "5" gives
     * "4", while "1" and "0" come back unchanged. Non-integer text throws NumberFormatException.
     */
    public String getRedNum(String num) {
        int value = Integer.parseInt(num);
        int i = value - 1;
        if (i > 0) {
            return String.valueOf(i);
        }
        return String.valueOf(value);
    }

    /**
     * Increments an integer string with a floor of 1. Example: "4" gives "5", while "-3" becomes
     * -2 and returns "1".
     */
    public String getaddNum(String num) {
        int i = Integer.parseInt(num);
        i = i + 1;
        if (i > 0) {
            return String.valueOf(i);
        }
        return "1";
    }

    /**
     * Double version of getRedNum. Example: "1.5" gives "0.5", while "0.8" would reach -0.2 and
     * returns "0.8" unchanged.
     */
    public String getRedOther(String num) {
        double value = Double.parseDouble(num);
        double i = value - 1;
        if (i > 0.0) {
            return String.valueOf(i);
        }
        return String.valueOf(value);
    }

    /**
     * Double version of getaddNum. Example: "2.0" gives "3.0", while "-2.5" reaches -1.5 and
     * returns "1.0".
     */
    public String getAddOther(String num) {
        double i = Double.parseDouble(num);
        i = i + 1;
        if (i > 0.0) {
            return String.valueOf(i);
        }
        return "1.0";
    }
}
