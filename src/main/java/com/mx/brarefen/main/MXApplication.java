/*
 * Acts as the process-wide store and lifecycle hook of the app. onCreate records the single
 * instance, sets up the shared image loader and its display options, starts a background GZipUtils
 * decompression thread, starts MXService and applies the log switches. Most state is lists whose
 * getters create an empty ArrayList on first read and whose setters swap the stored reference, all
 * reached through getInstance(). startAutoRefresh schedules one repeating TimerTask that posts
 * message 1 to a main-looper handler. onTerminate cancels that timer, stops the stored socket and
 * the service, then exits the process.
 */
package com.mx.brarefen.main;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.mx.brarefen.R;
import com.mx.brarefen.global.GZipUtils;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.datas.Product;
import com.mx.brarefen.global.service.MXService;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.socket.ChartDataV;
import com.mx.brarefen.global.socket.DetailsALL;
import com.mx.brarefen.global.socket.KDetailsData;
import com.mx.brarefen.global.socket.KLineData;
import com.mx.brarefen.global.socket.KLineMinute;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.socket.TradeMarket;
import com.mx.brarefen.global.socket.TradeTime;
import com.mx.brarefen.global.tcp.MXSocket;
import com.mx.brarefen.global.tcp.net.MXConnect;
import com.mx.brarefen.global.utils.LogUtils;
import com.mx.brarefen.main.details.datas.DetailsData;
import com.mx.brarefen.main.holdchange.control.HolderChangeControl;
import com.mx.brarefen.main.holdchange.datas.HolderInfo;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;
import com.mx.brarefen.main.login.datas.AccountCost;
import com.mx.brarefen.main.login.datas.LoginInfo;
import com.mx.brarefen.main.market.datas.MarketDate;
import com.mx.brarefen.main.more.datas.BankAccount;
import com.mx.brarefen.main.more.datas.BankOrder;
import com.mx.brarefen.main.news.datas.NewsTitle;
import com.mx.brarefen.main.notice.datas.Notice;
import com.mx.brarefen.main.salegood.datas.DetailsToday;
import com.mx.brarefen.main.salegood.datas.NewSaleGoods;
import com.mx.brarefen.main.salegood.datas.SaleToday;
import com.mx.brarefen.main.trade.control.OpenProduct;
import com.mx.brarefen.main.update.UpdateManager;
import com.mx.brarefen.main.update.datas.FirmInfo;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MXApplication extends Application {

    /**
     * Holds this application object, assigned in onCreate; getInstance() returns null until
     * onCreate has run, and setInstance can replace it afterwards.
     */
    private static MXApplication instance;

    /**
     * Taken from the library singleton when the class loads, so it is the same object that
     * initImageLoader configures; it must not display images before that init call in onCreate.
     */
    public static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Built in onCreate and stays null before then, so anything using it must run after the
     * application is created.
     */
    public static DisplayImageOptions options;

    private DetailsALL detailsall;

    private KLineMinute kLineMinute;

    private KLineMinute klineGizMinute;

    private TradeMainActivty tradeMainActivty;

    private ArrayList<NewsTitle> newsTitles;

    private ArrayList<NewSaleGoods> newSaleGoods;

    private ArrayList<SaleToday> saleTodays;

    private ArrayList<DetailsToday> detailsTodays;

    private ArrayList<BankAccount> bankAccounts;

    private ArrayList<BankOrder> bankOrders;

    private ArrayList<BankOrder> everOrders;

    private ArrayList<TradeMarket> tradeMarkets;

    private ArrayList<TradeTime> tradeTimes;

    private ArrayList<KLineData> kLineDatas;

    private ArrayList<StopWatch> stopWatchs;

    private ArrayList<BidData> bidDatas;

    private ArrayList<BidData> marketDatas;

    private ArrayList<BidData> updateDatas;

    private String userName;

    private NewsTitle newsTitle;

    private ArrayList<DetailsData> detailsOrd;

    private ArrayList<FirmInfo> firmInfos;

    private ArrayList<DetailsData> histroyDetails;

    private ArrayList<SaleToday> saleEvers;

    private ArrayList<DetailsToday> detailsEvers;

    private ArrayList<OrderInfoData> histroyOrder;

    private ArrayList<HolderInfo> holderChange;

    private  ArrayList<OrderInfoData> orderPositions;

    private ArrayList<Product> lastPushs;

    private ArrayList<Product> tcpPushs;

    private MXSocket mxSocket;

    private ArrayList<OpenProduct> openProducts;

    private ArrayList<Notice> notices;

    private MXConnect mxConnect;

    private LoginInfo loginInfo;

    private MarketDate marketDate;

    /**
     * Starts false; only setLoginTrade changes it.
     */
    private boolean isLoginTrade = false;

    private ArrayList<AccountCost> accoutCost;

    private ChartDataV chartDatas;

    private KDetailsData kDetailsData;

    /**
     * Created lazily by getTimes, so that getter never returns null unless setTimes stored null.
     */
    private List<String> times;

    /**
     * Keyed by String; getMapMarket creates an empty HashMap on first read, and setMapMarket
     * replaces the whole map.
     */
    private Map<String,Product> mapMarket;

    private HolderChangeControl holderChangeControl;



    /**
     * Returns null if called before onCreate has assigned the field.
     */
    public static MXApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On an Application, getApplicationContext() returns this same application object, so the
        // cast succeeds and instance points at this.
        instance = (MXApplication) getApplicationContext();
        // The loader is initialised before the display options are built, so the first image
        // request finds a configured loader.
        initImageLoader(getApplicationContext());
        holderChangeControl = new HolderChangeControl();
        // Stub, empty-URI and failure images are all the launcher icon, and loaded images are
        // cached both in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher)
                .cacheInMemory().cacheOnDisc().build();
        //开启异步解压
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Runs off the main thread so onCreate is not blocked; an IOException is only
                    // printed, and onCreate may return before decompression has finished, so
                    // nothing here waits for it.
                    GZipUtils.uncompress();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Starts MXService as soon as the application is created, before the log switches are
        // applied.
        staService();

        Log.i("MyApplication", "oncreate");
        initLogSwitch();
    }

    /**
     * 检测更新
     */
    private void checkUpdate(){
        // Delegates to the UpdateManager singleton with this application as the context.
        UpdateManager.getUpdateManager().checkAppUpdate(instance,false);
    }

    public static void initImageLoader(Context context) {
		// Thread priority is NORM_PRIORITY - 2, which is 3; one cached size per image in memory,
		// MD5-named disc files, and LIFO order so the most recently requested image is loaded
		// first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging().build();
				// Initialises the global ImageLoader singleton, the same object held in the static
				// imageLoader field.
				ImageLoader.getInstance().init(config);

	}

    /**
     * Returns the activity stored by setMainActivity, or null if none has been stored; the field
     * is declared further down.
     */
    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public MXSocket getMxSocket() {
        return mxSocket;
    }

    public void setMxSocket(MXSocket mxSocket) {
        this.mxSocket = mxSocket;
    }

    public ChartDataV getChartDatas() {
        return chartDatas;
    }

    public void setChartDatas(ChartDataV chartDatas) {
        this.chartDatas = chartDatas;
    }

    public DetailsALL getDetailsall() {
        return detailsall;
    }

    public List<String> getTimes() {
        // Lazy creation: the first call stores a new empty list, and later calls return that same
        // list object until setTimes replaces it.
        if(times ==null){
            times = new ArrayList<>();
        }
        return times;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }

    public Map<String, Product> getMapMarket() {
        // Same lazy pattern as getTimes, but with a HashMap.
        if(mapMarket ==null){
            mapMarket = new HashMap<>();
        }
        return mapMarket;
    }

    public void setMapMarket(Map<String, Product> mapMarket) {
        this.mapMarket = mapMarket;
    }

    public void setDetailsall(DetailsALL detailsall) {
        this.detailsall = detailsall;
    }

    /**
     * No lazy default here, unlike the list getters; returns null until setkLineMinute is called.
     */
    public KLineMinute getkLineMinute() {
        return kLineMinute;
    }

    public KLineMinute getKlineGizMinute() {
        return klineGizMinute;
    }

    public void setKlineGizMinute(KLineMinute klineGizMinute) {
        this.klineGizMinute = klineGizMinute;
    }

    public KDetailsData getkDetailsData() {
        return kDetailsData;
    }

    public void setkDetailsData(KDetailsData kDetailsData) {
        this.kDetailsData = kDetailsData;
    }

    public void setkLineMinute(KLineMinute kLineMinute) {
        this.kLineMinute = kLineMinute;
    }

    /**
     * Returns whatever activity reference was last stored, or null.
     */
    public TradeMainActivty getTradeMainActivty() {
        return tradeMainActivty;
    }

    public void setTradeMainActivty(TradeMainActivty tradeMainActivty) {
        this.tradeMainActivty = tradeMainActivty;
    }

    public ArrayList<NewsTitle> getNewsTitles()
    {
        // First call creates and stores an empty list, and every later call returns that same
        // object, so callers can add to it directly. A setter call swaps the reference, and
        // callers still holding the old list keep the old one.
        if(newsTitles==null)
        {
            newsTitles = new ArrayList<NewsTitle>();
        }
        return newsTitles;
    }

    public void setNewsTitles(ArrayList<NewsTitle> newsTitles)
    {
        this.newsTitles = newsTitles;
    }

    public ArrayList<NewSaleGoods> getNewSaleGoods()
    {
        if(newSaleGoods==null)
        {
            newSaleGoods = new ArrayList<NewSaleGoods>();
        }
        return newSaleGoods;
    }

    /**
     * Replaces the list reference; passing null makes the next getter call create a fresh empty
     * list.
     */
    public void setNewSaleGoods(ArrayList<NewSaleGoods> newSaleGoods)
    {
        this.newSaleGoods = newSaleGoods;
    }

    public ArrayList<SaleToday> getSaleTodays()
    {
        if(saleTodays == null)
        {
            saleTodays = new ArrayList<SaleToday>();
        }
        return saleTodays;
    }

    public void setSaleTodays(ArrayList<SaleToday> saleTodays)
    {
        this.saleTodays = saleTodays;
    }

    public ArrayList<DetailsToday> getDetailsTodays()
    {
        if(detailsTodays == null)
        {
            detailsTodays = new ArrayList<DetailsToday>();
        }
        return detailsTodays;
    }

    /**
     * Same lazy-create pattern, so callers can iterate without a null check.
     */
    public ArrayList<BankAccount> getBankAccounts()
    {
        if(bankAccounts == null)
        {
            bankAccounts = new ArrayList<BankAccount>();
        }
        return bankAccounts;
    }

    public void setBankAccounts(ArrayList<BankAccount> bankAccounts)
    {
        this.bankAccounts = bankAccounts;
    }

    public ArrayList<BankOrder> getBankOrders()
    {
        if(bankOrders ==null)
        {
            bankOrders =new ArrayList<BankOrder>();
        }
        return bankOrders;
    }

    public void setBankOrders(ArrayList<BankOrder> bankOrders)
    {
        this.bankOrders = bankOrders;
    }

    /**
     * Separate list from bankOrders even though it holds the same BankOrder type.
     */
    public ArrayList<BankOrder> getEverOrders()
    {
        if(everOrders ==null)
        {
        	everOrders =new ArrayList<BankOrder>();
        }
        return everOrders;
    }

    public void setEverOrders(ArrayList<BankOrder> everOrders)
    {
    	this.everOrders = everOrders;
    }

    public void setDetailsTodays(ArrayList<DetailsToday> detailsTodays)
    {
        this.detailsTodays= detailsTodays;
    }

    public ArrayList<TradeMarket> getTradeMarkets()
    {
        if(tradeMarkets == null)
        {
            tradeMarkets = new ArrayList<TradeMarket>();
        }
        return tradeMarkets;
    }

    public void setTradeMarkets(ArrayList<TradeMarket> tradeMarkets)
    {
        this.tradeMarkets = tradeMarkets;
    }

    public ArrayList<TradeTime> getTradeTimes()
    {
        if(tradeTimes == null)
        {
            tradeTimes = new ArrayList<TradeTime>();
        }
        return tradeTimes;
    }

    public void setTradeTimes(ArrayList<TradeTime> tradeTimes)
    {
        this.tradeTimes = tradeTimes;
    }

    /**
     * Lazily created; setkLineDatas replaces it wholesale.
     */
    public ArrayList<KLineData> getkLineDatas()
    {
        if(kLineDatas == null)
        {
            kLineDatas = new ArrayList<KLineData>();
        }
        return kLineDatas;
    }

    public void setkLineDatas(ArrayList<KLineData> kLineDatas)
    {
        this.kLineDatas = kLineDatas;
    }

    public ArrayList<StopWatch> getStopWatchs()
    {
        if(stopWatchs == null)
        {
            stopWatchs = new ArrayList<StopWatch>();
        }
        return stopWatchs;
    }
    /**
     * Guards startAutoRefresh so the TimerTask is scheduled at most once; onTerminate resets it to
     * false.
     */
    boolean running = false;
    public void setStopWatchs(ArrayList<StopWatch> stopWatchs)
    {
        this.stopWatchs = stopWatchs;
    }

    /**
     * bidDatas, marketDatas and updateDatas all hold BidData but are three independent lists with
     * their own lazy creation.
     */
    public ArrayList<BidData> getBidDatas()
    {
        if(bidDatas == null)
        {
            bidDatas = new ArrayList<BidData>();
        }
        return bidDatas;
    }

    public void setBidDatas(ArrayList<BidData> bidDatas)
    {
        this.bidDatas = bidDatas;
    }

    public ArrayList<BidData> getupdateDatas()
    {
        if(updateDatas == null)
        {
            updateDatas = new ArrayList<BidData>();
        }
        return updateDatas;
    }

    public void setupdateDatas(ArrayList<BidData> updateDatas)
    {
        this.updateDatas = updateDatas;
    }

    public ArrayList<BidData> getMarketDatas()
    {
        if(marketDatas ==null)
        {
            marketDatas =new ArrayList<BidData>();
        }
        return marketDatas;
    }

    public void setMarketDatas(ArrayList<BidData> marketDatas)
    {
        this.marketDatas = marketDatas;
    }

    /**
     * No lazy default; null until setUserName is called.
     */
    public String getUserName()
    {
        return userName;
    }

    public NewsTitle getNewsTitle()
    {
        return newsTitle;
    }

    public void setNewsTitle(NewsTitle newsTitle)
    {
        this.newsTitle = newsTitle;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public ArrayList<DetailsData> getDetailsOrd()
    {
        if(detailsOrd==null)
        {
            detailsOrd = new ArrayList<DetailsData>();
        }
        return detailsOrd;
    }

    public void setDetailsOrd(ArrayList<DetailsData> detailsOrd)
    {
        this.detailsOrd = detailsOrd;
    }

    /**
     * Lazily created; stays empty until filled or replaced with setFirmInfos.
     */
    public ArrayList<FirmInfo> getFirmInfos()
    {
        if(firmInfos==null)
        {
            firmInfos = new ArrayList<FirmInfo>();
        }
        return firmInfos;
    }

    public void setFirmInfos(ArrayList<FirmInfo> firmInfos)
    {
        this.firmInfos = firmInfos;
    }

    public ArrayList<DetailsData> getHistroyDetails()
    {
        if(histroyDetails==null)
        {
            histroyDetails = new ArrayList<DetailsData>();
        }
        return histroyDetails;
    }

    public void setHistroyDetails(ArrayList<DetailsData> histroyDetails)
    {
        this.histroyDetails = histroyDetails;
    }

    public ArrayList<SaleToday> getSaleEvers()
    {
        if(saleEvers==null)
        {
            saleEvers = new ArrayList<SaleToday>();
        }
        return saleEvers;
    }

    public void setSaleEvers(ArrayList<SaleToday> saleEvers)
    {
        this.saleEvers = saleEvers;
    }

    public ArrayList<DetailsToday> getDetailsEvers()
    {
        if(detailsEvers==null)
        {
            detailsEvers = new ArrayList<DetailsToday>();
        }
        return detailsEvers;
    }

    public void setDetailsEvers(ArrayList<DetailsToday> detailsEvers)
    {
        this.detailsEvers = detailsEvers;
    }

    /**
     * Same pattern: an empty list on first read, then the same object until replaced.
     */
    public ArrayList<OrderInfoData> getHistroyOrder()
    {
        if(histroyOrder==null)
        {
            histroyOrder = new ArrayList<OrderInfoData>();
        }
        return histroyOrder;
    }

    public void setHistroyOrder(ArrayList<OrderInfoData> histroyOrder)
    {
        this.histroyOrder = histroyOrder;
    }

    public ArrayList<HolderInfo> getHolderChange()
    {
        if(holderChange==null)
        {
            holderChange = new ArrayList<HolderInfo>();
        }
        return holderChange;
    }

    public void setHolderChange(ArrayList<HolderInfo> holderChange)
    {
        this.holderChange = holderChange;
    }

    public ArrayList<OrderInfoData> getOrderPositions()
    {
        if(orderPositions==null)
        {
            orderPositions = new ArrayList<OrderInfoData>();
        }
        return orderPositions;
    }

    public void setOrderPositions(ArrayList<OrderInfoData> orderPositions)
    {
        this.orderPositions = orderPositions;
    }

    /**
     * The lastPushs and tcpPushs lists are read and written through these accessors without any
     * locking. Any thread that calls them works on the same list.
     */
    public ArrayList<Product> getLastPushs()
    {
        if(lastPushs==null)
        {
            lastPushs = new ArrayList<>();
        }
        return lastPushs;
    }

    public void setLastPushs(ArrayList<Product> lastPushs)
    {
        this.lastPushs = lastPushs;
    }

    /**
     * Independent of lastPushs; each getter lazily creates its own list.
     */
    public ArrayList<Product> getTcpPushs()
    {
        if(tcpPushs==null)
        {
            tcpPushs = new ArrayList<>();
        }
        return tcpPushs;
    }

    public void setTcpPushs(ArrayList<Product> tcpPushs)
    {
        this.tcpPushs = tcpPushs;
    }

    /**
     * Lazily creates the OpenProduct list on first read.
     */
    public ArrayList<OpenProduct> getOpenProducts() {
        if (openProducts == null) {
            openProducts = new ArrayList<OpenProduct>();
        }
        return openProducts;
    }

    public void setOpenProducts(ArrayList<OpenProduct> openProducts) {
        this.openProducts = openProducts;
    }

    public ArrayList<Notice> getNotices() {
        if (notices == null) {
            notices = new ArrayList<Notice>();
        }
        return notices;
    }

    public void setNotices(ArrayList<Notice> notices) {
        this.notices = notices;
    }

    /**
     * No lazy default; returns null until setLoginInfo has stored a value.
     */
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public MarketDate getMarketDate() {
        return marketDate;
    }

    public void setMarketDate(MarketDate marketDate) {
        this.marketDate = marketDate;
    }

    /**
     * Lazily created like the other lists; setAccoutCost replaces the reference.
     */
    public ArrayList<AccountCost> getAccoutCost() {
        if (accoutCost == null) {
            accoutCost = new ArrayList<AccountCost>();
        }
        return accoutCost;
    }

    public void setAccoutCost(ArrayList<AccountCost> accoutCost) {
        this.accoutCost = accoutCost;
    }

    /**
     * Returns the stored connection or null; nothing in onCreate creates one.
     */
    public MXConnect getMxConnect() {
        return mxConnect;
    }

    public void setMxConnect(MXConnect connect) {
        this.mxConnect = connect;
    }

    public boolean isLoginTrade() {
        return isLoginTrade;
    }

    /**
     * Stores the argument as the trade-login flag read by isLoginTrade().
     */
    public void setLoginTrade(boolean isLoginOther) {
        this.isLoginTrade = isLoginOther;
    }

    /**
     * Overwrites the reference that onCreate assigned; later getInstance() calls return this
     * value.
     */
    public static void setInstance(MXApplication instance) {
        MXApplication.instance = instance;
    }

    private void initLogSwitch() {
        // Copies the global switch and then the info, debug, warn and error level flags from
        // MXGLoba into LogUtils.
        LogUtils.setDebug(MXGLoba.LOGSWTICH);
        LogUtils.setIEnable(MXGLoba.LOGI);
        LogUtils.setDEnable(MXGLoba.LOGD);
        LogUtils.setWEnable(MXGLoba.LOGW);
        LogUtils.setEEnable(MXGLoba.LOGE);
    }

    /**
     * Looks up this app's own package with flags 0; if the lookup throws NameNotFoundException,
     * the trace is printed and null is returned, so callers must check for null.
     */
    public PackageInfo getPackageInfo(){
        PackageManager manager = this.getPackageManager();
        PackageInfo info =null;
        try{
            info = manager.getPackageInfo(this.getPackageName(), 0);
        }catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return info;
    }
    /**
     * Stored only through setMainActivity.
     */
    private MainActivity mainActivity;
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Cancels the task before the timer and nulls both, so a later startAutoRefresh would
        // build a new Timer and TimerTask instead of reusing cancelled ones.
        if(mmRefreshTimerTask !=null)
        {
            mmRefreshTimerTask.cancel();
            mmRefreshTimerTask = null;
        }
        if(mRefreshTimer!=null)
        {
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
        // Cleared so the running guard in startAutoRefresh no longer blocks scheduling.
        running = false;

        // Expects setMxSocket to have stored a socket before termination, because the returned
        // value is dereferenced directly.
        getInstance().getMxSocket().stopSocket();
        stoService();
        // Ends the process after the socket and the service have been stopped.
        System.exit(0);
    }

// -------------------------------------------------------------------------------------

    // 刷新定时器
    private Timer mRefreshTimer = null;
    /**
     * Created lazily in startAutoRefresh and reused on later calls; cancelled and nulled in
     * onTerminate.
     */
    private TimerTask mmRefreshTimerTask = null;

    /**
     * Creates the Timer and TimerTask only if they are null, then schedules once. A TimerTask
     * cannot be scheduled twice, so the running flag prevents a second schedule on the same task.
     * Example: the first call schedules it, and a second call finds running true and does nothing.
     */
    public void startAutoRefresh() {
        if (mRefreshTimer == null) {
            mRefreshTimer = new Timer();
        }
        if (mmRefreshTimerTask == null) {
            mmRefreshTimerTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg = Message.obtain();
                    // The task only sends what = 1; any handling of that code happens in handler.
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            };
        }

        if (mRefreshTimer != null && mmRefreshTimerTask != null) {
            //首次延迟20分钟,之后每15分钟发送一次消息
            if(!running){
                // 20 × 60 × 1000 = 1,200,000 ms initial delay and 15 × 60 × 1000 = 900,000 ms
                // period; the long literals keep the products in long arithmetic.
                mRefreshTimer.schedule(mmRefreshTimerTask, 20L * 60L * 1000, 15L * 60L * 1000);
                running = true;
            }
        }
    }

    /**
     * Bound to the main looper, so messages posted from the timer thread are delivered on the UI
     * thread; handleMessage here only defers to the superclass.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void staService(){
        // Uses an explicit intent naming MXService, so only that service is started.
        Intent intent = new Intent();
        intent.setClass(MXApplication.this, MXService.class);
        startService(intent);
    }

    public void stoService(){
        // Builds the same explicit intent as staService so that stopService targets the same
        // service.
        Intent intent = new Intent();
        intent.setClass(MXApplication.this, MXService.class);
        stopService(intent);
    }


}
