/*
 * Runs a buy or sell order screen for one commodity. It fills the form from quote, product and
 * holding lists kept in MXApplication, shows five price levels on each side with limit-up and
 * limit-down values, draws a minute price chart with an average line, and sends orders through
 * TradeOpenControl. onCreateView runs initView, initDatas and initListeners in that order, and
 * initDatas picks the code that every later lookup keys on. The handler runs chart work on the
 * main looper: it first builds the minute time axis, then redraws when a ChartTimeCmd event brings
 * data for the current code, while MarketCmd events refresh the price levels through setDatas.
 */
package com.mx.brarefen.main.trade;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mx.brarefen.MyMxFragment;
import com.mx.brarefen.R;
import com.mx.brarefen.global.WriteSocket.ChartDataWtite;
import com.mx.brarefen.global.WriteSocket.Commidity;
import com.mx.brarefen.global.WriteSocket.DetailsWrite;
import com.mx.brarefen.global.datas.MessageEvent;
import com.mx.brarefen.global.datas.Product;
import com.mx.brarefen.global.datas.SendMessageContent;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.ChartDataV;
import com.mx.brarefen.global.socket.MinDataV;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.socket.TradeTime;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.view.DialogManager;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.chart.entity.LineEntity;
import com.mx.brarefen.main.chart.event.ITouchEventResponse;
import com.mx.brarefen.main.chart.view.GridChart;
import com.mx.brarefen.main.chart.view.LineChart;
import com.mx.brarefen.main.holdchange.datas.HolderInfo;
import com.mx.brarefen.main.trade.control.OpenProduct;
import com.mx.brarefen.main.trade.control.TradeOpenControl;
import com.mx.brarefen.main.trade.datas.CreateOrder;
import com.mx.brarefen.view.MProgressDialog;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @describe 买入
 */
