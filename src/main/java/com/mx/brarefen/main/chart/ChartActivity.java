/*
 * Shows price charts for one instrument, chosen by the "pid" code in the launching intent's
 * bundle, on nine ViewPager pages: an intraday minute line chart and eight candlestick pages, each
 * with a lower panel that draws a selectable indicator. Selecting a page or an instrument runs
 * ChangePage, which shows a progress dialog and sends a socket request for minute or K-line data.
 * Results arrive through onMessageEventThread while the activity is resumed, and K-line replies
 * first start a background gzip history download. Data are then parsed on the main looper into the
 * current tab's ChartDataContainer, where short bars may be merged into longer ones and MACD
 * values computed, before refreshChart redraws the current page. Touches on the charts come back
 * through notifyEvent and update the value titles for the touched bar.
 */
package com.mx.brarefen.main.chart;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.GZipUtils;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.MessageListner.MessageingManager;
import com.mx.brarefen.global.MessageListner.OnMessageListener;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.Product;
import com.mx.brarefen.global.datas.SendMessageContent;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.BillDataVO;
import com.mx.brarefen.global.socket.ChartDataV;
import com.mx.brarefen.global.socket.KDetailsData;
import com.mx.brarefen.global.socket.KLineMinute;
import com.mx.brarefen.global.socket.MinDataV;
import com.mx.brarefen.global.socket.TradeTime;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.chart.control.ChartControl;
import com.mx.brarefen.main.chart.control.ChartPageAdapter;
import com.mx.brarefen.main.chart.control.TargetControl;
import com.mx.brarefen.main.chart.data.ChartBIASDatas;
import com.mx.brarefen.main.chart.data.ChartDMADatas;
import com.mx.brarefen.main.chart.data.ChartData;
import com.mx.brarefen.main.chart.data.ChartKDJDatas;
import com.mx.brarefen.main.chart.data.ChartLineColors;
import com.mx.brarefen.main.chart.data.ChartPSYDatas;
import com.mx.brarefen.main.chart.data.ChartTotalDatas;
import com.mx.brarefen.main.chart.entity.LineEntity;
import com.mx.brarefen.main.chart.entity.OHLCEntity;
import com.mx.brarefen.main.chart.entity.StickEntity;
import com.mx.brarefen.main.chart.entity.TradeFormulaUtility;
import com.mx.brarefen.main.chart.event.ITouchEventResponse;
import com.mx.brarefen.main.chart.view.GridChart;
import com.mx.brarefen.main.chart.view.LineChart;
import com.mx.brarefen.main.chart.view.MACandleStickChart;
import com.mx.brarefen.main.chart.view.MinusStickChart;
import com.mx.brarefen.main.holdchange.datas.HolderInfo;
import com.mx.brarefen.main.trade.TradeGoodsDialog;
import com.mx.brarefen.view.DialogManager;
import com.mx.brarefen.view.viewpagerindicator.TabPageIndicator;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ChartActivity extends FragmentActivity  implements View.OnClickListener, ITouchEventResponse ,OnMessageListener   {
	/**
	 * K-line type codes returned by getType for a tab title. getType maps the time tab to M5 as
	 * well, and returns any unknown title unchanged.
	 */
	private static final String MON1 = "01MONTHLY";
	private static final String W1 = "01WEEKLY";
	private static final String D1 = "01DAILY";
	private static final String H4 = "04HOUR";
	private static final String H1 = "01HOUR";
	private static final String M30 = "30MINUTE";
	private static final String M15 = "15MINUTE";
	private static final String M5 = "05MINUTE";
	private static final String M1 = "01MINUTE";
	/**
	 * Message codes for the main-looper handler. WHAT_AUTO_REFRESH builds the minute timeline,
	 * WHAT_CHANGE_GOODSORTYPE re-parses the current tab and redraws it, and WHAT_NORMAL does
	 * nothing.
	 */
	private static final int WHAT_NORMAL = 0;
	private static final int WHAT_AUTO_REFRESH = 1;
	private static final int WHAT_CHANGE_GOODSORTYPE = 2;
	/**
	 * Tab titles. getCurrentTabText reads the title from the pager adapter, which is built from
	 * CHARTS. The code compares that title with these constants and uses it as the key of
	 * mDataContainerMap, so the constants, CHARTS and the map keys must stay identical.
	 */
	private static final String W1TAB = "周线";
	private static final String MON1TAB = "月线";
	private static final String D1TAB = "日线";
	private static final String H1TAB = "1小时线";
	private static final String M30TAB = "30分钟线";
	private static final String M15TAB = "15分钟线";
	private static final String M5TAB = "5分钟线";
	private static final String M1TAB = "1分钟线";
	private static final String TIMETAB = "分时图";

	private ChartControl chartControl;
	private ChartActivity chartActivity = this;
	private MXPreference mxPreference;
	private TextView lineTitle_gkds;
	
	/**
	 * The page order of the ViewPager and of mChartViews. Index 0 is the minute chart and index 2
	 * is M5TAB, which initViewPager selects first.
	 */
	private static final String[] CHARTS = 
        new String[] {TIMETAB, M1TAB, M5TAB, M15TAB, M30TAB, H1TAB, D1TAB, W1TAB, MON1TAB};
	
	/**
	 * Header labels filled by SetTopData. Go by that method rather than the names: mx_buy shows
	 * the open price and mx_sale the previous settlement price.
	 */
	private TextView 
	mx_buy,     
	mx_sale,   
	mx_highest,  
	mx_lowest, 
	mx_title,
	mx_titleName,
	tx_lastprice,
	tx_zhangdie,
	tx_zhengfu,
	mx_chart_open,
	mx_chart_close,
	tx_refresh,
	btnback,
	tx_mychoose;
	/**
	 * Code of the instrument on screen. Incoming minute, K-line and detail events are dropped
	 * unless they carry this code, and the goods picker replaces it.
	 */
	private String code;

	/**
	 * Header price row and trade button bar. ShowLand hides both and ShowPorTrait shows them.
	 */
	private LinearLayout headLand,mx_trade_operate;
	private TradeGoodsDialog dialog;

	/**
	 * tradeTimes holds the trading sessions from the application. listTime holds one "yyyy-MM-dd
	 * HH:mm:ss" label per session minute, built by getListTime and cached in the application.
	 */
	private ArrayList<TradeTime> tradeTimes;
	private List<String> listTime;

	private static final int TEXTFONTSIZE = 12;
	/**
	 * Point and bar capacities passed to the charts: up to 2000 points on the minute line and 52
	 * visible sticks on each K page.
	 */
	private static final int MAXTICKPOINTNUM = 40;
	private static final int NEWMAXTIMEPOINTNUM = 2000;

	private static final int MAXSTICKNUM = 52;

	List<View> mChartViews;

	/**
	 * One container per tab title, created once in initViews. Parsing for a tab always clears and
	 * refills that tab's container.
	 */
	HashMap<String, ChartDataContainer> mDataContainerMap;

	private ViewPager mPager;
	private TabPageIndicator indicator;
	/**
	 * Price per timeline label, rebuilt on each initMinuts call.
	 */
	private List<Double> MinutsValues;

	/**
	 * Previous settlement price rounded to two decimals, as text. SetTopData and SetTimeData write
	 * it, and refreshTimeChart parses it back as the fallback value before any minute data exist.
	 */
	private String mxPrice = "";

	/**
	 * Label showing the chosen lower-panel indicator. Several methods repoint it at the current
	 * page's view, and setStickChart and showSum choose what to draw by comparing its text with
	 * the indicator string resources.
	 */
	private TextView tas_target_txt;

	private Timer mRefreshTimer = null;

	private TimerTask mmRefreshTimerTask = null;

	private PopupWindow popupWindow;

	/**
	 * Decimal places used by the lower-panel charts and by the MACD title.
	 */
	private int mDecimalNum = 2;
	boolean running;

	/**
	 * bidDatas is the application's instrument list and bidData the entry for code. chartDataV,
	 * kLineMinute and kDetailsData are the latest snapshots that onMessageEventThread copies from
	 * the application.
	 */
	private ArrayList<BidData> bidDatas;
	private BidData bidData;
	private Product product;
	private ChartDataV chartDataV; 
	/**
	 * Gzip K-line history, read from the application in parseMinutesRsp and placed before the
	 * socket bars.
	 */
	private KLineMinute kGzipLine;
	private KLineMinute kLineMinute;
	private KDetailsData kDetailsData;
	/**
	 * Entries offered by the goods picker. initGoodsName fills it with instrument codes, and the
	 * picker callback stores the chosen entry as code.
	 */
	private ArrayList<String> goodsName;

	/**
	 * Fraction digits, parsed with Integer.parseInt when formatting the MA and minute titles; "2"
	 * turns 3.1 into "3.10".
	 */
	private String hqExchFigures ="2";
	/**
	 * Value from the launching bundle, handed back to TradeMainActivty when the back button is
	 * pressed.
	 */
	private String show="";
	private String TAG = "ChartActivity";

	/**
	 * Search cursor into the minute bars, used by initMA in time mode. Each pass resets it to 0 so
	 * that later labels do not rescan earlier bars.
	 */
	private int position = 0;

	/**
	 * Counter of detail events for the current code. onPageSelected and a successful first-price
	 * check reset it, and every second event resends the K-line request.
	 */
	private int indexChart = 0;

	/**
	 * requestWindowFeature must run before any content is set. initViews creates the pager that
	 * initDatas reads through getCurrentTabText, so the three init calls must keep this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_activtiy);
		initViews();
		initDatas();
		initListeners();

	}

	private void initViews() {
		// The launching intent must carry a "bundle" extra, or getString fails here. The
		// orientation branch sets the layout again, so createChartViews and initViewPager run
		// after it and bind to the final view tree.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		code = bundle.getString("pid");
		show = bundle.getString("show");
		setCode(code);
		mxPreference = new MXPreference();
		chartControl = new ChartControl(chartActivity);
		findViews();
		// Orientations other than landscape and portrait skip both branches and keep the layout
		// from onCreate.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			ShowLand();
		}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			ShowPorTrait();
		}

		showChioceText();
		createChartViews();
		initViewPager();

		mDataContainerMap = new HashMap<String, ChartActivity.ChartDataContainer>();
		for (String type : getCharts()) {
			mDataContainerMap.put(type, new ChartDataContainer());
		}
		bidDatas = MXApplication.getInstance().getBidDatas();
		initGoodsName();
		// Point the indicator label at the starting page and apply the indicator last chosen on
		// any chart page, which is held globally in MXGLoba.mx_target.
		tas_target_txt = (TextView) getCurrentView().findViewById(R.id.tas_target_txt);
		tas_target_txt.setText(MXGLoba.mx_target);
	}

	



	private void findViews() {
		// Every call re-binds these fields to the views of the latest setContentView. Listeners
		// must then be attached again, which both orientation methods do through initListeners.
		btnback = (TextView) findViewById(R.id.mx_back_btn);
		mx_buy = (TextView)findViewById(R.id.mx_buy);
		mx_sale = (TextView)findViewById(R.id.mx_sale);  
		mx_highest = (TextView)findViewById(R.id.mx_highest);
		mx_lowest = (TextView)findViewById(R.id.mx_lowest);
		tx_lastprice = (TextView)findViewById(R.id.tx_thelast);
		tx_zhangdie = (TextView)findViewById(R.id.tx_zhangdie);
		tx_zhengfu = (TextView)findViewById(R.id.tx_zhangfu);

		mx_title = (TextView)findViewById(R.id.mx_chart_title);
		mx_titleName = (TextView)findViewById(R.id.mx_chart_name);
		tx_refresh = (TextView)findViewById(R.id.mx_refresh);
		tx_mychoose = (TextView)findViewById(R.id.mx_chart_choose);
		mx_chart_open = (TextView) findViewById(R.id.mx_chart_open);
		mx_chart_close = (TextView)findViewById(R.id.mx_chart_close);
		headLand  = (LinearLayout) findViewById(R.id.mx_head_price);
		mx_trade_operate = (LinearLayout)findViewById(R.id.mx_trade_operate);
		
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			ShowLand();
		}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			ShowPorTrait();
		}
	}
	private void ShowPorTrait() {
		// Both orientation methods inflate the same layout and differ only in whether the header
		// price row and the trade bar are shown.
		setContentView(R.layout.chart_activtiy);
		findViews();
		initListeners();
		headLand.setVisibility(View.VISIBLE);
		mx_trade_operate.setVisibility(View.VISIBLE);
	}

	private void ShowLand() {
		setContentView(R.layout.chart_activtiy);
		findViews();
		initListeners();
		headLand.setVisibility(View.GONE);
		mx_trade_operate.setVisibility(View.GONE);
	}

	private void initDatas() {
		// InitGetTime only posts a message, so the timeline is built on a later pass of the main
		// loop. ChangePage sends the first data request, and SetTopData fills the header from
		// cached market data.
		InitGetTime();
		ChangePage();
		SetTopData();
	}

	private void InitGetTime() {
		tradeTimes = MXApplication.getInstance().getTradeTimes();
		onloadListTime();
	}

	private void ChangePage() {
		// Dismiss before showing, so at most one progress dialog is visible. onQueryChartData
		// closes it once the answer has been parsed and drawn. The minute page asks for minute
		// data and every other page for K-line data.
		DialogManager.getInstance().dismissProgressDialog();
		DialogManager.getInstance().showProgressDialog(chartActivity, chartActivity.getString(R.string.mx_dialog_wait));
		bidData = getBidInfo(code);
		setBidData(bidData);
		if(getCurrentTabText().equals(TIMETAB)){
			sendMessage();
		}else{
			SendKMessage();
		}
		mx_title.setText(getBidData().getBidName());
		mx_titleName.setText(getBidData().getCode());

	}



	private void onHttpSocket(final String time){
		// Downloads gzip K-line history on a new thread so the UI thread is not blocked. The URL
		// comes from the MXGLoba.ChartGzip pattern filled with the code, the period keyword from
		// getHttpzip and the start page. An IOException is only printed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					GZipUtils.getKlineDats(
							String.format(MXGLoba.ChartGzip,code, getHttpzip(getCurrentTabText()),time));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}



	private void onloadListTime() {
		// Posts WHAT_AUTO_REFRESH so that getListTime runs on the main looper.
		Message msg = Message.obtain();
		msg.what = WHAT_AUTO_REFRESH;
		handler.sendMessage(msg);
	}
	private void onloadK() {
		Message msg = Message.obtain();
		msg.what = 3;
		handler.sendMessage(msg);
	}
	private void onloadDatas() {
		// Posts WHAT_CHANGE_GOODSORTYPE, so the parse and redraw run on the UI thread whatever
		// thread calls this.
		Message msg = Message.obtain();
		msg.what = WHAT_CHANGE_GOODSORTYPE;
		handler.sendMessage(msg);

	}

	Handler handler = new Handler(Looper.getMainLooper()){
		// Bound to the main looper. Codes not listed in the switch are passed to the base class
		// without any work here.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case WHAT_NORMAL:
				break;
			case WHAT_AUTO_REFRESH:
				getListTime(getCurrentTabText());
				break;
			case WHAT_CHANGE_GOODSORTYPE:
				onQueryChartData(code, getCurrentTabText(), 1);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private BidData getBidInfo(String code2) {
		// Linear search by code. It also stores a match in bidData. It returns null when the code
		// is absent, and ChangePage then stores that null through setBidData.
		for(int i=0;i<bidDatas.size();i++){
			if(code2.equals(bidDatas.get(i).getCode())){
				bidData = bidDatas.get(i);
				return bidData;
			}
		}
		return null;
	}

	private void sendMessage() {
	// Minute-data request for the current tab. If the application has no socket, nothing is sent
	// and the progress dialog stays up. getMinuteValue returns 0 for the minute tab.
	SendMessageContent content = new SendMessageContent();
	if(MXApplication.getInstance().getMxSocket()!=null){
		MXApplication.getInstance().getMxSocket().sendSomeMessage(content, bidData, Emun.ChartTimeCmd, getMinuteValue(getCurrentTabText()));
		}
	}

	private void SendKMessage() {
		// K-line request with the period from getMinuteValue. For example, M15TAB sends 5, and
		// parseMinutesRsp then merges three 5-minute bars into each 15-minute bar.
		SendMessageContent content = new SendMessageContent();
		if(MXApplication.getInstance().getMxSocket()!=null){
			MXApplication.getInstance().getMxSocket().sendSomeMessage(content, bidData, Emun.KlineDataCmd, getMinuteValue(getCurrentTabText()));
			}		
	}

	public BidData getBidData() {
		return bidData;
	}

	public void setBidData(BidData bidData) {
		this.bidData = bidData;
	}

	private void initListeners() {
		// Must follow findViews, because each setContentView creates new view objects without
		// listeners.
		btnback.setOnClickListener(this);
		tx_refresh.setOnClickListener(this);
		mx_title.setOnClickListener(this);
		tx_mychoose.setOnClickListener(this);
		mx_chart_open.setOnClickListener(this);
		mx_chart_close.setOnClickListener(this);

	}






	private void initViewPager() {
		// Pages come from mChartViews in CHARTS order, so a pager index is also a valid index into
		// mChartViews. The change listener is attached after setCurrentItem(2), so the first
		// selection does not run ChangePage here; initDatas does that.
		ChartPageAdapter adapter = new ChartPageAdapter(mChartViews, getCharts());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(adapter);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setBackgroundColor(Color.WHITE);
		indicator.setViewPager(mPager);
		indicator.setCurrentItem(2);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// A new page restarts the detail-event counter. K pages repoint the indicator
				// label at their own view and apply the global indicator choice before ChangePage
				// requests data for the new period.
				indexChart =0;
				 if(!TIMETAB.equals(getCurrentTabText())){
					View view =getCurrentView(); 
					tas_target_txt = (TextView)view.findViewById(R.id.tas_target_txt);
					tas_target_txt.setText(MXGLoba.mx_target);
				 }
				ChangePage();

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		indicator.setVisibility(View.VISIBLE);
	}

	private void onQueryChartData(String goodsCode,String typecode,int isaReash) {
		// Both branches parse the tab and redraw it. isaReash equal to 2 also resets the chart's
		// start index and margin; callers here pass 1, which keeps the current scroll position.
		// goodsCode is not read.
		if(TIMETAB.equals(typecode)){
			parseMinutesRsp(typecode);
			refreshChart(getIsRest(isaReash));
		}else{
			parseMinutesRsp(typecode);
			refreshChart(getIsRest(isaReash));
		}
		DialogManager.getInstance().dismissProgressDialog();
	}

	private void showChioceText() {
		// Label shows "remove" when the current user already has this code saved as a favourite,
		// and "add" otherwise. addChoice reads this label to decide what to do.
		if(mxPreference.checkChoiced(MXApplication.getInstance().getUserName(),code)){
			tx_mychoose.setText(chartActivity.getString(R.string.mx_deletechoose));
		}else{
			tx_mychoose.setText(chartActivity.getString(R.string.mx_addmychoose));
		}

	}

	/**
	 * 创建图表视图
	 */
	private void createChartViews() {
		mChartViews = new ArrayList<View>();//存储各页的图表视图
		String[] charts = getCharts();//存储了想要创建的ViewPage个数以及需要显示的名称
		for (String tab : charts) {//遍历charts 这个字段中的所有数据
			View chartView = null;
			if (tab.equals(TIMETAB)) {//分时图页面
				chartView = LayoutInflater.from(this).inflate(R.layout.chart_t, null);//填充布局
				initTimeChart(chartView);	//这个界面初始化		           
			} else {
				chartView = LayoutInflater.from(this).inflate(R.layout.chart_k, null);
				// Each K page gets its own candlestick and lower chart. initKChart repoints
				// tas_target_txt, so after the loop it refers to the last page until initViews
				// sets it again.
				initKChart(chartView);
			}
			mChartViews.add(chartView);
		}
	}

	/**
	 * 分时图
	 */
	private void initTimeChart(View chartView) {//拿到我们填充的表格视图
		// lineTitle_gkds keeps the minute page's second title view, which setTimeText checks
		// before writing values. Registering the activity with addNotify routes touch events on
		// the line to notifyEvent.
		TextView titleTx = (TextView) chartView.findViewById(R.id.lineTitle);//找到表格上面的那一行 
		lineTitle_gkds = (TextView) chartView.findViewById(R.id.lineTitle_gkds);
		titleTx.setTextSize(TEXTFONTSIZE);
				LineChart lineChart = (LineChart) chartView.findViewById(R.id.linechart);
				lineChart.setAxisXColor(Color.LTGRAY);
				lineChart.setAxisYColor(Color.LTGRAY);
				lineChart.setBorderColor(Color.LTGRAY);
				int fontsize = MXApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.s_font_size);
				lineChart.setLongitudeFontSize(fontsize);
				lineChart.setLatitudeFontSize(fontsize);
				lineChart.setLongitudeColor(Color.GRAY);
				lineChart.setLongitudeFontColor(Color.GRAY);
				lineChart.setLatitudeNum(4);
				lineChart.setLongitudeNum(1);
				lineChart.setStartIndex(-1);
				lineChart.setLatitudeColor(Color.GRAY);
				lineChart.setLatitudeFontColor(Color.GRAY);
				lineChart.setBackgroundColor(Color.WHITE);
				lineChart.setMaxPointNum(NEWMAXTIMEPOINTNUM);
				lineChart.setDisplayAxisXTitle(true);
				lineChart.setDisplayAxisYTitle(true);
				lineChart.setDisplayLatitude(true);
				lineChart.setDisplayLongitude(true);
				lineChart.setDisplayCrossXOnTouch(true);
				lineChart.setDisplayCrossYOnTouch(true);
				lineChart.addNotify(this);
	}

	/**
	 * k线图
	 * 
	 * @param chartView
	 */
	private void initKChart(View chartView) {
		// The label opens the indicator popup through targetClickListener. The candlestick chart
		// notifies the lower chart and the activity, and the lower chart notifies the candlestick
		// chart, so a touch on either chart reaches the other and the activity's notifyEvent.
		tas_target_txt = (TextView) chartView.findViewById(R.id.tas_target_txt);
		tas_target_txt.setOnClickListener(targetClickListener);
		TextView titleTx = (TextView) chartView.findViewById(R.id.lineTitle);
		titleTx.setTextSize(TEXTFONTSIZE);
		MACandleStickChart macandleStickChart = (MACandleStickChart) chartView.findViewById(R.id.macandlestickchart);
		initMACandleStickChart(macandleStickChart);
		titleTx = (TextView) chartView.findViewById(R.id.minusstickTitle);
		titleTx.setTextSize(TEXTFONTSIZE);
		MinusStickChart minusStickChart = (MinusStickChart) chartView.findViewById(R.id.minusstickchart);
		initMinusStickChart(minusStickChart);
		macandleStickChart.addNotify(minusStickChart);
		macandleStickChart.addNotify(this);
		minusStickChart.addNotify(macandleStickChart);
	}



	/**
	 * MacandleStick图
	 */
	private void initMACandleStickChart(MACandleStickChart macandleStickChart) {
		// Both K charts use MAXSTICKNUM and a right margin of 1.0, so their visible bars line up.
		int fontsize = MXApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.s_font_size);
		macandleStickChart.setLongitudeFontSize(fontsize);
		macandleStickChart.setLatitudeFontSize(fontsize);
		macandleStickChart.setAxisXColor(Color.LTGRAY);
		macandleStickChart.setAxisYColor(Color.LTGRAY);
		macandleStickChart.setLatitudeColor(Color.GRAY);
		macandleStickChart.setLongitudeColor(Color.GRAY);
		macandleStickChart.setBorderColor(Color.LTGRAY);
		macandleStickChart.setLongitudeFontColor(Color.GRAY);
		macandleStickChart.setLatitudeFontColor(Color.GRAY);
		macandleStickChart.setAxisMarginRight(1.0f);
		macandleStickChart.setMaxSticksNum(MAXSTICKNUM);
		macandleStickChart.setLatitudeNum(4);
		macandleStickChart.setLongitudeNum(1);
		macandleStickChart.setStartIndex(-1);
		macandleStickChart.setDisplayAxisXTitle(true);
		macandleStickChart.setDisplayAxisYTitle(true);
		macandleStickChart.setDisplayLatitude(true);
		macandleStickChart.setDisplayLongitude(true);
		macandleStickChart.setBackgroundColor(Color.WHITE);
		macandleStickChart.setDisplayCrossXOnTouch(true);
		macandleStickChart.setDisplayCrossYOnTouch(true);
	}

	/**
	 * 负树状图
	 */
	private void initMinusStickChart(MinusStickChart minusStickChart) {
		// Lower chart styling. Its X axis title is hidden, because the candlestick chart above
		// already shows the axis labels.
		minusStickChart.setMaxSticksNum(MAXSTICKNUM);
		minusStickChart.setAxisMarginRight(1.0f);
		minusStickChart.setAxisMarginTop(5.0f);
		int fontsize = MXApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.s_font_size);
		minusStickChart.setLongitudeFontSize(fontsize);
		minusStickChart.setLatitudeFontSize(fontsize);
		minusStickChart.setBorderColor(Color.GRAY);
		minusStickChart.setAxisXColor(Color.WHITE);
		minusStickChart.setAxisYColor(Color.WHITE);
		minusStickChart.setLatitudeFontColor(Color.GRAY);
		minusStickChart.setLatitudeColor(Color.GRAY);
		minusStickChart.setLongitudeFontColor(Color.GRAY);
		minusStickChart.setLongitudeColor(Color.GRAY);
		minusStickChart.setBackgroundColor(Color.WHITE);
		minusStickChart.setLatitudeNum(2);
		minusStickChart.setLongitudeNum(1);
		minusStickChart.setStartIndex(-1);
		minusStickChart.setAxisMarginBottom(0.0f);
		minusStickChart.setDisplayAxisXTitle(false);
		minusStickChart.setDisplayAxisYTitle(true);
		minusStickChart.setDisplayLatitude(true);
		minusStickChart.setDisplayLongitude(true);
		minusStickChart.setStickBorderColor(0);
		minusStickChart.setStickFillColor(Color.GREEN);
		minusStickChart.setDisplayCrossXOnTouch(true);
		minusStickChart.setEnableCrossOnTouch(false);
	}

	/**
	 * 根据标签名获取K线类型
	 * @param tab
	 */
	public String getType(String tab){
		// The minute tab asks for the M5 type. A title that matches no tab is returned as it is.
		if(tab.equals(TIMETAB)){
			return M5;
		}
		if(tab.equals(M1TAB)) {
			return M1;
		} else if (tab.equals(M5TAB)) {
			return M5;
		} else if (tab.equals(M15TAB)) {
			return M15;
		} else if (tab.equals(M30TAB)) {
			return M30;
		} else if (tab.equals(D1TAB)) {
			return D1;
		} else if (tab.equals(H1TAB)) {
			return H1;
		} else if (tab.equals(W1TAB)) {
			return W1;
		} else if(tab.equals(MON1TAB)){
			return MON1;
		}
		return tab;
	}
	/**
	 * 根据返回K线类型，返回提示tab值
	 * @param type
	 * @return type
	 */
	private String getTabName(String type){
		// Reverse of getType. A type that matches no tab is returned unchanged.
		if(type.equals(M5)){
			return TIMETAB;
		}
		else if(type.equals(M1)){
			return M1TAB;
		}
		else if(type.equals(M5)){
			return M5TAB;
		}
		else if(type.equals(M15)){
			return M15TAB;
		}
		else if(type.equals(M30)){
			return	M30TAB;
		}
		else if(type.equals(D1)){
			return D1TAB;
		}
		else if(type.equals(H1)){
			return H1TAB;
		}
		else if(type.equals(W1)){
			return W1TAB;
		}
		else if(type.equals(MON1)){
			return MON1TAB;
		}
		else return type;
	}
	


	/**
	 * 获取所有图表类型
	 */
	private String[] getCharts() {
		return CHARTS;

	}

	/**
	 * 获取当前页面标签的文本描述
	 */
	private String getCurrentTabText() {
		// Valid only after initViewPager has assigned mPager.
		return getTabText(mPager.getCurrentItem());
	}

	/**
	 * 获取指定页面位置的标签文本描述
	 * 
	 * @param position
	 */
	private String getTabText(int position) {
		return mPager.getAdapter().getPageTitle(position).toString();
	}

	/**
	 * 获取当前页面图表视图
	 */
	private View getCurrentView() {
		// The index matches because the adapter pages and mChartViews come from the same list in
		// the same order.
		int curPos = mPager.getCurrentItem();
		return mChartViews.get(curPos);
	}

	/**
	 * 解析k线数据
	 * 
	 * @param tab
	 * @return
	 */
	public String parseMinutesRsp(String tab) {
		// Refills the container for tab from the latest snapshots. The minute tab copies each
		// MinDataV point into a ChartData. K tabs put the gzip history first and the socket bars
		// after it, merge bars with getNewList when getKOther is non-zero, and then recompute
		// MACD. The result is MXGLoba.SUCCESS, or "" if any step throws, for example when a
		// snapshot is still null; onQueryChartData does not read it.
		String result = "";
		final ChartDataContainer dataContainer = mDataContainerMap.get(tab);
		try {
			if(tab.equals(TIMETAB)){ 
				dataContainer.mOHLCList.clear();
				ArrayList<MinDataV>  minDatas  = chartDataV.getMinDataVs();
				for (int i = 0; i < minDatas.size(); i++) {
					ChartData ohlc = new ChartData();
					ohlc.setCurPrice(minDatas.get(i).getCurPrice());
					ohlc.setDate(minDatas.get(i).getDate());
					ohlc.setTime(minDatas.get(i).getTime());
					ohlc.setAvePrice(minDatas.get(i).getAvePrice());
					ohlc.setReserveCount(minDatas.get(i).getReserveCount());
					ohlc.setTatolAmount(minDatas.get(i).getTatolAmount());
					dataContainer.mOHLCList.add(ohlc);
				 }
				
			}else{
	
				this.kGzipLine = MXApplication.getInstance().getKlineGizMinute();
				dataContainer.mOHLCList.clear();
				// The gzip history is optional. When present it goes first, so the combined list
				// stays in time order for getNewList.
				if(kGzipLine != null)
				dataContainer.mOHLCList.addAll(this.kGzipLine.getkLineDatas());
				ArrayList<ChartData> kLineDatas = kLineMinute.getkLineDatas();
				dataContainer.mOHLCList.addAll(kLineDatas);
				if(getKOther(tab)!=0){
					getNewList(dataContainer,getKOther(tab));
				}
				updateMinusStickData(tab);
				 
			}
			result = MXGLoba.SUCCESS;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Merges the container's bars in place into longer bars. other is 3, 6 or 12 for minute
	 * groups, 7 for weeks and 30 for months. The input must be ascending in time. A merged bar
	 * takes the open of the group's first bar, the highest high, the lowest low, the close and
	 * datetime of the bar that ends the group, and the sum of the group's volumes.
	 */
	private void getNewList(ChartDataContainer dataContainer, int other) {
		List<OHLCEntity> mList = null;
		mList = new ArrayList<OHLCEntity>();
		mList.clear();
		mList.addAll(dataContainer.mOHLCList);
		dataContainer.mOHLCList.clear();
		List<Double> high = new ArrayList<Double>();
		List<Double> low = new ArrayList<Double>();
		List<Double> open = new ArrayList<Double>();
		List<Long> tatolAmount = new ArrayList<Long>();
		for (int i=0;i<mList.size();i++) {
			// Last two digits of the numeric datetime. With 5-minute bars ending in 05, 10, 15 and
			// other 3, the remainders are 2, 1, 0, so the group closes at the bar ending in 15.
			// With other 12, only a bar ending in 00 closes a group.
			long time = Long.parseLong(mList.get(i).getDatetime())%100;
			high.add(mList.get(i).getHigh());
			low.add(mList.get(i).getLow());
			open.add(mList.get(i).getOpen());
			tatolAmount.add(mList.get(i).getTatolAmount());
			// A week closes when dayForWeek returns a negative value, meaning the next bar falls
			// on an earlier weekday or at least 7 days later. Friday (5) followed by Monday (1)
			// gives -4. A parse failure returns 0 and keeps the week open.
			if (other==7) {
				if (i == mList.size()-1 || dayForWeek(mList.get(i).getDatetime(), 
						mList.get(i+1).getDatetime())<0) {
					ChartData chartData = new ChartData();
					// Ascending sort, so index 0 is the lowest value and the last index the
					// highest. Every branch clears the four buffers after emitting, so each group
					// starts empty.
					Collections.sort(high,new doubleCompare());
					Collections.sort(low,new doubleCompare());
					chartData.setOpen(open.get(0));
					System.out.println();
					chartData.setHigh(high.get(high.size()-1));
					chartData.setLow(low.get(0));
					chartData.setDatetime(mList.get(i).getDatetime());
					chartData.setClose(mList.get(i).getClose());
					chartData.setTatolAmount(sumAmount(tatolAmount));
					dataContainer.mOHLCList.add(chartData);
					high.clear();
					low.clear();
					open.clear();
					tatolAmount.clear();
				}
			}else if (other == 30) {
					// A month ends when the next bar falls in another month, or at the last bar.
					if (i == mList.size()-1 || !mList.get(i+1).getDatetime().substring(0, 6)
							.equals(mList.get(i).getDatetime().substring(0, 6))) {
						ChartData chartData = new ChartData();
						Collections.sort(high,new doubleCompare());
						Collections.sort(low,new doubleCompare());
						chartData.setOpen(open.get(0));
						System.out.println();
						chartData.setHigh(high.get(high.size()-1));
						chartData.setLow(low.get(0));
						chartData.setDatetime(mList.get(i).getDatetime());
						chartData.setClose(mList.get(i).getClose());
						chartData.setTatolAmount(sumAmount(tatolAmount));
						dataContainer.mOHLCList.add(chartData);
						high.clear();
						low.clear();
						open.clear();
						tatolAmount.clear();
					}
			}else{
				// Besides the remainder test, the last bar always closes a group, so an unfinished
				// group at the end still becomes a bar.
				if (i == mList.size()-1 || time%other==0) {
					ChartData chartData = new ChartData();
					Collections.sort(high,new doubleCompare());
					Collections.sort(low,new doubleCompare());
					chartData.setOpen(open.get(0));
					chartData.setHigh(high.get(high.size()-1));
					chartData.setLow(low.get(0));
					chartData.setDatetime(mList.get(i).getDatetime());
					chartData.setClose(mList.get(i).getClose());
					chartData.setTatolAmount(sumAmount(tatolAmount));
					dataContainer.mOHLCList.add(chartData);
					high.clear();
					low.clear();
					open.clear();
					tatolAmount.clear();
				}
			}
			
		}
		
	}
	/** The volume of a merged bar: the sum of its parts' volumes. */
	private static long sumAmount(List<Long> amounts) {
		long sum = 0;
		for (long amount : amounts) {
			sum += amount;
		}
		return sum;
	}

	/**
	  * 比较两个日期在一周中的先后（周一为1，周日为7），相隔7天及以上返回-1
	  * @param nowData
	  * @param xData
	  * @return int
	  */
	   public int dayForWeek(String nowData,String xData){ 
		   // Returns the weekday of xData minus the weekday of nowData, on a Monday=1 to Sunday=7
		   // scale, or -1 when the dates are 7 or more whole days apart. Both inputs go through
		   // DateUtils.atDateSplit, which must produce yyyy-MM-dd text for the parse to work. A
		   // parse failure returns 0.
		   try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.setTime(format.parse(DateUtils.atDateSplit(nowData)));
			Calendar cal2 = Calendar.getInstance();
			cal2.setFirstDayOfWeek(Calendar.MONDAY);
			cal2.setTime(format.parse(DateUtils.atDateSplit(xData)));
			long timea = cal.getTimeInMillis();
			long timeb = cal2.getTimeInMillis();
			
			   // Whole days, truncated by integer division of the millisecond difference.
			   long between_days= (timeb-timea)/(1000*3600*24); 
			   if (between_days>=7) {
				   return -1;
				   }
			   int weekday =0;
			   int nextWeekday=0;
			   // Calendar numbers Sunday as 1 and Saturday as 7. The remap makes Sunday 7 and
			   // shifts the other days down by one, so Wednesday (4) becomes 3.
			   if (cal.get(Calendar.DAY_OF_WEEK)==1) {
				   weekday = 7;
			   }else{
				   weekday = cal.get(Calendar.DAY_OF_WEEK)-1;
			   }
			   if (cal2.get(Calendar.DAY_OF_WEEK)!=1) {
				   nextWeekday = cal2.get(Calendar.DAY_OF_WEEK)-1;
			   }else{
				   nextWeekday = 7;
			   }
			   
			   return nextWeekday- weekday;
			} catch (ParseException e) {
				e.printStackTrace();
				return 0;
			}
	   } 
	/** 
	 * 字符串的日期格式的计算 
	 */  
	public static int daysBetween(String nowDate, String cardDate) throws ParseException {  
	    // Whole days from nowDate to cardDate, negative when cardDate is earlier. Both must be
	    // yyyy-MM-dd text, and a ParseException reaches the caller.
	    SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");  
	    Calendar cal = Calendar.getInstance();  
	    cal.setTime(myFormatter.parse(nowDate));  
	    long time1 = cal.getTimeInMillis();               
	    cal.setTime(myFormatter.parse(cardDate));      
	    long time2 = cal.getTimeInMillis();       
	    long between_days=(time2-time1)/(1000*3600*24);  
	             
	   return Integer.parseInt(String.valueOf(between_days)); 
	} 
	  /**
	   * True when the date is the last day of its month. If parsing fails, the calendar keeps the
	   * current time, so the answer then refers to the current date.
	   */
	  public  boolean dyaForMonth(String dateStr){
		 
		  String date = DateUtils.atDateSplit(dateStr);
		  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		  Calendar cal = Calendar.getInstance();
		  try {
			cal.setTime(format.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  
		  return cal.get(Calendar.DAY_OF_MONTH)==cal.getActualMaximum(Calendar.DAY_OF_MONTH); 
		  
		  
	  }
	  
	  
	  
	  
	  
	  /**
	   * Merge factor for getNewList. 3, 6 and 12 group 5-minute bars into 15-minute, 30-minute and
	   * hourly bars. 7 and 30 select week and month grouping by date rather than fixed counts. 0
	   * means the bars are used as they arrive.
	   */
	  private int getKOther(String tab) {
		if (tab.equals(M15TAB)) {
			return 3;
		}else if (tab.equals(M30TAB)) {
			return 6;
		}else if (tab.equals(H1TAB)) {
			return 12;
		}else if (tab.equals(W1TAB)) {
			return 7;
		}else if (tab.equals(MON1TAB)) {
			return 30;
		}else{
			return 0;
		}
	}




	/**
	  * 获取时间列表
	  * @param tab
	  */
	private void getListTime(String tab){
		// Builds one label per minute of every trading session, with start and end included. A
		// 09:00 to 11:30 session gives 151 labels. If the application's cached list is already
		// non-empty, the method returns at once, so the list is built once and shared. The loop
		// appends into the list returned by getTimes, and setTimes then stores that same list. A
		// ParseException leaves the sessions parsed so far.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
			listTime = MXApplication.getInstance().getTimes();
		if (listTime.size()!= 0) {
			return;
		}
		try {
			for (int i = 0; i < tradeTimes.size(); i++) {
				long START = format.parse(DateUtils
						.getNewBidTime(tradeTimes.get(i).getBegindate(), tradeTimes.get(i)
								.getBegintime())).getTime();
				long END   = format.parse(DateUtils
						.getNewBidTime(tradeTimes.get(i).getEnddate(), tradeTimes.get(i)
								.getEndtime())).getTime();
				for (long l = START; l <= END;l+= 60 * 1000) {
					listTime.add(format.format(new Date(l)));
				}
			}
			MXApplication.getInstance().setTimes(listTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建分时图数据
	 * 
	 * @param chart
	 * @param type
	 * @param mDataContainer
	 */
	private void SetTimeData(final LineChart chart, String type, ChartDataContainer mDataContainer) {
		// With no timeline yet, this posts a new timeline build and skips drawing. The next data
		// event draws the chart.
		int length = listTime.size();
			if(length==0){
				InitGetTime(); 
				return;
			}

		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = new LineEntity();
		lineEntity.setTitle("M1");
		lineEntity.setLineColor(0xFF66CCFF);
		// One price per timeline label from initMinuts, and an average-price line from initMA,
		// which in time mode only checks that day is 2 or more.
		lineEntity.setLineData(initMinuts(mDataContainer));
		lineEntity.setLineTime(listTime);
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setTitle("AVG10");
		lineEntity.setLineColor(Color.BLACK);
		lineEntity.setLineData(initMA(5,mDataContainer));
		lineEntity.setLineTime(listTime);
		datas.add(lineEntity);
		double maxValue = bidData.getHighPrice();
		double minValue = bidData.getLowPrice();
		// When the day's high is not above its low, for example before any trade when both are
		// equal, the range is mirrored around the previous settlement price. With settlement 100
		// and low 98, the maximum is 100 + |100 - 98| = 102.
		if(maxValue<=minValue){
			chart.setMinValue(Utils.roundNum(minValue));
			double max = bidData.getYesterBalancePrice()+Math.abs(bidData.getYesterBalancePrice()-minValue);		
			chart.setMaxValue(Utils.roundNum(max));
		}else{
			chart.setMinValue(Utils.roundNum(minValue));
			chart.setMaxValue(Utils.roundNum(maxValue));
		}

		mxPrice = Utils.roundNum(bidData.getYesterBalancePrice(), 2);
		chart.initAxisY(mxPrice, tx_lastprice.getText().toString(), "2");
		chart.setLineData(datas);
		// Limits the drawn points to the labels up to the present minute.
		chart.setDatasNum(getNeedLength());
		chart.setDecimalNum(2);
	}

	/**
	 * 判断刷新类型
	 * 
	 * @param reset
	 */
	public void refreshChart(boolean reset) {
		// K pages are drawn only after updateMinusStickData has produced sticks for their
		// container. Any exception is swallowed, which leaves the previous drawing on screen.
		try {
			LogUtils.d(TAG, "refreshTimeChart");
			String type = getCurrentTabText();
			ChartDataContainer mDataContainer = mDataContainerMap.get(type);
			if (type.equals(TIMETAB)) {
				refreshTimeChart(getCurrentView(), reset, mDataContainer);
			} else {
				if (mDataContainer.mStickList.size() > 0) {
					refreshKChart(getCurrentView(), reset, mDataContainer);
				}
				System.out.println("aaaaaaaaaadddddddddddd"+tas_target_txt.getText().toString());
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 创建K线图数据表格
	 * 
	 * @param chartView
	 * @param reset
	 */
	private void refreshKChart(View chartView, boolean reset,ChartDataContainer mDataContainer) {
		// Draws the candles and MA lines, shows the latest MA5, MA10 and MA15 in the title, then
		// fills the lower panel with the chosen indicator and its latest values. It stops early
		// when an MA line is null or the container has no bars. Exceptions are swallowed.
		try {
			MACandleStickChart mMACandleStickChart = (MACandleStickChart)chartView.findViewById(R.id.macandlestickchart);	
			setMACandleStickData(mMACandleStickChart,mDataContainer);
			if (reset) {
				// A reset moves the view back to the newest bars with a left axis margin of 42;
				// otherwise the user's scroll position is kept.
				mMACandleStickChart.setNotifyAxisMarginLeft(42);
				mMACandleStickChart.setStartIndex(-1);
			}
			mMACandleStickChart.invalidate();
			TextView titleTx = (TextView) chartView.findViewById(R.id.lineTitle);
			titleTx.setVisibility(View.VISIBLE);
			LogUtils.d(TAG, "macandlestickchart:"+String.valueOf(mMACandleStickChart.getLineData().get(2)));
			double ma5 = 0;
			double ma10 = 0;
			double ma15 = 0;
			LineEntity lineEntity = mMACandleStickChart.getLineData().get(0);
			LineEntity lineEntity1 = mMACandleStickChart.getLineData().get(1);
			LineEntity lineEntity2 = mMACandleStickChart.getLineData().get(2);
			if(lineEntity.getLineData()== null ||lineEntity1.getLineData()==null ||lineEntity2.getLineData()==null){
				return;
			}
			// The last entry of each MA list belongs to the newest bar, because initMA adds one
			// value per bar.
			ma5 = lineEntity.getLineData().get(lineEntity.getLineData().size()-1);
			ma10 = lineEntity1.getLineData().get(lineEntity1.getLineData().size()-1);
			ma15 = lineEntity2.getLineData().get(lineEntity2.getLineData().size()-1);
			if(mDataContainer.mOHLCList==null||mDataContainer.mOHLCList.size()==0){
				return;
			}
			OHLCEntity chartData = mDataContainer.mOHLCList.get(mDataContainer.mOHLCList.size()-1);//取最后一个数据点
			setCandleStickText(titleTx, chartData,ma5,ma10,ma15);
			
			MinusStickChart minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
			setStickChart(minusStickChart);
			if (reset) {
				minusStickChart.setNotifyAxisMarginLeft(42);
				minusStickChart.setStartIndex(-1);
			}
			minusStickChart.invalidate();
			titleTx = (TextView) chartView.findViewById(R.id.minusstickTitle);
			titleTx.setVisibility(View.VISIBLE);
			setStickChart(minusStickChart);
			if (reset) {
				minusStickChart.setNotifyAxisMarginLeft(42);
				minusStickChart.setStartIndex(-1);
			}
			showSum(minusStickChart,mDataContainer,0);
		} catch (Exception e) {

		}
	}

	private void setStickChart(MinusStickChart minusStickChart) {
		// Chooses the lower-panel drawing by comparing the label text with the indicator string
		// resources. Text that matches none leaves the chart as it was.
		String target = tas_target_txt.getText().toString();
		tas_target_txt.setText(target);
		System.out.println("aaaaaaaaaaaaa"+target);
		if(getString(R.string.tas_rsi).equals(target)){
			setRSILine(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}else if(getString(R.string.tas_macd).equals(target)){
			setMinusStickData(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}else if(getString(R.string.tas_psy).equals(target)){
			setPSYLine(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}else if(getString(R.string.tas_cci).equals(target)){
			setCCILine(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}else if(getString(R.string.tas_dma).equals(target)){
			setDMALine(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}else if(getString(R.string.tas_kdj).equals(target)){
			setKDJLine(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}else if(getString(R.string.tas_bias).equals(target)){
			setBIASLine(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}else if(getString(R.string.tas_vol).equals(target)){
			setVolLine(minusStickChart,
					mDataContainerMap.get(getCurrentTabText()));
		}
	}

	private void setKDJLine(MinusStickChart minusStickChart,
			ChartDataContainer dataContainer) {
		if(dataContainer.mOHLCList.size() ==0)
			return;
		ChartKDJDatas chartKDJDatas = new TargetControl().getKDJs(dataContainer);
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = null;
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartKDJDatas.getK());
		lineEntity.setLineColor(ChartLineColors.KDJ_K_LINE_COLOR);
		lineEntity.setStartIndex(8);
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartKDJDatas.getD());
		lineEntity.setLineColor(getResources().getColor(ChartLineColors.KDJ_D_LINE_COLOR));
		lineEntity.setStartIndex(8);
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartKDJDatas.getJ());
		lineEntity.setLineColor(ChartLineColors.KDJ_J_LINE_COLOR);
		lineEntity.setStartIndex(8);
		datas.add(lineEntity);
		minusStickChart.setLineData(datas);
		minusStickChart.setShowStick(false);
		List<StickEntity> stickData = new ArrayList<StickEntity>();
		for(int index = 0 ;index < chartKDJDatas.getK().size();index++){
			if (index >= stickData.size()) {
				stickData.add(new StickEntity());
			}
			// New StickEntity objects start with whatever high and low their no-arg constructor
			// gives. High is only raised and low only lowered after that, except that this K pass
			// also replaces a high that is exactly 0.
			if (stickData.get(index).getHigh() < chartKDJDatas.getK().get(index)||stickData.get(index).getHigh()==0) {
				stickData.get(index).setHigh(chartKDJDatas.getK().get(index));
			}
			if (stickData.get(index).getLow() > chartKDJDatas.getK().get(index)) {
				stickData.get(index).setLow(chartKDJDatas.getK().get(index));
			}
		}
		for(int index = 0 ;index < chartKDJDatas.getD().size();index++){
			if (index >= stickData.size()) {
				stickData.add(new StickEntity());
			}
			if (stickData.get(index).getHigh() < chartKDJDatas.getD().get(index)) {
				stickData.get(index).setHigh(chartKDJDatas.getD().get(index));
			}
			if (stickData.get(index).getLow() > chartKDJDatas.getD().get(index)) {
				stickData.get(index).setLow(chartKDJDatas.getD().get(index));
			}
		}
		for(int index = 0 ;index < chartKDJDatas.getJ().size();index++){
			if (index >= stickData.size()) {
				stickData.add(new StickEntity());
			}
			if (stickData.get(index).getHigh() < chartKDJDatas.getJ().get(index)) {
				stickData.get(index).setHigh(chartKDJDatas.getJ().get(index));
			}
			if (stickData.get(index).getLow() > chartKDJDatas.getJ().get(index)) {
				stickData.get(index).setLow(chartKDJDatas.getJ().get(index));
			}
		}
		minusStickChart.setStickData(stickData);
		minusStickChart.setDecimalNum(mDecimalNum);
		minusStickChart.postInvalidate();
	}

	private void setBIASLine(MinusStickChart minusStickChart,
			ChartDataContainer dataContainer) {
		if(dataContainer.mOHLCList.size() ==0)
			return;
		ChartBIASDatas chartBIASDatas = new TargetControl().getBIASs(dataContainer);
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = null;
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartBIASDatas.getBias6());
		lineEntity.setLineColor(ChartLineColors.BIAS_BIAS6_LINE_COLOR);
		lineEntity.setStartIndex(6);
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartBIASDatas.getBias12());
		lineEntity.setLineColor(ChartLineColors.BIAS_BIAS12_LINE_COLOR);
		lineEntity.setStartIndex(12);
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartBIASDatas.getBias24());
		lineEntity.setLineColor(ChartLineColors.BIAS_BIAS24_LINE_COLOR);
		lineEntity.setStartIndex(24);
		datas.add(lineEntity);
		minusStickChart.setLineData(datas);
		minusStickChart.setShowStick(false);
		List<StickEntity> stickData = new ArrayList<StickEntity>();
		for(int index = 0 ;index < chartBIASDatas.getBias6().size();index++){
			if (index >= stickData.size()) {
				stickData.add(new StickEntity());
			}
			if (stickData.get(index).getHigh() < chartBIASDatas.getBias6().get(index)) {
				stickData.get(index).setHigh(chartBIASDatas.getBias6().get(index));
			}
			if (stickData.get(index).getLow() > chartBIASDatas.getBias6().get(index)) {
				stickData.get(index).setLow(chartBIASDatas.getBias6().get(index));
			}
		}
		for(int index = 0 ;index < chartBIASDatas.getBias12().size();index++){
			if (index >= stickData.size()) {
				stickData.add(new StickEntity());
			}
			if (stickData.get(index).getHigh() < chartBIASDatas.getBias12().get(index)) {
				stickData.get(index).setHigh(chartBIASDatas.getBias12().get(index));
			}
			if (stickData.get(index).getLow() > chartBIASDatas.getBias12().get(index)) {
				stickData.get(index).setLow(chartBIASDatas.getBias12().get(index));
			}
		}
		for(int index = 0 ;index < chartBIASDatas.getBias24().size();index++){
			if (index >= stickData.size()) {
				stickData.add(new StickEntity());
			}
			if (stickData.get(index).getHigh() < chartBIASDatas.getBias24().get(index)) {
				stickData.get(index).setHigh(chartBIASDatas.getBias24().get(index));
			}
			if (stickData.get(index).getLow() > chartBIASDatas.getBias24().get(index)) {
				stickData.get(index).setLow(chartBIASDatas.getBias24().get(index));
			}
		}
		
		minusStickChart.setStickData(stickData);
		minusStickChart.setDecimalNum(mDecimalNum);
		minusStickChart.postInvalidate();
	}

	private void setDMALine(MinusStickChart minusStickChart,
			ChartDataContainer dataContainer) {
		if(dataContainer.mOHLCList.size() ==0)
			return;
		ChartDMADatas chartDMADatas = new TargetControl().getDMAs(dataContainer);
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = null;
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartDMADatas.getDMA());
		lineEntity.setLineColor(ChartLineColors.DMA_DMA_LINE_COLOR);
		lineEntity.setStartIndex(49);
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartDMADatas.getAMA());
		lineEntity.setLineColor(ChartLineColors.DMA_AMA_LINE_COLOR);
		lineEntity.setStartIndex(9);
		datas.add(lineEntity);
		minusStickChart.setLineData(datas);
		minusStickChart.setShowStick(false);
		minusStickChart.setStickData(dataContainer.mStickList.subList(0, dataContainer.mOHLCList.size()));
		minusStickChart.setDecimalNum(mDecimalNum);
		minusStickChart.postInvalidate();
	}

	private void setCCILine(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer) {
		if(dataContainer.mOHLCList.size() ==0)
			return;
		List<Double> cciDatas = new TargetControl().getCCIs(dataContainer);
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = null;
		lineEntity = new LineEntity();
		lineEntity.setLineData(cciDatas);
		lineEntity.setLineColor(ChartLineColors.CCI_CCI_LINE_COLOR);
		lineEntity.setStartIndex(13);
		datas.add(lineEntity);
		hollowStickKChartView.setLineData(datas);
		hollowStickKChartView.setShowStick(false);
		hollowStickKChartView.setStickData(dataContainer.mStickList.subList(0, dataContainer.mOHLCList.size()));
		hollowStickKChartView.setDecimalNum(mDecimalNum);
		hollowStickKChartView.postInvalidate();
	}
	private void setVolLine(MinusStickChart volLine,
			ChartDataContainer dataContainer) {
		if(dataContainer.mOHLCList.size() ==0)
			return;
		 ChartTotalDatas chartTotalDatas = new TargetControl().getChartTotalDatas(dataContainer);
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = null;
		lineEntity = new LineEntity();
		lineEntity.setLineData(chartTotalDatas.getTotal5());
		lineEntity.setLineColor(ChartLineColors.CCI_CCI_LINE_COLOR);
		lineEntity.setStartIndex(5);
		datas.add(lineEntity);
		lineEntity  = new LineEntity();
		lineEntity.setLineData(chartTotalDatas.getTotal10());
		lineEntity.setLineColor(getResources().getColor(ChartLineColors.KDJ_D_LINE_COLOR));
		lineEntity.setStartIndex(5);
		datas.add(lineEntity);
		volLine.setLineData(datas);
		volLine.setShowStick(true);
		List<StickEntity> stickEntities = new ArrayList<StickEntity>();
		for (int i=0;i<dataContainer.mOHLCList.size();i++) {
			StickEntity stickEntity = new StickEntity();
			stickEntity.setHigh(dataContainer.mOHLCList.get(i).getTatolAmount());
			if (dataContainer.mOHLCList.get(i).getClose()>dataContainer.mOHLCList.get(i).getOpen()) {
				stickEntity.setColor(1);
			}else if (dataContainer.mOHLCList.get(i).getClose()==dataContainer.mOHLCList.get(i).getOpen()) {
				stickEntity.setColor(0);
			}else{
				stickEntity.setColor(-1);
			}
			stickEntities.add(stickEntity);
		}
		volLine.setStickData(stickEntities);
		volLine.setDecimalNum(mDecimalNum);
		volLine.postInvalidate();		
	}

	private void setRSILine(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer) {
		if(dataContainer.mOHLCList.size() ==0)
			return;
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = null;
		lineEntity = new LineEntity();
		lineEntity.setLineData((new TargetControl()).getRSI14(dataContainer,6));
		lineEntity.setLineColor(ChartLineColors.RSI_6_COLOR);
		lineEntity.setStartIndex(0);
		datas.add(lineEntity);
		hollowStickKChartView.setLineData(datas);
		List<StickEntity> stickData = new ArrayList<StickEntity>();
		for(int index = 0;index < dataContainer.mStickList.subList(0, dataContainer.mOHLCList.size()).size();index++){
			StickEntity stickEntity = new StickEntity();
			stickEntity.setHigh(100d);
			stickEntity.setLow(0d);
			stickData.add(stickEntity);
		}
		hollowStickKChartView.setStickData(stickData);
		hollowStickKChartView.setDecimalNum(mDecimalNum);
		hollowStickKChartView.postInvalidate();
	}

	private void setPSYLine(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer) {
		if(dataContainer.mOHLCList.size() ==0)
			return;
		ChartPSYDatas chartPSYDatas = new TargetControl().getPSYs(dataContainer);
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity psyEntity = null;
		psyEntity = new LineEntity();
		psyEntity.setLineData(chartPSYDatas.getPsy());
		psyEntity.setLineColor(ChartLineColors.PSY_PSY_LINE_COLOR);
		psyEntity.setStartIndex(12);
		datas.add(psyEntity);
		psyEntity = new LineEntity();
		psyEntity.setLineData(chartPSYDatas.getPsyMa());
		psyEntity.setLineColor(getResources().getColor(ChartLineColors.PSY_PSYMA_LINE_COLOR));
		psyEntity.setStartIndex(12);
		datas.add(psyEntity);
		hollowStickKChartView.setLineData(datas);
		hollowStickKChartView.setShowStick(false);
		hollowStickKChartView.setStickData(dataContainer.mStickList.subList(0, dataContainer.mOHLCList.size()));
		hollowStickKChartView.setDecimalNum(mDecimalNum);
		hollowStickKChartView.postInvalidate();
	}

	/**
	 * Raw comparator that orders values by parsing their toString text as Double. getNewList uses
	 * it to sort its high and low buffers in ascending order.
	 */
	private class doubleCompare implements Comparator{

		@Override
		public int compare(Object object, Object object2) {
			Double double1 = new Double(object.toString());
            Double double2 = new Double(object2.toString());
			return double1.compareTo(double2);
		}
	}

	private void showSum(MinusStickChart hollowStickKChartView, ChartDataContainer dataContainer, int position) {
		// Writes the indicator's values into the lower title. Position 0 stands for the newest bar
		// in every show method, so a touch on the very first bar also shows the newest values.
		String target = tas_target_txt.getText().toString().trim();
		tas_target_txt.setText(target);
		System.out.println("aaaaabbbbbbbbb"+target);
		if(getString(R.string.tas_rsi).equals(target)){
			showRSISum(hollowStickKChartView,dataContainer,position);
		}else if(getString(R.string.tas_macd).equals(target)){
			showMACDSum(hollowStickKChartView,dataContainer,position);
		}else if(getString(R.string.tas_psy).equals(target)){
			showPSYSum(hollowStickKChartView,dataContainer,position);
		}else if(getString(R.string.tas_cci).equals(target)){
			showCCISum(hollowStickKChartView,dataContainer,position);
		}else if(getString(R.string.tas_dma).equals(target)){
			showDMASum(hollowStickKChartView,dataContainer,position);
		}else if(getString(R.string.tas_kdj).equals(target)){
			showKDJSum(hollowStickKChartView,dataContainer,position);
		}else if(getString(R.string.tas_bias).equals(target)){
			showBIASSum(hollowStickKChartView,dataContainer,position);
		}else if(getString(R.string.tas_vol).equals(target)){
			showVolSum(hollowStickKChartView,dataContainer,position);
		}
		System.out.println("aaaaaccccccc"+tas_target_txt.getText().toString());
	}

	private void showBIASSum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int position) {
		// Any failure, such as an empty line or an index past its end, leaves the "0.0" defaults
		// in the title.
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		String sum6 = "0.0";
		String sum12= "0.0";
		String sum24= "0.0";
		try {
			if (position == 0) {
				position = hollowStickKChartView.getLineData().get(0).getLineData().size()-1;
			}
			sum6 = Utils.roundNum(hollowStickKChartView.getLineData().get(0).getLineData().get(position),2);
			sum12 = Utils.roundNum(hollowStickKChartView.getLineData().get(1).getLineData().get(position),2);
			sum24 = Utils.roundNum(hollowStickKChartView.getLineData().get(2).getLineData().get(position),2);
		} catch (Exception e) {

		}
		String str = String.format("<font color='%s'>BIAS6:%s </font>"
				+ "<font color='%s'>BIAS12:%s </font>"
				+ "<font color='%s'>BIAS24:%s</font>",
				ChartLineColors.BIAS_BIAS6_LINE_COLOR, sum6,
				ChartLineColors.BIAS_BIAS12_LINE_COLOR, sum12,
				ChartLineColors.BIAS_BIAS24_LINE_COLOR, sum24);
		minusstickTitle.setText(Html.fromHtml(str));
	}




	private void showVolSum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int position) {
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		String sum5 = "0.0";
		String sum10= "0.0";
		try {
			if (position == 0) {
				position = hollowStickKChartView.getLineData().get(0).getLineData().size()-1;
			}
			sum5 = Utils.roundNum(hollowStickKChartView.getLineData().get(0).getLineData().get(position),2);
			sum10 = Utils.roundNum(hollowStickKChartView.getLineData().get(1).getLineData().get(position),2);
		} catch (Exception e) {

		}
		String str = String.format("<font color='%s'>Vol5:%s </font>"
				+ "<font color='%s'>Vol10:%s </font>",
				ChartLineColors.KDJ_K_LINE_COLOR, sum5,
				getResources().getColor(ChartLineColors.KDJ_D_LINE_COLOR), sum10);
		minusstickTitle.setText(Html.fromHtml(str));		
	}

	private void showKDJSum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int position) {
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		String sum_j = "0.0";
		String sum_ma5= "0.0";
		String sum_ma10= "0.0";
		try {
			if (position == 0) {
				position = hollowStickKChartView.getLineData().get(0).getLineData().size()-1;
			}
			sum_ma5 = Utils.roundNum(hollowStickKChartView.getLineData().get(0).getLineData().get(position),2);
			sum_ma10 = Utils.roundNum(hollowStickKChartView.getLineData().get(1).getLineData().get(position),2);
			sum_j = Utils.roundNum(hollowStickKChartView.getLineData().get(2).getLineData().get(position),2);
		} catch (Exception e) {

		}
		String str = String.format("<font color='%s'>K:%s </font>"
				+ "<font color='%s'>D:%s </font>"
				+ "<font color='%s'>J:%s </font>",
				ChartLineColors.KDJ_K_LINE_COLOR, sum_ma5,
				getResources().getColor(ChartLineColors.KDJ_D_LINE_COLOR), sum_ma10,
				ChartLineColors.KDJ_J_LINE_COLOR, sum_j);
		minusstickTitle.setText(Html.fromHtml(str));		
	}

	private void showDMASum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int position) {
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		String ma5 = "0.0";
		String ma10= "0.0";
		try {
			if (position == 0) {
				position = hollowStickKChartView.getLineData().get(0).getLineData().size()-1;
			}
			ma5 = Utils.roundNum(hollowStickKChartView.getLineData().get(0).getLineData().get(position),2);
			ma10 = Utils.roundNum(hollowStickKChartView.getLineData().get(1).getLineData().get(position),2);
		} catch (Exception e) {

		}
		String str = String.format("<font color='%s'>DMA:%s </font>"
				+ "<font color='%s'>AMA:%s</font>",
				ChartLineColors.DMA_DMA_LINE_COLOR, ma5,
				ChartLineColors.DMA_AMA_LINE_COLOR, ma10);
		minusstickTitle.setText(Html.fromHtml(str));		
	}

	private void showCCISum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int position) {
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		String ma1 = "0.0";
		try {
			if (position == 0) {
				position = hollowStickKChartView.getLineData().get(0).getLineData().size()-1;
			}
			ma1 = Utils.roundNum(hollowStickKChartView.getLineData().get(0).getLineData().get(position),2);
		} catch (Exception e) {

		}
		String str = String.format("<font color='%s'>CCI:%s </font>",
				ChartLineColors.CCI_CCI_LINE_COLOR, ma1);
		minusstickTitle.setText(Html.fromHtml(str));
	}

	private void showPSYSum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int position) {
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		String ma5 = "0.0";
		String ma10= "0.0";
		try {
			if (position == 0) {
				position = hollowStickKChartView.getLineData().get(0).getLineData().size()-1;
			}
			ma5 = Utils.roundNum(hollowStickKChartView.getLineData().get(0).getLineData().get(position),2);
			ma10 = Utils.roundNum(hollowStickKChartView.getLineData().get(1).getLineData().get(position),2);
		} catch (Exception e) {

		}
		String str = String.format("<font color='%s'>PSY:%s </font>"
				+ "<font color='%s'>PSYMA:%s </font>",
				ChartLineColors.PSY_PSY_LINE_COLOR, ma5,
				getResources().getColor(ChartLineColors.PSY_PSYMA_LINE_COLOR), ma10);
		minusstickTitle.setText(Html.fromHtml(str));
	}

	private void showMACDSum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int index) {
		// Reads the MACD, DIF and DEA stored on the bar by updateMinusStickData. There is no try
		// block here, so index must be within the bar list.
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		if (index == 0) {
			index = dataContainer.mOHLCList.size()-1;
		}
		setMinusStickText(minusstickTitle,(ChartData) dataContainer.mOHLCList.get(index));
	}

	private void showRSISum(MinusStickChart hollowStickKChartView,
			ChartDataContainer dataContainer,int position) {
		// Keeps "RSI:0.0" if the line is missing or the index is out of range.
		TextView minusstickTitle = (TextView) getCurrentView().findViewById(R.id.minusstickTitle);
		String str = "RSI:0.0";
		try {
			if (position == 0) {
				position = hollowStickKChartView.getLineData().get(0).getLineData().size()-1;
			}
			String rsi = Utils.roundNum(hollowStickKChartView.getLineData().get(0).getLineData().get(position),2);
			str = String.format("<font color='%s'>RSI:%s </font>"
					,ChartLineColors.RSI_6_COLOR, rsi);
		} catch (Exception e) {

		}
		minusstickTitle.setText(Html.fromHtml(str));		
	}

	/**
	 * 创建弹窗
	 * 
	 * @param parent
	 */
	private void showPopUp(View parent, int screen_x, int screen_y) {
		
		// Builds the indicator menu. Every item uses targetClickListener, which tells them apart
		// by view id.
		View contentView = this.getLayoutInflater().inflate(R.layout.chart_popup, null);
		TextView rsi = (TextView) contentView.findViewById(R.id.xm_rsi);
		rsi.setOnClickListener(targetClickListener);
		TextView macd = (TextView) contentView.findViewById(R.id.xm_macd);
		macd.setOnClickListener(targetClickListener);
		TextView psy = (TextView) contentView.findViewById(R.id.xm_psy);
		psy.setOnClickListener(targetClickListener);
		TextView dma = (TextView) contentView.findViewById(R.id.xm_dma);
		dma.setOnClickListener(targetClickListener);
		TextView bias = (TextView) contentView.findViewById(R.id.xm_bias);
		bias.setOnClickListener(targetClickListener);
		TextView cci = (TextView) contentView.findViewById(R.id.xm_cci);
		cci.setOnClickListener(targetClickListener);
		TextView kdj = (TextView) contentView.findViewById(R.id.xm_kdj);
		kdj.setOnClickListener(targetClickListener);
		TextView vol = (TextView) contentView.findViewById(R.id.xm_vol);
		vol.setOnClickListener(targetClickListener);
		// Only one menu exists at a time; an earlier one is closed before the new one is built.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// Measures with UNSPECIFIED so the menu's size is known before it is shown and can be used
		// to place it.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside close the focusable popup. The
		// placement puts the popup's bottom-right corner 15 pixels right of and below the label's
		// top-left point.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,
				screen_x - contentView.getMeasuredWidth() + 15, screen_y - contentView.getMeasuredHeight() +15);
	}

	/**
	 * 创建移动平均K线数据
	 */
	private void setMACandleStickData(MACandleStickChart macandleStickChart,
			ChartDataContainer dataContainer) {
		// MA5, MA10 and MA15 of the closing prices from initMA, drawn over every bar in the
		// container.
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineEntity = new LineEntity();
		lineEntity.setTitle("MA5");
		lineEntity.setLineColor(Color.parseColor("#FA00FE"));
		
		lineEntity.setLineData(initMA(5,dataContainer));
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setTitle("MA10");
		lineEntity.setLineColor(Color.parseColor("#F49123"));
		lineEntity.setLineData(initMA(10,dataContainer));
		datas.add(lineEntity);
		lineEntity = new LineEntity();
		lineEntity.setTitle("MA15");
		lineEntity.setLineColor(Color.GREEN);
		lineEntity.setLineData(initMA(15,dataContainer));
		datas.add(lineEntity);
		macandleStickChart.setLineData(datas);
		macandleStickChart.setOHLCData(dataContainer.mOHLCList.subList(0, dataContainer.mOHLCList.size()));
		macandleStickChart.setDecimalNum(2);
	}

	private void setCandleStickText(TextView titleTx, OHLCEntity chartData,double ma5,
			double ma10, double ma15) {
		// chartData is not read; only the three MA values are formatted, with hqExchFigures
		// fraction digits and no grouping separators.
		String result = "";
		result+="<font color='#FA00FE'>MA5:%s </font>";
		result+="<font color='#F49123'>MA10:%s </font>"; 
		result+="<font color='#00FF00'>MA15:%s</font>";
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(Integer.parseInt(hqExchFigures));
		nf.setMinimumFractionDigits(Integer.parseInt(hqExchFigures));
		String ma5Result = nf.format(ma5);
		String ma10Result = nf.format(ma10);
		String ma15Result = nf.format(ma15);
		result = String.format(result, ma5Result, ma10Result,ma15Result);
		titleTx.setText(Html.fromHtml(result));	
	}

	/**
	 * 创建分时图数据表格
	 * 
	 * @param chartView
	 * @param reset
	 */
	private void refreshTimeChart(View chartView, boolean reset,ChartDataContainer mDataContainer) {
		// Draws the minute line and sets the title to the newest price and average. Before any
		// minute bar exists, both show the previous settlement price parsed from mxPrice.
		LineChart lineChart = (LineChart) chartView.findViewById(R.id.linechart);
		SetTimeData(lineChart, M5, mDataContainer);
		if (reset) {
			lineChart.setNotifyAxisMarginLeft(42);
			lineChart.setStartIndex(-1);
		}
		lineChart.invalidate();
		if(lineChart.getLineData().size()==0){
			return;
		}
		double minute = 0;
		double avgminute = 0;
		LineEntity lineEntity = lineChart.getLineData().get(0);
		LineEntity lineEntity1 = lineChart.getLineData().get(1);
		if(lineEntity.getLineData()==null||lineEntity1.getLineData()==null){
			return;
		}
		if (mDataContainer.mOHLCList.size()==0) {
			minute = Double.parseDouble(mxPrice);
			avgminute = Double.parseDouble(mxPrice);
		}else{
		 minute = lineEntity.getLineData().get(lineEntity.getLineData().size()-1);
		 avgminute = lineEntity1.getLineData().get(lineEntity1.getLineData().size()-1);
		}
		TextView titleTx1 = (TextView) chartView.findViewById(R.id.lineTitle);
		setTimeText(titleTx1, minute,avgminute);
	}


	/**
	 * 更新负树状图（MACD）数据
	 * 
	 * @param tab
	 */
	private void updateMinusStickData(String tab) {
		// Computes EMA12, EMA26, DIF, DEA and MACD for every bar in order. The first bar is seeded
		// with its own close and zeros, and each later bar uses the previous bar's values, so this
		// must run after getNewList has produced the final bars. The results are stored on each
		// ChartData and read later by the MACD title and lines.
		tas_target_txt.getText().toString().equals(getString(R.string.tas_macd));
		ChartDataContainer dataContainer = mDataContainerMap.get(tab);
		LogUtils.d(TAG, "updateMinusStickData:"+tab);
		int total = dataContainer.mOHLCList.size();
		List<OHLCEntity> ohlcList = dataContainer.mOHLCList;
		List<StickEntity> stickList = dataContainer.mStickList;
		// The sticks are cleared first, so afterwards there is exactly one stick per bar.
		stickList.clear();
		if (total <= 0 || ohlcList.size() == 0 || total > ohlcList.size()) {
			return;
		}
		for (int i = 0; i < total; i++) {
			ChartData ohlc = (ChartData) ohlcList.get(i);
			double ema12 = ohlc.getClose();
			double ema26 = ohlc.getClose();
			double macd = 0;
			double dea = 0;
			double dif = 0;
			if (i == 0) {
				ohlc.setEMA12(ema12);
				ohlc.setEMA26(ema26);
				ohlc.setDIF(dif);
				ohlc.setDEA(dea);
			} else {
				ChartData lastData = (ChartData) ohlcList.get(i - 1);
				ema12 = TradeFormulaUtility.getEMA12(lastData.getEMA12(),
						ohlc.getClose());
				ohlc.setEMA12(ema12);
				ema26 = TradeFormulaUtility.getEMA26(lastData.getEMA26(),
						ohlc.getClose());
				ohlc.setEMA26(ema26);
				dif = TradeFormulaUtility.getDIF(ema12, ema26);
				ohlc.setDIF(dif);
				dea = TradeFormulaUtility.getDEA(lastData.getDEA(), dif);
				ohlc.setDEA(dea);
				macd = TradeFormulaUtility.getMACD(dif, dea);
			}
			ohlc.setMACD(macd);
			if (i >= stickList.size()) {
				// A positive MACD stick rises from 0 to macd; otherwise it falls from 0 to macd.
				if (macd > 0) {
					stickList.add(new StickEntity(macd, 0, 2014,
							-2));
				} else {
					stickList.add(new StickEntity(0, macd, 2014,
							-2));
				}
			} else {
				if (macd > 0) {
					stickList.get(i).setHigh(macd);
					stickList.get(i).setLow(0);
				} else {
					stickList.get(i).setHigh(0);
					stickList.get(i).setLow(macd);
				}
			}
		}
	}

	/**
	 * Shared formatter used only by setMinusStickText, which resets its digits on each call.
	 */
	NumberFormat nf = NumberFormat.getInstance();

	/**
	 * 设置MACD标题文本
	 */
	private void setMinusStickText(TextView titleTx, ChartData chartData) {
		// MACD is shown green when negative and red otherwise, with DIF in black and DEA in
		// orange, all using mDecimalNum digits.
		String result = "";
		result+="<font color='%s'>MACD:%s </font>"; 
		result+="<font color='#000000'>DIF:%s </font>";
		result+="<font color='#FCA111'>DEA:%s</font>";
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(mDecimalNum);
		nf.setMinimumFractionDigits(mDecimalNum);
		String macdValue = nf.format(chartData.getMACD());
		String difValue = nf.format(chartData.getDIF());
		String deaValue = nf.format(chartData.getDEA());
		String macdColor = chartData.getMACD() < 0 ? "#009900" : "#FF0000";
		result = String.format(result, macdColor,macdValue, difValue,deaValue);
		titleTx.setText(Html.fromHtml(result));	
	}

	/**
	 * 创建MACD数据集合
	 */
	private void setMinusStickData(MinusStickChart chart, ChartDataContainer dataContainer) {
		// DEA is drawn orange, because the later #FCA111 replaces the yellow set first, and DIF is
		// drawn black. The MACD sticks are shown under both lines.
		List<LineEntity> datas = new ArrayList<LineEntity>();
		LineEntity lineData1 = new LineEntity();
		lineData1.setLineColor(Color.YELLOW);
		LineEntity lineData2 = new LineEntity();
		lineData2.setLineColor(Color.BLACK);

		List<Double> d1datas = new ArrayList<Double>();
		List<Double> d2datas = new ArrayList<Double>();

		ChartData ohlc;
		for (int i = 0; i < dataContainer.mOHLCList.size(); i++) {
			ohlc = (ChartData) dataContainer.mOHLCList.get(i);
			d1datas.add(ohlc.getDEA());
			d2datas.add(ohlc.getDIF());
		}

		lineData1.setLineData(d1datas);
		lineData1.setLineColor(Color.parseColor("#FCA111"));
		datas.add(lineData1);
		lineData2.setLineData(d2datas);
		datas.add(lineData2);
		chart.setLineData(datas);
		chart.setShowStick(true);
		chart.setStickData(dataContainer.mStickList.subList(0, dataContainer.mStickList.size()));
		chart.setDecimalNum(mDecimalNum);
		chart.postInvalidate();
	}

	/**
	 * Per-tab data. mOHLCList holds the bars of the last parse; for K tabs mStickList holds one
	 * MACD stick per bar after updateMinusStickData.
	 */
	public class ChartDataContainer {
		public List<OHLCEntity> mOHLCList = new ArrayList<OHLCEntity>();
		public List<StickEntity> mStickList = new ArrayList<StickEntity>();
	}

	/**
	 * 显示当前数值
	 */
	public void setTimeText(TextView titleTextView,double minute,double avgminute) {
		// Writes nothing while the second title view is visible. Otherwise it shows the main
		// title, hides the second one and writes the price and average with hqExchFigures digits.
		if(lineTitle_gkds.getVisibility() == View.VISIBLE)
		return;
		titleTextView.setVisibility(View.VISIBLE);
		lineTitle_gkds.setVisibility(View.GONE);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setGroupingUsed(false);
		nf.setMaximumFractionDigits(Integer.parseInt(hqExchFigures));
		nf.setMinimumFractionDigits(Integer.parseInt(hqExchFigures));
		String fomat = "";
		fomat += "<font color='#77CCFF'>M1:%s </font>";
		fomat += "<font color='#000000'>AVG10:%s</font>";
		String resultMX = String.format(fomat, nf.format(minute),nf.format(avgminute));
		titleTextView.setText(Html.fromHtml(resultMX));
		System.gc();
	}

	/**
	 * 获取分时图表中截至当前时间的数据点个数
	 */
	private int getNeedLength(){
		// Counts the labels up to the present moment. The labels carry seconds but are parsed with
		// a minute pattern, which reads the leading part and ignores the rest. For a 09:00 to
		// 11:30 session at 10:00, the count is 61. Off the minute tab, every label is counted.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		Date time = c.getTime();
		ArrayList<String> allTimes = null;
		allTimes = new ArrayList<String>();
		try {
			for (int i = 0; i < listTime.size(); i++) {
				if (sdf.parse(listTime.get(i)).getTime() > time
						.getTime() && getCurrentTabText().equals(TIMETAB)) {
					break;
				}
				allTimes.add(listTime.get(i));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return allTimes.size();
	}
	/**
	 * 初始化分时数据集合
	 * 
	 * @return
	 */
	private List<Double> initMinuts(ChartDataContainer mDataContainer) {
		// Builds one price per timeline label by carrying the last known price forward. The line
		// starts at the previous settlement price and changes at each label whose minute matches a
		// bar. If there are no bars, or the newest bar is not later than the first label, the
		// whole line stays at the previous settlement price.
		long s = System.currentTimeMillis();
		MinutsValues = new ArrayList<Double>();
		this.MinutsValues.clear();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			double  nowPrice  = 0.0f;
		try {
			int length = mDataContainer.mOHLCList.size();
			if (length != 0 && sdf.parse(listTime.get(0)).getTime() < sdf.parse(
					mDataContainer.mOHLCList.get(mDataContainer.mOHLCList.size()-1).getchartTime()).getTime()) {
				nowPrice = bidData.getYesterBalancePrice();
				LogUtils.d(TAG, "mSize:"+mDataContainer.mOHLCList.size());
				int k = 0;
				// 上次匹配到的数据位置，下一个时间点从这里开始查找
				int start = 0;
				// Labels before the first bar's minute keep the starting price. k stops the search
				// once every bar has been matched.
				for (int i = 0; i < listTime.size(); i++) {
				
					try {
						if (sdf2.parse(listTime.get(i)).getTime() >= sdf2.parse(
								mDataContainer.mOHLCList.get(0).getchartTime()).getTime()
								&& k < mDataContainer.mOHLCList.size()) {
							// start resumes the scan where the last match was found. When several
							// bars share a minute, the loop goes on to the last of them, so that
							// bar's price wins. A bar later than the label ends the scan.
							for (int j = start;j<mDataContainer.mOHLCList.size();j++) {
							
								if (sdf2.parse(listTime.get(i)).getTime() == sdf2.parse(
										mDataContainer.mOHLCList.get(j).getchartTime()).getTime()) {
									nowPrice = Utils.roundNum(mDataContainer.mOHLCList.get(j).getCurPrice());
									k++;
									start = j;
									if (j == mDataContainer.mOHLCList.size()-1) {
										break;
									}
									if (sdf2.parse(mDataContainer.mOHLCList.get(j)
											.getchartTime()).getTime() != sdf2.parse(mDataContainer.mOHLCList
													.get(j + 1).getchartTime()).getTime()) {
										break;
									}
								}else if (sdf2.parse(listTime.get(i)).getTime() < sdf2.parse(
										mDataContainer.mOHLCList.get(j).getchartTime()).getTime()) {
									break;
								}
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					MinutsValues.add(nowPrice);
				}
			}else{
				for (int i = 0; i < listTime.size(); i++) {
					MinutsValues.add(bidData.getYesterBalancePrice());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		long e = System.currentTimeMillis();
		System.out.println("分时耗时"+(e-s));

		return MinutsValues;
	}
	
	private int getEndzip(String type) {
		if(type.equals(M1TAB)) {
			return 2;
		} else if (type.equals(M5TAB)) {
			return 1;
		} else if (type.equals(M15TAB)) {
			return 1;
		} else if (type.equals(M30TAB)) {
			return 1;
		} else if (type.equals(D1TAB)) {
			return 0;
		} else if (type.equals(H1TAB)) {
			return 1;
		} else if (type.equals(W1TAB)) {
			return 0;
		} else if(type.equals(MON1TAB)){
			return 0;
		}
		return -1;
	}
	
	/**
	 * Period sent with socket requests, which onMessageEventThread also compares with the reply's
	 * type. The 15-minute, 30-minute and hourly tabs ask for 5-minute bars to be merged later;
	 * day, week and month, and any other title such as the minute tab, give 0.
	 */
	private int getMinuteValue(String type) {
		if(type.equals(M1TAB)) {
			return 1;
		} else if (type.equals(M5TAB)) {
			return 5;
		} else if (type.equals(M15TAB)) {
			return 5;
		} else if (type.equals(M30TAB)) {
			return 5;
		} else if (type.equals(D1TAB)) {
			return 0;
		} else if (type.equals(H1TAB)) {
			return 5;
		} else if (type.equals(W1TAB)) {
			return 0;
		} else if(type.equals(MON1TAB)){
			return 0;
		}
		return 0;
	}
	

	/**
	 * Period keyword for the gzip history URL. It is grouped the same way as getMinuteValue, so
	 * history and socket bars share one period.
	 */
	private String getHttpzip(String type) {
		if(type.equals(M1TAB)) {
			return "min";
		} else if (type.equals(M5TAB)) {
			return "5min";
		} else if (type.equals(M15TAB)) {
			return "5min";
		} else if (type.equals(M30TAB)) {
			return "5min";
		} else if (type.equals(D1TAB)) {
			return "day";
		} else if (type.equals(H1TAB)) {
			return "5min";
		} else if (type.equals(W1TAB)) {
			return "day";
		} else if(type.equals(MON1TAB)){
			return "day";
		}
		return "";
	}
	public void showValue(int index){		//计算平均移动设置数值
		// Updates the titles for the bar at index, from a touch. Negative or out-of-range indexes
		// are ignored. The minute branch also requires index to be below the bar count. The K
		// branch reads each MA list at index, relying on initMA adding one value per bar.
		double  minute = 0;
		double avgminute= 0;		
		if(index < 0) return;
		String type = getCurrentTabText();
		View view = getCurrentView();
		ChartDataContainer mDataContainer = mDataContainerMap.get(type);
		if (type.equals(TIMETAB)) {
			LineChart mLineChart = (LineChart) view.findViewById(R.id.linechart);
			List<LineEntity> lineData = mLineChart.getLineData();
			if(lineData.size()<=0) return;
			LineEntity lineEntity = lineData.get(0);
			LineEntity lineEntity1 = lineData.get(1);
			if(lineEntity1.getLineData() == null) return;
			if(index >= lineEntity.getLineData().size() || index >= lineEntity1.getLineData().size() || index >= mDataContainer.mOHLCList.size())return;
			minute = lineEntity.getLineData().get(index);
			avgminute = lineEntity1.getLineData().get(index);
			TextView titleTx = (TextView) view.findViewById(R.id.lineTitle);
			setTimeText(titleTx, minute, avgminute);
		} else {
			if(index >= mDataContainer.mOHLCList.size())
						return;
			ChartData chartData = (ChartData) mDataContainer.mOHLCList.get(index);
			MACandleStickChart mMACandleStickChart = (MACandleStickChart) view.findViewById(R.id.macandlestickchart);
			List<LineEntity> lineData = mMACandleStickChart.getLineData();
			if(lineData.size()<=0) return;
			TextView titleTx = (TextView) view.findViewById(R.id.lineTitle);
			TextView minusTx = (TextView) view.findViewById(R.id.minusstickTitle);
			setCandleStickText(titleTx, chartData, lineData.get(0).getLineData().get(index), 
					lineData.get(1).getLineData().get(index), lineData.get(2).getLineData().get(index));
			MinusStickChart minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
			showSum(minusStickChart,mDataContainer,index);
		}
	}


	/**
	 * Handles the indicator label and the popup items. A tap on the label opens the menu at the
	 * label's screen position. Choosing the indicator already shown returns at once and leaves the
	 * menu open. Any other choice relabels the panel, redraws it, shows its newest values, closes
	 * the menu and stores the choice in MXGLoba.mx_target, which onPageSelected applies to other
	 * pages.
	 */
	private View.OnClickListener targetClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tas_target_txt:
				tas_target_txt = (TextView) getCurrentView().findViewById(R.id.tas_target_txt);
				int[] location = new int[2];
				tas_target_txt.getLocationOnScreen(location);
				showPopUp(tas_target_txt,location[0],location[1]);
				break;
			case R.id.xm_rsi:
				String type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_rsi))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_rsi);
				MinusStickChart minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_rsi);
				break;
			case R.id.xm_macd:
				type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_macd))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_macd);
				minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_macd);
				break;
			case R.id.xm_psy:
				type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_psy))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_psy);
				minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_psy);
				break;
			case R.id.xm_dma:
				type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_dma))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_dma);
				minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_dma);
				break;
			case R.id.xm_bias:
				type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_bias))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_bias);
				minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_bias);
				break;
			case R.id.xm_cci:
				type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_cci))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_cci);
				minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_cci);
				break;
			case R.id.xm_kdj:
				type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_kdj))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_kdj);
				minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_kdj);
				break;
			case R.id.xm_vol:
				type = tas_target_txt.getText().toString().trim();
				if (type.equals(getString(R.string.tas_vol))) {
					return;
				}
				tas_target_txt.setText(R.string.tas_vol);
				minusStickChart = (MinusStickChart) getCurrentView().findViewById(R.id.minusstickchart);
				setStickChart(minusStickChart);
				showSum(minusStickChart,mDataContainerMap.get(getCurrentTabText()),0);
				if (popupWindow != null) {
						popupWindow.dismiss();
				}
				MXGLoba.mx_target = getString(R.string.tas_vol);
				break;
				
			default:
				break;
			}
		}
	};

	private List<Double> initMA(int day,ChartDataContainer mDataContainer) {
		// Returns null when day is below 2. The mode depends on the current tab, not on the
		// container. On the minute tab it builds the average-price line over the timeline,
		// carrying values forward the same way as initMinuts but using the position field as the
		// scan cursor. On K tabs it returns a simple moving average of the closes.
		long s  = System.currentTimeMillis();
		if (day < 2) {
			return null;
		}
		List<Double> datas = null;
		datas = new ArrayList<Double>();
		datas.clear();
		double sum = 0;
		double sp = 0;
		double avg = 0; 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		
		try {
			if (getCurrentTabText().equals(TIMETAB)){
				if (mDataContainer.mOHLCList.size() != 0 && sdf.parse(listTime.get(0)).getTime() < sdf.parse(
						mDataContainer.mOHLCList.get(mDataContainer.mOHLCList.size()-1).getchartTime()).getTime()) {
					position = 0;
					sum = bidData.getYesterBalancePrice();
					LogUtils.d(TAG, "mSize:"+mDataContainer.mOHLCList.size());
					int k = 0;
					for (int i=0;i<listTime.size();i++) {
						if (sdf2.parse(listTime.get(i)).getTime() >= sdf2.parse(
								mDataContainer.mOHLCList.get(0).getchartTime()).getTime()
								&& k < mDataContainer.mOHLCList.size()) {
							for (int j=position;j<mDataContainer.mOHLCList.size();j++) {
							    if (sdf2.parse(listTime.get(i)).getTime() == sdf2.parse(
										mDataContainer.mOHLCList.get(j).getchartTime()).getTime()) {
							    	sum = Utils.roundNum(mDataContainer.mOHLCList.get(j).getAvePrice());
							    	k++;
							    	position = j;
							    	if (j == mDataContainer.mOHLCList.size()-1) {
										break;
									}
									// The same-minute check here compares getchartGoTime values,
									// while the label match above uses getchartTime.
									if (sdf2.parse(mDataContainer.mOHLCList.get(j)
											.getchartGoTime()).getTime() != sdf2.parse(mDataContainer.mOHLCList
													.get(j + 1).getchartGoTime()).getTime()) {
										break;
									}
								}else if (sdf2.parse(listTime.get(i)).getTime() < sdf2.parse(
										mDataContainer.mOHLCList.get(j).getchartTime()).getTime()) {
									break;
								}
							}
						}
	                
						datas.add(sum);
				}
			}else{
				for (int i=0;i<listTime.size();i++) {
					datas.add(bidData.getYesterBalancePrice());
				}
			}
		}else	{
			// Until day bars exist, the value averages all bars so far. After that, the bar
			// leaving the window is subtracted. With day 5 and closes 10 to 15, the values are 10,
			// 10.5, 11, 11.5, 12, and then (60 + 15 - 10) / 5 = 13.
			for(int i=0;i<mDataContainer.mOHLCList.size();i++){
				if(mDataContainer.mOHLCList.size()>0){
					sp = mDataContainer.mOHLCList.get(i).getClose();
					if(i < day){
						sum = sum + sp;
						avg = sum / (i + 1);
					}else if(mDataContainer.mOHLCList.size() >= i - day){
						sum = sum + sp - mDataContainer.mOHLCList.get(i - day)
								.getClose();
						avg = sum / day;
						}
					// Rounded to two decimals through Utils.roundNum text and parsed back to a
					// double.
					avg = Double.parseDouble(Utils.roundNum(avg, 2));
				datas.add(avg);
				}
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		long e = System.currentTimeMillis();
		System.out.println("分时退出耗时" + (e - s));

		return datas;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_btn:
			// Hands the launch value back to the trade screen through the application before this
			// activity finishes.
			MXApplication.getInstance().getTradeMainActivty().setShow(show);
			long exitStart = System.currentTimeMillis();
			System.out.println("退出");
			this.chartActivity.finish();
			long exitEnd = System.currentTimeMillis();
			System.out.println("退出耗时"+(exitEnd-exitStart));
			break;
		case R.id.mx_refresh:
			onQueryChartData(code, getCurrentTabText(), 1);
			break;
		case R.id.mx_chart_open:
			// Both trade buttons open TradeMainActivty with trade key Emun.Trade. direc 0 carries the
			// instrument code; direc 1 carries the held commodity ID.
			Intent intent = new Intent(ChartActivity.this,
					TradeMainActivty.class);
			Bundle bundle = new Bundle();
			bundle.putString(MXGLoba.trade_key, Emun.Trade);
			bundle.putInt("direc", 0);
			bundle.putString("holderID", code);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		case R.id.mx_chart_close:
			if(isHavePosition(code).equals("")){
				DialogManager.getInstance().showRequestInfo(chartActivity, chartActivity.getString(R.string.holder_id_none));
				return;
			}
			Intent intent1 = new Intent(ChartActivity.this,
					TradeMainActivty.class);
			Bundle bundle1 = new Bundle();
			bundle1.putString(MXGLoba.trade_key, Emun.Trade);
			bundle1.putInt("direc", 1); 
			bundle1.putString("holderID", isHavePosition(code));
			intent1.putExtra("bundle", bundle1);
			startActivity(intent1);
			break;
		case R.id.mx_chart_title:
			showMyDialog();
			break;
		case R.id.mx_chart_choose:
			addChoice();
			showChioceText();
			break;
		default:
			break;
		}
	}
	private String isHavePosition(String code) {
		// Returns the commodity ID of the first holding whose Utils.getUtCode equals code, or ""
		// when none matches or the list is empty.
		ArrayList<HolderInfo>  holderChanges = MXApplication.getInstance().getHolderChange();
		if(holderChanges.size() == 0) return "";
		for(int i = 0;i<holderChanges.size(); i++){
			if(Utils.getUtCode(holderChanges.get(i).getCommodityID()).equals(code)){
				return  holderChanges.get(i).getCommodityID();
			}
		}
		return "";
	}



	private void initGoodsName() {
		// The picker lists codes, because its callback stores the chosen entry directly as code.
		goodsName = new ArrayList<String>();
		for(int i = 0; i < bidDatas.size(); i++){
			goodsName.add(bidDatas.get(i).getCode());
		}
	}

	private void getChooseName(String name) {
		goodsName = new ArrayList<String>();
		for(int i = 0; i < bidDatas.size(); i++){
			goodsName.add(bidDatas.get(i).getBidName());
			if(name.equals(bidDatas.get(i).getBidName())){
				setCode(code = bidDatas.get(i).getCode()+"");
			}
		}
	}

	private void deleteChoice() {
		mxPreference.deleteChoicePreference(MXApplication.getInstance().getUserName(), code);
		Toast.makeText(
				chartActivity,
				String.format(getString(R.string.mx_delete_choice_success),
						getBidData().getBidName()), Toast.LENGTH_SHORT).show();
	}

	private void addChoice() {
		// Decides by the current label text, so showChioceText must run afterwards to keep the
		// label in step; onClick does this.
		if (tx_mychoose.getText().toString().equals(chartActivity.getString(R.string.mx_addmychoose))) {
			mxPreference.setChoicePreference(MXApplication.getInstance().getUserName(), code);
			Toast.makeText(
					chartActivity,
					String.format(getString(R.string.mx_add_choice_success),
							getBidData().getBidName()), Toast.LENGTH_SHORT)
							.show();
		} else {
			deleteChoice();
		}

	}

	private void showMyDialog() {
		// The chosen entry becomes code. The title is set to that entry at once, and ChangePage
		// then replaces it with the instrument's name and requests data for it.
		dialog = new TradeGoodsDialog(goodsName, chartActivity);
		dialog.setGoodslistener(new TradeGoodsDialog.onSignGoodsListener() {
			@Override
			public void onChoiceGoods(String str) {
				mx_title.setText(str);
				code = str;
				ChangePage();
			}
		});

		dialogParams();
		dialog.show();
	}

	private void dialogParams() {
		Display d = chartActivity.getWindowManager().getDefaultDisplay(); 
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialog.getWindow().setAttributes(p);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	//更新数据
	@Override
	public void onMessageEventThread(MessageEvent event) {
		// Dispatches on the reply code. Minute data are applied only for the current code. A
		// K-line reply for the current code and period starts the gzip history download from its
		// start page. A gzip reply re-parses, and a market update refreshes the header.
		if(event.getRetCode() == Emun.ChartTimeCmd){
			this.chartDataV = MXApplication.getInstance().getChartDatas();
			if(chartDataV.getCode().equals(code)){
			onloadDatas();
			}
		}else if(event.getRetCode() == Emun.KlineDataCmd){
			this.kLineMinute= MXApplication.getInstance().getkLineMinute();
			if(kLineMinute==null) return;
			if(kLineMinute.getCode().equals(code) && kLineMinute.getType() == getMinuteValue(getCurrentTabText())){
				onHttpSocket("" + (int) kLineMinute.getStarpage());
				System.out.println("请求成功");
			} 
		}else if(event.getRetCode() == Emun.KlineDataGzip){	
			onloadDatas();
		}else if(event.getRetCode() == Emun.MarketCmd){
			SetTopData();
		}else if(event.getRetCode() == Emun.KlineDetailsCmd){
			this.kDetailsData = MXApplication.getInstance().getkDetailsData();
			if(kDetailsData==null) return ;
			if(kDetailsData.getCode().equals(code)){
				// Every second detail event for this code, the counter at 2, 4, 6 and so on, asks
				// for K-lines again. On the other events, if the newest detail is dated after the
				// newest bar, K-lines are requested at once and the count restarts.
				indexChart++;
				System.out.println("details--------"+indexChart);
				if (indexChart%2==0&&indexChart!=0) {
					SendKMessage();
				}else if (isTheFirstPrice()) {
					SendKMessage();
					indexChart = 0;
				}
					
			}
		}
		
		
	}
 
	public  boolean isTheFirstPrice(){
		// True only when the newest detail's date value is numerically greater than the first
		// eight characters of the newest bar's datetime. Missing data leaves a side at "0", and a
		// parse failure returns false.
		String k1ATime = "0";
		String k2ATime = "0";
		if (kDetailsData!=null) {
		ArrayList<BillDataVO>  billDataVOs = kDetailsData.getBillDataVOs();
		if (billDataVOs.size()>0) {
			k1ATime =	""+billDataVOs.get(billDataVOs.size()-1).getDate();
		}
		}
		if (kLineMinute!=null) {
			ArrayList<ChartData> kLineDatas = kLineMinute.getkLineDatas();
			if (kLineDatas.size()>0) {
				k2ATime = kLineDatas.get(kLineDatas.size()-1).getDatetime().substring(0, 8);
			}
		} 
		try {
			long value = (long) Integer.parseInt(k1ATime)-Integer.parseInt(k2ATime);
			if (value>0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
		
	}



	private int getTenDatas(int currentMX) {
		// Distance to the next multiple of 5 for values up to 10: 0 for 0 or 5, 5 - x below 5, and
		// 10 - x otherwise. For example, 3 gives 2 and 7 gives 3.
		int mx = 10;
		if (currentMX ==0||currentMX ==5) {
			mx = 0;
		}else if (currentMX<5) {
			mx = 5-currentMX;
		}else{
			mx = 10-currentMX;
		}
		return mx;
	}
	public boolean getIsRest(int isaReash) {
		// Only 2 asks refreshChart to reset the view.
		return (isaReash==2)?true:false;
	}

	@Override
	public void notifyEvent(int what, GridChart chart) {
		// Only event 2 is handled. A touch at x 0 or less shows the newest bar; otherwise the
		// chart maps x to a bar index.
		if(what==2){
			ChartDataContainer mDataContainer = mDataContainerMap.get(getCurrentTabText());
		float cx = chart.getClickPostX();
		if(cx <= 0) 
			showValue(mDataContainer.mOHLCList.size()-1);
		else{
			int axisX = chart.getAxisXPos(cx);
			showValue(axisX);			
		}
		}
	}
	
	/*注册消息监听*/
	@Override
	public void onResume() {
		// Events are received only between onResume and onPause, so replies that arrive while the
		// activity is paused are not applied here.
		super.onResume();
		MessageingManager.getInstance().regiter(this);
	}
	/*注销消息监听*/
	@Override
	protected void onPause() {
		super.onPause();
		MessageingManager.getInstance().unRegiter(this);
	}

	@Override
	public void onDestroy (){
		super.onDestroy();
	}
	
	public void stopAutoRefresh(){
		// Cancels the timer and its task when present and clears running, so calling it twice does
		// no harm.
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
	private void SetTopData(){
		// Does nothing until the application's market map has an entry for code. It also refreshes
		// mxPrice, the fallback used by refreshTimeChart.
		if(MXApplication.getInstance().getMapMarket()==null||MXApplication.getInstance().getMapMarket().get(code) == null) return;
			this.product = MXApplication.getInstance().getMapMarket().get(code);
			mx_highest.setText(Utils.roundNum(product.getHighPrice(),2));
			mx_lowest.setText(Utils.roundNum(product.getLowPrice(),2));
			mx_buy.setText(Utils.roundNum(product.getOpenPrice(),2));
			mx_sale.setText(Utils.roundNum(product.getYesterBalancePrice(),2));
			mxPrice = Utils.roundNum(product.getYesterBalancePrice(), 2);
			tx_lastprice.setText(Utils.roundNum(product.getCurPrice(),2 ));
			tx_zhangdie.setText(Utils.roundNum(product.getZhangdie(),2));
			tx_zhengfu.setText(product.getZhangfu());
	}

	

	
}