public class TradeBuyFragment extends MyMxFragment implements View.OnClickListener,ITouchEventResponse {
	/**
	 * Latest quote list from MXApplication; getBidInfo picks bidData from it by code, and
	 * initDatas starts from its first entry.
	 */
	private ArrayList<BidData> bidDatas;
	/** 内存占用最大时间戳个数 */
	private static final int NEWMAXTIMEPOINTNUM = 2000;
	/**
	 * Size of the chart title text; TextView.setTextSize with one argument reads it as sp.
	 */
	private static final int TEXTFONTSIZE = 12;
	/**
	 * Handler message that builds the minute time axis through getListTime.
	 */
	private static final int WHAT_AUTO_REFRESH = 1;
	/**
	 * Handler message that redraws the minute chart from chartDataV.
	 */
	private static final int WHAT_CHANGE_GOODSORTYPE = 2;
	private TradeGoodsDialog goodsDialog;
	private View view;
	private EditText editID;
	private EditText editName;
	private EditText editPrice;
	private EditText editNum;
	private TextView editMaxNub;
	/** 持仓的数据 0,代表买入，1，代表卖出 */
	private ArrayList<HolderInfo> holderInfos;
	/**
	 * Holding picked by getHolderInfo; CommitSellInfo uses its commodity id, and setSale and
	 * getSaleMax show its holding count.
	 */
	private HolderInfo holderInfo;
	/**
	 * Commodity code as passed in or chosen in the dialog, before getUtCode; empty means no
	 * preset, and for selling getHolderInfo replaces an empty value with the first holding's id.
	 */
	private String holder="";
	private TextView upzhangfu;
	private TextView upzhangdie;
	private TextView upName;
	private TextView upNowPrice;
	/**
	 * Upper bound for the max-quantity label: the product's reserve count when buying, the holding
	 * count when selling. Being a double it prints with a decimal, so 50 shows as 50.0.
	 */
	private double theMax=0;
	private int maxNub = 0; // 最大可开仓手数
	/** 品种参数的数据 */
	private ArrayList<OpenProduct> openProducts;
	/**
	 * Product parameters for code, found by getProductsInfo; it keeps its previous value when no
	 * entry matches.
	 */
	private OpenProduct openProduct;
	private TextView zhangting;
	private TextView dietinng;
	/** 获取交易开仓接口 */
	private TradeOpenControl tradeOpenControl;
	private TextView buyfivePrice;
	private TextView buyfourprice;
	private TextView buythreeprice;
	private TextView buytwoPrice;
	private TextView buyonePrice;
	private TextView buyfiveNub;
	private TextView buyfourNub;
	private TextView buythreeNub;
	private TextView buytwoNub;
	private TextView buyoneNub;
	private TextView salefivePrice;
	private TextView salefourprice;
	private TextView salethreeprice;
	private TextView saletwoPrice;
	private TextView saleonePrice;
	private TextView salefiveNub;
	private TextView salefourNub;
	private TextView salethreeNub;
	private TextView saletwoNub;
	private TextView saleoneNub;
	private TextView lineTitle_gkds;
	private ImageView imgAdd;
	private ImageView imgReduce;
	/**
	 * 0 sets up buying; any other value takes the selling branch in setEithDatas and onClick,
	 * while setSale and getSaleMax act only when it is 1.
	 */
	private int direc;
	/**
	 * Codes offered in the choice dialog, filled by initGoodsName.
	 */
	private ArrayList<String> goodsid;
	private TextView bidDirect;
	private Button btnbuy;
	/** 品种的数据 */
	private Product product;
	private MProgressDialog dialog;
	private TradeMainActivty tradeMainActivty;
	/** 分时图使用数据 */
	private ChartDataV chartDataV; // chartDataV主要用来存储M1图的数据
	/**
	 * Currently selected commodity code; it keys openProducts, the market map and the chart reply
	 * check in onMessageEventThread.
	 */
	private String code;
	/**
	 * Quote for code; supplies yesterday's balance price, high and low for the chart, and the
	 * market id for the chart request and for buy orders.
	 */
	private BidData bidData;
	/** 分时图使用数据结束 */
	private ArrayList<StopWatch> stopWatchs;
	/**
	 * Trading sessions from MXApplication; getListTime turns each one into minute stamps.
	 */
	private ArrayList<TradeTime> tradeTimes;
	/**买方1-5档价格 开始*/
	private double[] buyPrice;
	/** 买方1-5档数量 */
	private int[] buyAmount;
	/** 卖方1-5档价格 */
	private double[] salePrice;
	/** 卖方1-5档数量*/
	private int[] saleAmount;
	/**判断Edit改变数据*/
	private TextWatcher textWatcher=new TextWatcher() {
		
		// Every change of the price, whether typed, copied from a price level or stepped by the
		// 0.01 buttons, asks TradeOpenControl for a new max quantity at that price; empty,
		// non-numeric or zero text asks nothing, because the parse throws or the check fails.
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try
			{
				if (  Double.parseDouble( editPrice.getText().toString()) != 0)
				{
					tradeOpenControl.GetMaxNub(code, Double.parseDouble( editPrice.getText().toString()));
				}
			} catch (Exception e)
			{
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	/**
	 * Bound to the main looper, so the time axis and the chart redraw happen on the UI thread even
	 * when their messages are posted from the loader thread or from onMessageEventThread.
	 */
	Handler handler=new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
				case WHAT_AUTO_REFRESH:
					getListTime();
					break;
				case WHAT_CHANGE_GOODSORTYPE:
					// Type 1 makes getIsRest false, so refreshTimeChart leaves the left margin and
					// start index alone.
					onQueryChartData(code,1);
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Used when the system makes the fragment again, as after a turn: a buy form, which the
	 * activity then replaces with the one it shows.
	 */
	public TradeBuyFragment() {
		this(0, "");
	}

	/**
	 * holder preselects a commodity code; an empty string leaves the choice to initDatas.
	 */
	public TradeBuyFragment(int direc, String holder) {
		super();
		this.direc = direc;
		this.holder = holder;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views must exist before initDatas writes to them, and the click listeners go on last.
		view = inflater.inflate(R.layout.trade_buy, container, false);
		initView();
		initDatas();
		initListeners();
		return view;
	}

	private void initView() {
        // Shown by initDatas and by a dialog choice, and closed in setDatas once a product is
        // found, or when initDatas fails.
        dialog = new MProgressDialog(getActivity(), getActivity().getString(R.string.mx_dialog_wait));
		editID = (EditText) view.findViewById(R.id.edt_goodid);
		editName = (EditText) view.findViewById(R.id.edt_goodname);
		editPrice = (EditText) view.findViewById(R.id.edt_price);
		editNum = (EditText) view.findViewById(R.id.edt_nub_buy);
		editMaxNub = (TextView) view.findViewById(R.id.tex_use_buy);
		zhangting = (TextView) view.findViewById(R.id.tv_zhangting);
		dietinng = (TextView) view.findViewById(R.id.tv_dieting);
		btnbuy = (Button) view.findViewById(R.id.btn_buy);
		imgAdd = (ImageView) view.findViewById(R.id.bid_num_add);
		imgReduce = (ImageView) view.findViewById(R.id.bid_num_red);

        initFiveView();//五档视图

        initTimeChart(view);//分时图视图

		upName = (TextView) view.findViewById(R.id.up_goodsname);
		upNowPrice = (TextView) view.findViewById(R.id.up_nowprice);
		upzhangfu = (TextView) view.findViewById(R.id.up_zhangfu);
		upzhangdie = (TextView) view.findViewById(R.id.up_zhangdie);

		tradeOpenControl = new TradeOpenControl(this);
		bidDirect = (TextView) view.findViewById(R.id.bid_direct);

		// setEithDatas later changes the activity's title through this reference.
		tradeMainActivty = MXApplication.getInstance().getTradeMainActivty();
		// The watcher calls tradeOpenControl, so it is added only after that object exists; from
		// here on each setText on the price, such as those in setEithDatas, sends a max-quantity
		// request.
		editPrice.addTextChangedListener(textWatcher);
		tradeMainActivty.getMessageMenu().setVisibility(View.VISIBLE);
   }

    private void initFiveView(){
        // 五档买价
        buyfivePrice = (TextView) view.findViewById(R.id.buy_five_price);
        buyfourprice = (TextView) view.findViewById(R.id.buy_four_price);
        buythreeprice = (TextView) view.findViewById(R.id.buy_three_price);
        buytwoPrice = (TextView) view.findViewById(R.id.buy_two_price);
        buyonePrice = (TextView) view.findViewById(R.id.buy_one_price);
        // 五档买数量
        buyfiveNub = (TextView) view.findViewById(R.id.buy_five_number);
        buyfourNub = (TextView) view.findViewById(R.id.buy_four_number);
        buythreeNub = (TextView) view.findViewById(R.id.buy_three_number);
        buytwoNub = (TextView) view.findViewById(R.id.buy_two_number);
        buyoneNub = (TextView) view.findViewById(R.id.buy_one_number);
        // 五档卖价
        salefivePrice = (TextView) view.findViewById(R.id.sale_five_price);
        salefourprice = (TextView) view.findViewById(R.id.sale_four_price);
        salethreeprice = (TextView) view.findViewById(R.id.sale_three_price);
        saletwoPrice = (TextView) view.findViewById(R.id.sale_two_price);
        saleonePrice = (TextView) view.findViewById(R.id.sale_one_price);
        // 五档卖数量
        salefiveNub = (TextView) view.findViewById(R.id.sale_five_number);
        salefourNub = (TextView) view.findViewById(R.id.sale_four_number);
        salethreeNub = (TextView) view.findViewById(R.id.sale_three_number);
        saletwoNub = (TextView) view.findViewById(R.id.sale_two_number);
        saleoneNub = (TextView) view.findViewById(R.id.sale_one_number);
    }

    private void initTimeChart(View view){
        TextView lineTitle = (TextView) view.findViewById(R.id.lineTitle);
        lineTitle_gkds = (TextView) view.findViewById(R.id.lineTitle_gkds);
        lineTitle.setTextSize(TEXTFONTSIZE);
        LineChart lineChart = (LineChart) view.findViewById(R.id.linechart);
        lineChart.setAxisXColor(Color.LTGRAY);
        lineChart.setAxisYColor(Color.LTGRAY);
        lineChart.setBorderColor(Color.LTGRAY);

        int mTextFontSize = MXApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.s_font_size);
        lineChart.setLongitudeFontSize(mTextFontSize);
        lineChart.setLatitudeFontSize(mTextFontSize);

        lineChart.setLongitudeColor(Color.GRAY);
        lineChart.setLongitudeFontColor(Color.GRAY);
        lineChart.setLatitudeNum(4);
        lineChart.setLongitudeNum(1);
        lineChart.setStartIndex(-1);

        lineChart.setLatitudeColor(Color.GRAY);
        lineChart.setLatitudeFontColor(Color.GRAY);

        lineChart.setBackgroundColor(Color.WHITE);// 不设置背景色，则为透明，否则设置表格内的颜色

        lineChart.setMaxPointNum(NEWMAXTIMEPOINTNUM);

        lineChart.setDisplayAxisXTitle(true);
        lineChart.setDisplayAxisYTitle(true);
        lineChart.setDisplayLatitude(true);
        lineChart.setDisplayLongitude(true);

        lineChart.setDisplayCrossXOnTouch(true);
        lineChart.setDisplayCrossYOnTouch(true);

        // Registers this fragment for chart touch events; notifyEvent below ignores them.
        lineChart.addNotify(this);
    }

    /** 计算分时图均价线 */
    private List<Double> initMA(int para,ArrayList<MinDataV> minDatas) {
        // Builds one average-price value per listTime entry the same way initMinuts builds prices,
        // but from getAvePrice: minutes without a record repeat the last average, and slots before
        // the first record use yesterday's balance price. para matters only when below 2. Any
        // exception, including a parse failure of one stamp, ends the fill and returns the values
        // added so far, so the list can be shorter than listTime.
        long lStartTime = System.currentTimeMillis();
        if (para < 2) // 如果只有一个参数均线无法计算
            return null;
        List<Double> averages=null;
        int j = 0;
        try {
            averages = new ArrayList<Double>();
            averages.clear();
            SimpleDateFormat simpleDateFormmate = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat simpleDateFormmate2 = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            df.format(calendar.getTime());
            if (minDatas.size() == 0) { // 如果第一次分钟数据为0，即非交易时段，M1，M5分时图需要清空。
                for (int i = 0; i < listTime.size(); i++) {
                    averages.add(Double.valueOf(bidData.getYesterBalancePrice()));
                }
            } else if (simpleDateFormmate2.parse(listTime.get(0)).getTime() < simpleDateFormmate2
                    .parse(minDatas.get(minDatas.size() - 1).getchartTime())
                    .getTime()) {
                // Reached only when the first time slot is earlier than the last record, compared
                // to the second.
                double tempMa = bidData.getYesterBalancePrice();
                int tp = 0;
                int i;
                for (i = 0; i < listTime.size(); i++) {
                    // tp counts matched records; once every record has matched, later slots skip
                    // the scan and keep the last average.
                    if (simpleDateFormmate.parse(listTime.get(i)).getTime() >= simpleDateFormmate
                            .parse(minDatas.get(0).getchartTime()).getTime()
                            && tp < minDatas.size()) {

                        // j resumes where the previous slot stopped and temp marks where to rewind
                        // it; records earlier than the slot are skipped forward and a later record
                        // rewinds j, so a slot with no record leaves tempMa unchanged.
                        int temp = j;
                        while (true) {
                            if (j < minDatas.size()) {
                                if (simpleDateFormmate.parse(listTime.get(i))
                                        .getTime() == simpleDateFormmate.parse(
                                        minDatas.get(j).getchartTime()).getTime()) {
                                    tempMa = Utils
                                            .roundNum(minDatas.get(j).getAvePrice());
                                    tp++;
                                    // Several records in one minute are taken in turn, so the last
                                    // of them sets the value; j is left on the last matching
                                    // record for the next slot.
                                    if (j == minDatas.size() - 1
                                            || simpleDateFormmate.parse(
                                            minDatas.get(j).getchartTime()).getTime() != simpleDateFormmate
                                            .parse(minDatas.get(j + 1)
                                                    .getchartTime()).getTime()) {
                                        break;
                                    }
                                    temp = j;
                                    j++;
                                    continue;
                                }
                                if (simpleDateFormmate.parse(listTime.get(i))
                                        .getTime() >= simpleDateFormmate.parse(
                                        minDatas.get(j).getchartTime()).getTime()) {
                                    j++;
                                    continue;
                                }
                            }
                            j = temp;
                            break;
                        }
                    }
                    averages.add(Double.valueOf(tempMa));
                }
            } else {// 在非交易时段重新开启软件需要画开盘价折线图：
                // Here every record is at or before the first slot, so the line is flat at
                // yesterday's balance price.
                for (int i = 0; i < listTime.size(); i++) {
                    averages.add(Double.valueOf(bidData.getYesterBalancePrice()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long lEndTime = System.currentTimeMillis();
        // Prints the elapsed milliseconds to standard output.
        System.out.println("买入退出耗时" + (lEndTime - lStartTime));
        return averages;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String s) {
        this.code = s;
    }

	private void initDatas() {
        // Closed by setDatas when a product exists for code, or by the catch below.
        dialog.showDialog();
        bidDatas = MXApplication.getInstance().getBidDatas();
        holderInfos = MXApplication.getInstance()
                .getHolderChange();
        stopWatchs = MXApplication.getInstance().getStopWatchs();//品种名称
        try
        {
            if (bidDatas.size() > 0)
            {
                // With no quotes bidData stays null, and the next line throws into the catch.
                bidData = bidDatas.get(0);
            }
            // code must be set before setEithDatas, which may replace it from holder, and before
            // getProductsInfo looks it up.
            code = bidData.getCode();
            setEithDatas();
            tradeTimes = MXApplication.getInstance().getTradeTimes();
            // goodsid is built after setEithDatas, and direc decides between quote codes and
            // holding ids.
            initGoodsName();
            editID.setText(code);
            getProductsInfo(); // 获取品种参数信息
            SetZhangDie();
            editName.setText(openProduct.getCommodityName());

            // The thread only posts WHAT_AUTO_REFRESH; getListTime itself runs on the handler's
            // main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    onloadListTime();
                }
            }).start();
            // Requests chart data for bidData; the redraw waits for the ChartTimeCmd event.
            sendMessage();
        } catch (Exception e)
        {
            // Any failure above lands here and skips the remaining steps, the time-axis load and
            // the chart request among them; only the wait dialog closes, and setDatas still runs
            // after.
            dialog.closeDialog();
        }
        // Fills the price levels whether or not the steps above succeeded.
        setDatas();
    }

    //获取时间刻度
    private void onloadListTime(){
        // Posts rather than calls, so the time axis is built on the main looper.
        Message message =Message.obtain();
        message.what=WHAT_AUTO_REFRESH;
        handler.sendMessage(message);
    }
    //更新分时图
    private void onloadDatas(){
        // Chart redraws go through the handler, so they run on the main looper in posting order
        // with the time-axis message.
        Message message =Message.obtain();
        message.what=WHAT_CHANGE_GOODSORTYPE;
        handler.sendMessage(message);
    }


    /** 查询分钟数据 */
    private void onQueryChartData(String code,int type) {
        // chartDataV is null until the first ChartTimeCmd event, and an empty listTime can leave
        // mxPrice empty; both throw here and are dropped, so the chart stays as it was.
        try {
            parseMinutesRsp();
            refreshTimeChart(getIsRest(type),MinDatas);
        } catch (Exception e) {
        }
    }

    /**
     * Only 2 gives true; the handler passes 1.
     */
    public boolean getIsRest(int index) {
        return index == 2 ? true : false;
    }

    /** 用于存储一段时间内的所有分钟数据 */
    private ArrayList<MinDataV> MinDatas;
    /** 分时图时间戳列表 */
    private List<String> listTime;
    /** 分钟价格数据列表 */
    private List<Double> MinutsValues;
    public void parseMinutesRsp() {
        MinDatas = chartDataV.getMinDataVs();
    }

    private void refreshTimeChart(boolean data,ArrayList<MinDataV> MinDatas) {
        double minutePrice;
        double avePrice;
        LineChart lineChart = (LineChart) view.findViewById(R.id.linechart);
        SetTimeData(lineChart, MinDatas);
        // With true, the chart gets a 42 left margin and its start index is reset.
        if (data) {
            lineChart.setNotifyAxisMarginLeft(42);
            lineChart.setStartIndex(-1);
        }

        lineChart.invalidate();
        // An early return from SetTimeData on an empty listTime can leave no lines; then the title
        // keeps its old text.
        if (lineChart.getLineData().size() == 0) {//退出
            return;
        }
        // Index 0 is the M1 price line and index 1 the average line, in the order SetTimeData adds
        // them.
        LineEntity data1 = lineChart.getLineData().get(0);
        LineEntity data2 = lineChart.getLineData().get(1);
        if (data1.getLineData() == null || data2.getLineData() == null) {//退出
            return;
        }
        if (MinDatas.size() == 0) {// 当为非交易时间时，M1价格等于均价
            // mxPrice holds yesterday's balance price as set by SetTimeData, so both title values
            // show that price.
            minutePrice = Double.parseDouble(mxPrice);
            avePrice = Double.parseDouble(mxPrice);
        } else {
            // Otherwise the title shows the last point of each line; initMinuts and initMA fill
            // every slot, later ones included, with carried values.
            minutePrice = data1.getLineData().get(
                    data1.getLineData().size() - 1);
            avePrice = data2.getLineData().get(
                    data2.getLineData().size() - 1);
        }

        TextView LineTitle = (TextView) view.findViewById(R.id.lineTitle);
        setTimeText(LineTitle, minutePrice, avePrice);
    }

    /** 画分时图，需要设置横坐标的时间刻度 */
    private void SetTimeData(LineChart lineChart, ArrayList<MinDataV> minDatas) {
        System.currentTimeMillis();
        // With no time axis nothing is drawn and mxPrice is not updated.
        if (listTime.size() == 0) {
            return;
        }

        List<LineEntity> lineDataList = new ArrayList<LineEntity>();
        LineEntity lineData = new LineEntity();
        lineData.setTitle("M1");
        lineData.setLineColor(0xff66ccff);
        // Both lines get one value per listTime entry and share listTime as their stamps.
        lineData.setLineData(initMinuts(minDatas));
        lineData.setLineTime(listTime);
        lineDataList.add(lineData);

        LineEntity lineData1 = new LineEntity();
        lineData1.setTitle("AVG10");
        lineData1.setLineColor(Color.BLACK);

        lineData1.setLineData(initMA(5, minDatas));
        lineData1.setLineTime(listTime);
        lineDataList.add(lineData1);

        double maxV = bidData.getHighPrice();
        double minV = bidData.getLowPrice();
        // When high is not above low, as when both are equal, the range mirrors the low around
        // yesterday's balance: low 10 and yesterday 10.5 give min 10 and max 11.
        if (maxV <= minV) {
            lineChart.setMinValue(Utils.roundNum(minV));
            double dis = Math.abs(bidData.getYesterBalancePrice() - minV);
            double newMaxV = bidData.getYesterBalancePrice() + dis;
            lineChart.setMaxValue(Utils.roundNum(newMaxV));
        } else {
            lineChart.setMinValue(Utils.roundNum(minV));
            lineChart.setMaxValue(Utils.roundNum(maxV));
        }
        // Kept as a two-decimal string for the axis and for refreshTimeChart's no-data title.
        mxPrice =  Utils.roundNum(bidData.getYesterBalancePrice(),2);
        lineChart.initAxisY( mxPrice,upNowPrice
                .getText().toString(),"2");

        lineChart.setLineData(lineDataList);
        // Only slots up to the current time count as data, through getNeedLength.
        lineChart.setDatasNum(getNeedLength());

        lineChart.setDecimalNum(2);
    }

    private String mxPrice="";
    public void setTimeText(TextView LineTitle, double data1, double data2) {
        // Once lineTitle_gkds is visible the title is left as it is; otherwise the title is shown
        // and that label hidden before writing.
        if (lineTitle_gkds.getVisibility() == View.VISIBLE) {
            return;
        } else {
            LineTitle.setVisibility(View.VISIBLE);
            lineTitle_gkds.setVisibility(View.GONE);
        }
        // Two fixed decimals without grouping, so 1234.5 shows as 1234.50.
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);

        String lineTitle = "<font color='#77CCFF'>M1:%s </font>"
                + "<font color='#000000'>AVG10:%s</font>";
        String date1 = format.format(data1);// 分钟价格
        String date2 = format.format(data2);// 均价
        LineTitle.setText(Html.fromHtml(String.format(lineTitle, date1, date2)));
        System.gc();
    }


    private int getNeedLength() {
        // Counts the leading time slots not later than now and stops at the first later one: with
        // slots 09:00, 09:01 and 09:02 and the clock at 09:01:30 it returns 2. The minute pattern
        // reads each stamp's date, hour and minute and ignores its seconds. A parse error returns
        // the count so far.
        SimpleDateFormat simpleDateFormmate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date date = calendar.getTime(); // 得到当前日期

        List<String> arrayList = new ArrayList<String>();
        try {
            for (int i = 0; i < listTime.size(); i++) {
                if (simpleDateFormmate.parse(listTime.get(i)).getTime() > date
                        .getTime())
                    return arrayList.size();
                arrayList.add(listTime.get(i));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return arrayList.size();
    }

    private void getListTime() {
        // Builds the minute axis only once: when the list from getTimes already has entries it is
        // used as it is; otherwise each trading session adds one stamp per minute from begin to
        // end inclusive into that same list. A session from 09:00:00 to 09:02:00 adds three
        // stamps. A parse error stops the build and keeps the stamps added so far.
        SimpleDateFormat simpleDateFormmate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        listTime = MXApplication.getInstance().getTimes();// 成员变量

        if (listTime.size() != 0) {
            return;
        }
        try {
            for (int i = 0; i < tradeTimes.size(); i++) {
                long begin = simpleDateFormmate.parse(
                        DateUtils.getNewBidTime(tradeTimes.get(i).getBegindate(),
                                tradeTimes.get(i).getBegintime())).getTime();
                long end = simpleDateFormmate.parse(DateUtils.getNewBidTime(tradeTimes.get(i).getEnddate(),
                                tradeTimes.get(i).getEndtime())).getTime();
                while (begin <= end) {
                    listTime.add(simpleDateFormmate.format(new Date(begin)));
                    begin += 1 * 60 * 1000;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /** 计算分时图分钟价格线 */
    private List<Double> initMinuts(ArrayList<MinDataV> minDatas) {
        // Returns one price per listTime entry for the M1 line. With no records, or when every
        // record is at or before the first slot, every value is yesterday's balance price.
        // Otherwise slots before the first record use that price, and each later slot takes the
        // current price of its minute's last record or repeats the previous value when its minute
        // has none. Example: slots 09:00, 09:01 and 09:02 with records at 09:00 priced 10 and at
        // 09:02 priced 11 give 10, 10, 11.
        double tempPrice = 0.0;

        MinutsValues = new ArrayList<Double>();
        MinutsValues.clear();
        SimpleDateFormat simpleDateFormmate = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat simpleDateFormmate2 = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        int j = 0;
        try {
            if (minDatas.size() == 0) { // 如果第一次分钟数据为0，即非交易时段，M1，M5分时图需要清空。
                for (int i = 0; i < listTime.size(); i++) {
                    MinutsValues.add(Double.valueOf(bidData
                            .getYesterBalancePrice()));
                }
            } else if (simpleDateFormmate2.parse(listTime.get(0)).getTime() < simpleDateFormmate2
                    .parse(minDatas.get(minDatas.size() - 1).getchartTime())
                    .getTime()) {
                tempPrice = bidData.getYesterBalancePrice();
                // tp counts matched records; after all have matched, later slots carry the last
                // price without scanning.
                int tp = 0;
                int i;
                for (i = 0; i < listTime.size(); i++) {
                    // 单个时间点解析失败时只跳过该点
                    try {
                        if (simpleDateFormmate.parse(listTime.get(i)).getTime() >= simpleDateFormmate
                                .parse(minDatas.get(0).getchartTime()).getTime()
                                && tp < minDatas.size()) {
                            // j resumes from the last matched record; temp is the rewind point
                            // when a slot meets a later record or runs off the end, so the next
                            // slot scans again from there.
                            int temp = j;
                            while (true) {
                                try {
                                    if (j >= minDatas.size()) {
                                        j = temp;
                                        break;
                                    }
                                    if (simpleDateFormmate.parse(listTime.get(i))
                                            .getTime() != simpleDateFormmate.parse(
                                            minDatas.get(j).getchartTime()).getTime()) {
                                        if (simpleDateFormmate.parse(listTime.get(i))
                                                .getTime() < simpleDateFormmate.parse(
                                                minDatas.get(j).getchartTime()).getTime()) {
                                            j = temp;
                                            break;
                                        }
                                        j++;
                                        continue;
                                    }
                                    // Several records in the same minute are read in turn, and the
                                    // last one sets the price.
                                    tempPrice = Utils.roundNum(minDatas.get(j)
                                            .getCurPrice());
                                    tp++;
                                } catch (ParseException e) {
                                    // Rewinds before rethrowing, so the per-slot catch below skips
                                    // only this slot, which still gets the carried price.
                                    j = temp;
                                    throw e;
                                }
                                if (j == minDatas.size() - 1) {
                                    break;
                                }
                                if (simpleDateFormmate.parse(
                                        minDatas.get(j).getchartTime()).getTime() != simpleDateFormmate
                                        .parse(minDatas.get(j + 1)
                                                .getchartTime()).getTime()) {
                                    break;
                                }
                                temp = j;
                                j++;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Appended even when the slot was skipped, which keeps one value per slot.
                    MinutsValues.add(Double.valueOf(tempPrice));
                }
            } else {// 在非交易时段重新开启软件需要画开盘价折线图：
                for (int i = 0; i < listTime.size(); i++) {
                    MinutsValues.add(Double.valueOf(bidData
                            .getYesterBalancePrice()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return MinutsValues;
    }

    private void initGoodsName() {
		// Buying offers every quote code; selling offers the ids of current holdings. An empty
		// source list leaves goodsid as it was.
		if (direc == 0) {
			if (bidDatas.size() > 0) {
				goodsid = new ArrayList<String>();
				for (int i = 0; i < bidDatas.size(); i++) {
					goodsid.add(bidDatas.get(i).getCode());
				}
			}
		} else {
			if (holderInfos.size() > 0) {
				goodsid = new ArrayList<String>();
				for (int i = 0; i < holderInfos.size(); i++) {
					goodsid.add(holderInfos.get(i).getCommodityID());
				}
			}
		}
		
	}

	/**
	 * 品种列表显示对话框
	 */
	private void showMyDialog() {
		// The dialog lists goodsid; picking one reloads the whole form for that code.
		goodsDialog = new TradeGoodsDialog(goodsid, getActivity());
		goodsDialog.setGoodslistener(new TradeGoodsDialog.onSignGoodsListener() {

			@Override
			public void onChoiceGoods(String code) {
                // holder keeps the code as chosen, while code gets the getUtCode form.
                // getProductsInfo and getBidInfo must run before SetZhangDie, setDatas and
                // sendMessage read openProduct and bidData.
                dialog.showDialog();
				holder = code;
                String codt = Utils.getUtCode(code);
                setCode(codt);
                editID.setText(codt);
				// 计算最大可开仓手数和加载买卖价格（5个）
				getProductsInfo();
				SetZhangDie();
                editName.setText( getBidName(codt));
				getBidInfo(codt);
				// setSale acts only when selling, and refreshes the holding, the max count and the
				// price for the new holder.
				setSale();
                setDatas();
                sendMessage();
			}
		});

		dialogParams();
		goodsDialog.show();
	}

    // 发送当前选中品种的五档信息
    private void sendMessage(){
        SendMessageContent content=new SendMessageContent();
        // Requests minute data for the current bidData under ChartTimeCmd; with no socket nothing
        // is sent and the chart keeps its old data.
        if (MXApplication.getInstance().getMxSocket()!=null)
        {
            MXApplication.getInstance().getMxSocket().sendSomeMessage(content, bidData, Emun.ChartTimeCmd, 0);
        }
    }

	private void dialogParams() {
		// Sizes the dialog to 70% of the display height and 80% of its width, truncated: a 1920 by
		// 1080 display gives 1344 by 864.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = goodsDialog.getWindow().getAttributes();
		lp.height = (int) (display.getHeight() * 0.7);
		lp.width = (int) (display.getWidth() * 0.8);
		goodsDialog.getWindow().setAttributes(lp);
	}

	/**
	 * With direc 0 and an empty holder, the first quote's code is kept and no labels change here.
	 * Otherwise code comes from holder: as given for buying, and after getUtCode for selling.
	 */
	private void setEithDatas() {
		if (direc == 0) {
			if (!holder.equals("")) {
                // code takes holder unchanged here, while the name and ID fields show its
                // getUtCode form.
                getBidInfo( code= holder);
                editName.setText( getBidName(Utils.getUtCode(holder)));
                editID.setText(Utils.getUtCode(holder));
				bidDirect.setText(getActivity().getString(R.string.bid_max));
				btnbuy.setText(getActivity().getString(R.string.bid_buy_in));
                // A zero current price leaves the price field untouched, so no max-quantity
                // request is sent for it.
                if (bidData.getCurPrice() != 0)
                {
                    editPrice.setText("" + Utils.roundNum( bidData.getCurPrice()));
                }
                tradeMainActivty.ChangeTitle(getString(R.string.trade_bid_buy));
	        }
		} else {
            // For selling, an empty holder makes getHolderInfo pick the first holding.
            getHolderInfo(holder);
            // holder has already been replaced by the first holding's id when it was empty.
            getBidInfo(Utils.getUtCode(holder));
           editName.setText( getBidName(Utils.getUtCode(holder)));
            editID.setText( Utils.getUtCode(holder));
            // The max label shows the holding count, and the price starts at the holding's buy
            // average without the rounding that setSale applies.
            editMaxNub.setText("" + holderInfo.getBuyHolding());
			bidDirect
					.setText(getActivity().getString(R.string.bid_sale_number));
			btnbuy.setText(getActivity().getString(R.string.bid_sell_out));
			editPrice.setText("" + holderInfo.getBuyAverage());
            code= Utils.getUtCode(holder);
            tradeMainActivty.ChangeTitle(getString(R.string.trade_bid_sale));
		}
	}

	/**
	 * 获取卖出品种代码，如果是卖出，获取可卖出的手数
	 */
	private void setSale() {
		if (direc == 1) {
			getHolderInfo(holder);
			editMaxNub.setText("" + holderInfo.getBuyHolding());
			// When selling the bound is the holding count, so the fund-based count from getMaxNum
			// plays no part.
			theMax = holderInfo.getBuyHolding();
			editPrice.setText("" + Utils.roundNum( holderInfo.getBuyAverage()));
		}
	}

	/**
	 * 获取品种代码为code的品种参数对象
	 */
	private void getProductsInfo() {
		openProducts = MXApplication.getInstance()
				.getOpenProducts();
		// The first match wins; with no match openProduct keeps its previous value, which is null
		// on the first load.
		for (int i = 0; i < openProducts.size(); i++) {
			if (code.equals(openProducts.get(i).getCommodityID())) {
				openProduct = openProducts.get(i);
				break;
			}
		}
	}

	/**
	 * 获取最新行情列表中品种代码为code的BidData数据
	 */
	private void getBidInfo(String code) {
		// The first match wins; with no match bidData keeps the previous quote, which may belong
		// to another code.
		for (int i = 0; i < bidDatas.size(); i++) {
			if (code.equals(bidDatas.get(i).getCode())) {
				bidData = bidDatas.get(i);
				break;
			}
		}
	}

	/**
	 * 获取品种代码为holderinfo的持仓信息
	 */
	private void getHolderInfo(String holderinfo) {
		// An empty code selects the first holding and rewrites holder, and it throws when there
		// are no holdings. The scan has no break, so the last holding with a matching id wins.
		// With no match, holderInfo keeps its previous value.
		ArrayList<HolderInfo> holderInfos = null;
		holderInfos = MXApplication.getInstance()
				.getHolderChange();
		if (holderinfo.equals("")) {
			holderInfo = holderInfos.get(0);
			holder = holderInfo.getCommodityID();
		}
		for (int i = 0; i < holderInfos.size(); i++) {
			if (holder.equals(holderInfos.get(i).getCommodityID())) {
				holderInfo = holderInfos.get(i);
			}
		}
	}

	private ChartDataWtite getChartDataWrite(BidData bidData) {
		ChartDataWtite chartDataWtite = new ChartDataWtite();
		chartDataWtite.setCMD((byte) 0x06);
		chartDataWtite.setCommidLength((byte) 1);
		chartDataWtite.setMark((byte) 1);
		int length = 1;
		ArrayList<Commidity> ls = new ArrayList<Commidity>();
		for (int i = 0; i < length; i++) {
			Commidity commidity = new Commidity();
			commidity.setCode(bidData.getCode()); // 查询品种编号
			commidity.setMarketID(bidData.getMarketID()); // 查询交易所
			commidity.setLocation((byte) 1);
			ls.add(commidity);
		}
		chartDataWtite.setCommidities(ls);
		chartDataWtite.setType((byte) 0);
		chartDataWtite.setDate(0);
		chartDataWtite.setTime(0);
		return chartDataWtite;
	}

	/**
	 * 品种详细行情
	 */
	private DetailsWrite getDetailsWrite(BidData bidData) {
		DetailsWrite writedata = new DetailsWrite();
		writedata.setMarketID(bidData.getMarketID());
		writedata.setCode(bidData.getCode());
		writedata.setType((byte) 1);
		writedata.setTotalAmount(bidData.getTotalAmount());
		writedata.setTime(5L);
		writedata.setReservedField("");
		return writedata;
	}

	private void initListeners() {
		btnbuy.setOnClickListener(this);
		imgAdd.setOnClickListener(this);
		imgReduce.setOnClickListener(this);
		editID.setOnClickListener(this);
		salefivePrice.setOnClickListener(this);
		salefourprice.setOnClickListener(this);
		salethreeprice.setOnClickListener(this);
		saletwoPrice.setOnClickListener(this);
		saleonePrice.setOnClickListener(this);
		buyfivePrice.setOnClickListener(this);
		buyfourprice.setOnClickListener(this);
		buythreeprice.setOnClickListener(this);
		buytwoPrice.setOnClickListener(this);
		buyonePrice.setOnClickListener(this);
		editNum.setOnClickListener(this);

	}

	private void CommitBuyInfo() {
		try
		{
			CreateOrder createOrder = new CreateOrder();
			// 1 marks a buy, and CommitSellInfo uses 2.
			createOrder.setBUY_SELL(1);
			// The commodity string is the market id followed by the code, taken from the product
			// setDatas found or, before one is found, from bidData.
			if (product == null) {
				createOrder.setCOMMODITY(bidData.getMarketID()
						+ bidData.getCode());
			} else {
				createOrder.setCOMMODITY(product.getMarketID()
						+ product.getCode());
			}
			// A quantity or price that doesn't parse sends no order; a message says so.
			createOrder.setQTY(Integer.parseInt(editNum.getText().toString()));
			createOrder.setPrice( Double.parseDouble(editPrice.getText().toString()));
			tradeOpenControl.CreateOpen(createOrder);
		} catch (Exception e)
		{
			DialogManager.getInstance().showToast(getActivity(), R.string.mx_order_input);
		}
	}

	private void CommitSellInfo() {
		// Like CommitBuyInfo: a quantity or price that doesn't parse sends no order.
		try
		{
			CreateOrder createOrder = new CreateOrder();
			createOrder.setBUY_SELL(2);
			// Selling sends the holding's id as stored, with no market prefix added here.
			createOrder.setCOMMODITY(holderInfo.getCommodityID());
			createOrder.setQTY(Integer.parseInt(editNum.getText().toString()));
			createOrder.setPrice( Double.parseDouble(editPrice.getText().toString()));
			tradeOpenControl.CreateOpen(createOrder);
		} catch (Exception e)
		{
			DialogManager.getInstance().showToast(getActivity(), R.string.mx_order_input);
		}
	}

	private void setDatas() {
		// Runs only when the market map has a product for code; otherwise nothing changes and the
		// wait dialog stays open until a later MarketCmd finds one.
		if (   MXApplication.getInstance().getMapMarket() != null && MXApplication.getInstance().getMapMarket().get(code) != null) {
			product = MXApplication.getInstance().getMapMarket().get(code);

            //更新视图

			saleAmount = product.getSellAmount();
            salePrice = product.getSellPrice();
            //卖出
            salefiveNub.setText(""+saleAmount[4]);
            salefourNub.setText(""+saleAmount[3]);
            salethreeNub.setText(""+saleAmount[2]);
            saletwoNub.setText(""+saleAmount[1]);
            saleoneNub.setText(""+saleAmount[0]);

            salefivePrice.setText(Utils.roundNum(salePrice[4],2));
            salefourprice.setText(Utils.roundNum(salePrice[3],2));
            salethreeprice.setText(Utils.roundNum(salePrice[2],2));
            saletwoPrice.setText(Utils.roundNum(salePrice[1],2));
            saleonePrice.setText(Utils.roundNum(salePrice[0],2));
			buyAmount = product.getBuyAmount();
            buyPrice = product.getBuyPrice();
            //买入
            buyfiveNub.setText(""+buyAmount[4]);
            buyfourNub.setText(""+buyAmount[3]);
            buythreeNub.setText(""+buyAmount[2]);
            buytwoNub.setText(""+buyAmount[1]);
            buyoneNub.setText(""+buyAmount[0]);
            buyfivePrice.setText(Utils.roundNum(buyPrice[4],2));
            buyfourprice.setText(Utils.roundNum(buyPrice[3],2));
            buythreeprice.setText(Utils.roundNum(buyPrice[2],2));
            buytwoPrice.setText(Utils.roundNum(buyPrice[1],2));
            buyonePrice.setText(Utils.roundNum(buyPrice[0],2));
			upzhangfu.setText(product.getZhangfu());
			upzhangdie.setText(Utils.roundNum( product.getZhangdie(),2));
            editName.setText(getBidName( product));
			upName.setText(getBidName(product));
			upNowPrice.setText(Utils.roundNum( product.getCurPrice(),2));
			// When buying, the label shows the smaller of the fund-based count and the reserve
			// count, and a maxNub of 0 counts as not yet known: maxNub 35 with reserve 50 shows
			// 35, while maxNub 0 shows 50.0.
			if (direc == 0) {
				theMax = product.getReserveCount();
				if (maxNub < theMax && maxNub != 0) {
					editMaxNub.setText("" + maxNub);
				} else {
					editMaxNub.setText("" + theMax);
				}
			}
            dialog.closeDialog();
		}
	}

	/**
	 * 设置涨停点和跌停点
	 */
	private void SetZhangDie() {
		// Limit values show only when a product was found for code.
		if (   openProduct != null) {
            zhangting.setText("" + openProduct.getSpreadUp());
			dietinng.setText("" + openProduct.getSpreadDown());
		}

		// As in textWatcher, empty or non-numeric text and a zero price skip the max-count request.
		try
		{
			if (  Double.parseDouble( editPrice.getText().toString()) != 0)
			{
				tradeOpenControl.GetMaxNub(code, Double.parseDouble( editPrice.getText().toString()));
			}
		} catch (NumberFormatException e)
		{
		}
	}

    public String getBidName(Product product) {
        // Exact code match against the names list; no match gives an empty name.
        for (int i = 0; i < stopWatchs.size(); i++) {
            if (product.getCode().equals(stopWatchs.get(i).getCode())) {
                return stopWatchs.get(i).getName();
            }
        }
        return "";
    }

    public String getBidName(String code){
        for (int i = 0; i < stopWatchs.size(); i++) {
            // Accepts either the market followed by the code or the bare code, so with market A
            // and code 01 both A01 and 01 match; the first entry that fits wins.
            if (code.equals(stopWatchs.get(i).getMarket()
                    + stopWatchs.get(i).getCode()) ||  code.equals(stopWatchs.get(i).getCode())) {
                return stopWatchs.get(i).getName();
            }
        }
		return "";
	}

	@Override
	public void onClick(View v) {
		// Tapping a price level copies its text into the price field, which through the watcher
		// also refreshes the max quantity.
		switch (v.getId())
		{
		case R.id.edt_goodid:
			showMyDialog();
			break;
		case R.id.bid_num_add:
			// These two images step the price, not the quantity, by 0.01.
			editPrice.setText(getAddOther(editPrice.getText().toString()));
			break;
		case R.id.bid_num_red:
			editPrice.setText(getRedOther(editPrice.getText().toString()));
			break;
		case R.id.btn_buy:
			// Same direc test as setEithDatas: 0 buys and any other value sells.
			if (direc == 0) {
				CommitBuyInfo();
			} else {
				CommitSellInfo();
			}
			break;
		case R.id.sale_five_price:
			this.editPrice.setText(salefivePrice.getText().toString());
			break;
		case R.id.sale_four_price:
			this.editPrice.setText(salefourprice.getText().toString());
			break;
		case R.id.sale_three_price:
			this.editPrice.setText(salethreeprice.getText().toString());
			break;
		case R.id.sale_two_price:
			this.editPrice.setText(saletwoPrice.getText().toString());
			break;
		case R.id.sale_one_price:
			this.editPrice.setText(saleonePrice.getText().toString());
			break;
		case R.id.buy_five_price:
			this.editPrice.setText(buyfivePrice.getText().toString());
			break;
		case R.id.buy_four_price:
			this.editPrice.setText(buyfourprice.getText().toString());
			break;
		case R.id.buy_three_price:
			this.editPrice.setText(buythreeprice.getText().toString());
			break;
		case R.id.buy_two_price:
			this.editPrice.setText(buytwoPrice.getText().toString());
			break;
		case R.id.buy_one_price:
			this.editPrice.setText(buyonePrice.getText().toString());
			break;
		}

	}
	public void getMaxNum() {
		// The cast truncates the first firm record's real funds, so 35.8 becomes 35; when buying,
		// the label then shows the smaller of that and theMax. Unlike in setDatas, a zero here is
		// shown.
		maxNub= (int) MXApplication.getInstance()
				.getFirmInfos().get(0).getRealFunds();
		if (direc == 0) {
			if (maxNub < theMax) {
				editMaxNub.setText("" + maxNub);
			} else {
				editMaxNub.setText("" + theMax);
			}
		}
	}

	public void getSaleMax() {
		// Only when selling: replaces holderInfo with the entry of the same id in the latest
		// holdings list and shows its count; with no match both stay as they were.
		if (direc == 1) {
			holderInfos = MXApplication.getInstance()
					.getHolderChange();
			for (int i = 0; i < holderInfos.size(); i++) {
				if (holderInfo.getCommodityID().equals(
						holderInfos.get(i).getCommodityID())) {
					holderInfo = holderInfos.get(i);
					editMaxNub.setText("" + holderInfo.getBuyHolding());
				}
			}
		}
	}

	public String getRedOther(String string) {
		// Empty text starts at 0.01. A step that wouldn't stay above zero returns the price
		// unchanged in String.valueOf form, so 0.01 comes back as 0.01, while 5 steps to 4.99
		// before rounding.
		if ("".equals(string)) {
			return "0.01";
		}
		double curPrice = Double.parseDouble(string);
		double price = curPrice - 0.01;
		if (price > 0) {
			return Utils.roundNum(price, 2);
		}
		return String.valueOf(curPrice);
	}

	public String getAddOther(String string) {
		// Empty text starts at 0.01, and a result not above zero falls back to 0.01: 5.2 steps to
		// 5.21, while -3 gives 0.01.
		if ("".equals(string)) {
			return "0.01";
		}
		double curPrice = Double.parseDouble(string);
		curPrice += 0.01;
		if (curPrice > 0) {
			return Utils.roundNum(curPrice, 2);
		}
		return "0.01";
	}

	@Override
	public void onMessageEventThread(MessageEvent mess) {
		// MarketCmd refreshes the levels directly; ChartTimeCmd reads the application's latest
		// chart data and redraws only when its code equals code, so replies for another commodity
		// are ignored.
		if (mess.getRetCode() == Emun.MarketCmd) {
			setDatas();
		} else if (mess.getRetCode() == Emun.ChartTimeCmd) {
			chartDataV = MXApplication.getInstance().getChartDatas();
			if (chartDataV.getCode().equals(code)) {
				// The redraw goes through the handler so that it runs on the main looper.
				onloadDatas();
			}
		}
	}

	/**
	 * Chart touch events arrive here but change nothing.
	 */
	@Override
	public void notifyEvent(int eventId, GridChart caller) {

	}

}
