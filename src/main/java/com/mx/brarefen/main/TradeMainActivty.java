/*
 * Hosts the main screen: a bottom RadioGroup of five tabs, each swapping one cached fragment into
 * the menu_content container and setting the title. The string field show names the tab to
 * display; initShowFragment parses it as an integer from 10 to 14 and opens that tab, and
 * onCheckedChanged updates it when the user picks a tab. On create, initViews looks up the views
 * and calls initDatas, then an update check runs and click listeners are bound. Every onResume
 * then rereads the launching intent's bundle through loadDatas. The trade tab shows the login
 * fragment while MXApplication holds no login info, otherwise a trading fragment.
 */
package com.mx.brarefen.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mx.brarefen.MXPreference;
import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.listeners.OnServiceCallBack;
import com.mx.brarefen.global.service.MXService;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.main.choice.MyChooseFragment;
import com.mx.brarefen.main.market.MarketFragment;
import com.mx.brarefen.main.more.MoreTradeActivity;
import com.mx.brarefen.main.news.NewsFragment;
import com.mx.brarefen.main.trade.TradeBuyFragment;
import com.mx.brarefen.main.trade.TradeFragment;
import com.mx.brarefen.main.update.UpdateManager;

/**
 * 主界面，底部菜单切换各界面
 *
 */
public class TradeMainActivty extends FragmentActivity implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener{
	/** 登录保存的账号密码 */
	private MXPreference preference;
	/** 第一个界面 */
	private Fragment firstFragment;
	/** 自选 界面 */
	private Fragment chooseFragment;
	/** 行情 界面 */
	private Fragment marketFragment;
	/** 资讯 界面 */
	private Fragment newsFragment;
	/** 登录 界面 */
	private Fragment mainFragment;
	/** 交易用  界面 */
	private TradeFragment tradeFragment;
	private TradeBuyFragment tradeBuyFragment;

	private TextView tradeTitle;
	private RadioGroup radgroup;
	private RadioButton rb_first,rbTrade,rbNews,rbMyChoose,rbMarket;
	/**
	 * direc and holderID come from the launch bundle and are passed to TradeBuyFragment when
	 * holderID is not empty.
	 */
	private int direc;
	private Bundle bundle;
	/** 显示哪一个界面：10首页 11自选 12行情 13资讯 14交易 */
	private String show=Emun.MyFirst;
	private String goodsName="";
	private String holderID="";
	/** 搜索 */
	private TextView txSearch;
	/** 自选消息提醒 */
	private TextView mx_message_notice;
	/** 消息菜单 */
	private TextView messageMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// no title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature comes before setContentView, since window features must be
		// requested before content is added.
		super.onCreate(savedInstanceState);
    	
		setContentView(R.layout.menu_main_activity);
		// initViews must run first: it calls initDatas, which uses the radio buttons and title
		// that initViews has just found.
		initViews();	// 初始化views事件
		checkUpdate();	// 检测更新
		initListers();	// 监听事件
		
	}

	private void initDatas(){
		/** 根据传值显示主页面 */
		bundle = this.getIntent().getBundleExtra("bundle");
			// Without trade_key in the bundle, show keeps its current value and only holderID and
			// direc are reset.
			if(bundle!=null && bundle.containsKey(MXGLoba.trade_key)){
				show=bundle.getString(MXGLoba.trade_key);
				holderID=bundle.getString("holderID");
				direc=bundle.getInt("direc");
			}else{
				holderID="";
				direc=0;
			}
			preference=new MXPreference();
		/** 首页 */
		initShowFragment();	
	}
	
	private void loadDatas(){
			/** 根据传值显示主页面 */
			bundle = this.getIntent().getBundleExtra("bundle");
			if(bundle!=null && bundle.containsKey(MXGLoba.trade_key)){
				show=bundle.getString(MXGLoba.trade_key);
				holderID=bundle.getString("holderID");
				direc=bundle.getInt("direc");
				// Clearing the bundle after reading it means a later resume that gets this same
				// bundle finds no trade_key and keeps the current show value, so a tab request is
				// applied once.
				bundle.clear();
			}else{
					holderID="";
					direc=0;
			}
			// Hidden on every resume; the tab switches and the message click use GONE instead,
			// which also frees its layout space.
			messageMenu.setVisibility(View.INVISIBLE);	
			preference=new MXPreference();
			initShowFragment();
		
	}
	private void checkUpdate() {
		// 检测更新
		UpdateManager manager = UpdateManager.getUpdateManager();
		manager.checkAppUpdate(this, false);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
      // Runs after onCreate too, so on first start the bundle is applied by both initDatas and
      // loadDatas.
      loadDatas();
  }
	
	/**
	 * 启动Service服务
	 */
	public void staService(){
		Intent intent = new Intent();	
		/**启动云端Service服务 */
		intent.setClass(this, MXService.class);
		// BIND_AUTO_CREATE creates MXService if it is not running; the binding lasts until the
		// handler below unbinds it.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		
	}
   
	/**
	 * @Description 设置show值
	 */
	public void changeShow(String data){
		show=data;
	}
	/**
	 * @Description 初始化显示的Fragment
	 */
	private void initShowFragment(){
			
			// The value is parsed as an int; anything outside 10 to 14 falls to default and
			// changes nothing.
			switch (Integer.parseInt(getShow())) {
			case 10:
				if(firstFragment==null){
					firstFragment=new FirstFragment();
				}
				changeFragment(firstFragment);
				rb_first.setChecked(true);
				ChangeTitle(getString(R.string.mx_myfirst));
				changeShow(Emun.MyFirst);
				break;
			case 11:
				if(chooseFragment==null){
					chooseFragment=new MyChooseFragment();
				}
				changeFragment(chooseFragment);
				rbMyChoose.setChecked(true);
				ChangeTitle(getString(R.string.mx_mychoose));
				changeShow(Emun.MyChoose);
				break;
			case 12:
				if(marketFragment==null){
					marketFragment=new MarketFragment();
				}
				changeFragment(marketFragment);
				rbMarket.setChecked(true);
				ChangeTitle(getString(R.string.mx_market));
				changeShow(Emun.Market);
				break;
			case 13:
				if(newsFragment==null){
					newsFragment=new NewsFragment();
				}
				changeFragment(newsFragment);
				rbNews.setChecked(true);
				ChangeTitle(this.getString(R.string.mx_news));
				changeShow(Emun.News);
				break;
			case 14:
				// Same login check as the trade tab in onCheckedChanged; MainActivity here is the
				// login fragment.
				if(MXApplication.getInstance().getLoginInfo()==null){
					if(mainFragment==null){
						mainFragment=new MainActivity();
					}
					changeFragment(mainFragment);
					rbTrade.setChecked(true);
					ChangeTitle(getString(R.string.mx_login_login));
				}else {
						// A holderID from the bundle opens TradeBuyFragment, built once with the
						// first holderID and direc and reused after that; this branch sets no
						// title.
						if(!holderID.equals("")){
								if(tradeBuyFragment==null){
									tradeBuyFragment=new TradeBuyFragment(direc,holderID);
								}
								changeFragment(tradeBuyFragment);
								rbTrade.setChecked(true);
						}else{
							if(tradeFragment==null){
								tradeFragment=new TradeFragment();
							}
							changeFragment(tradeFragment);
							rbTrade.setChecked(true);
							ChangeTitle(getString(R.string.mx_trade));
						}
				}
				// Set after both branches, so show stays trade even while the login fragment is
				// displayed.
				changeShow(Emun.Trade);
				break;
			default:
				break;
			}
	}

	/**
	 * @return the show
	 */
	public String getShow() {
		return show;
	}


	/**
	 * @param show the show to set
	 */
	public void setShow(String show) {
		this.show = show;
	}

	/**
	 * Opens the login tab, as a logout does: the login is dropped first, so the tab shows the
	 * login fragment. Screens whose session is lost come here.
	 */
	public static void showLogin(Context context) {
		MXApplication.getInstance().setLoginInfo(null);
		MXApplication.getInstance().setUserName(null);
		Intent intent = new Intent(context, TradeMainActivty.class);
		Bundle bundle = new Bundle();
		bundle.putString(MXGLoba.trade_key, Emun.Trade);
		intent.putExtra("bundle", bundle);
		// Started from the application, as a control without a screen does, it needs a task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * @Description 设置标题
	 * @param name 标题
	 * 
	 */
	public void ChangeTitle(String name){
		tradeTitle.setText(name);
	}
	
	/**
	 * @Description 初始化控件
	 */
	private void initViews() {
		messageMenu=(TextView)findViewById(R.id.mx_message_menu);
		radgroup = (RadioGroup) findViewById(R.id.tab_menu);
		rb_first = (RadioButton) findViewById(R.id.rb_first);
		rbMyChoose = (RadioButton) findViewById(R.id.rb_mychoose);
		rbMarket = (RadioButton) findViewById(R.id.rb_market);
		rbNews = (RadioButton) findViewById(R.id.rb_news);
		rbTrade=(RadioButton) findViewById(R.id.rb_trade);
		txSearch=(TextView)findViewById(R.id.mx_search_info);
    	tradeTitle = (TextView) findViewById(R.id.mx_main_title);
    	mx_message_notice=(TextView) findViewById(R.id.mx_message_menu);
		// Registers this activity with MXApplication before initDatas opens the first tab.
		MXApplication.getInstance().setTradeMainActivty(this);
		initDatas();
		// Set after initDatas, so the setChecked calls of the first initShowFragment reach no
		// listener; setChecked calls from later loadDatas runs reach onCheckedChanged when they
		// change the checked button.
		radgroup.setOnCheckedChangeListener(this);
		
	}

	
	private void initSlidingMenu() {
	}
	
	private void initListers(){
		txSearch.setOnClickListener(this);
		mx_message_notice.setOnClickListener(this);
	}
	
	/**
	 * 切换内容界面
	 * @param fragment 要切换的fragment
	 */
	private void changeFragment(Fragment fragment) {
		// support-v4 r7 drops a fragment that replaces itself, so the one already shown stays.
		if (fragment.isAdded()) {
			return;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_content, fragment, "fragment").setTransitionStyle(4099).commit();
	    
	}

	/**
	 * 选中指定的控件回调
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int index) {
		// index is the id of the newly checked RadioButton, not a position.
		switch (index) {
		case R.id.rb_first:
				if(firstFragment==null){
					firstFragment=new FirstFragment();
				}
				ChangeTitle(getString(R.string.mx_myfirst));
				changeFragment(firstFragment);
				show=Emun.MyFirst;
				messageMenu.setVisibility(View.GONE);
			break;
		case R.id.rb_market:
				if(marketFragment==null){
					marketFragment=new MarketFragment();
				}
				ChangeTitle(getString(R.string.mx_market));
				changeFragment(marketFragment);
				show=Emun.Market;
				messageMenu.setVisibility(View.GONE);
			break;
		case R.id.rb_mychoose: 
				if(chooseFragment==null){
					chooseFragment=new MyChooseFragment();
				}
				ChangeTitle(getString(R.string.mx_mychoose));
				changeFragment(chooseFragment);
				show=Emun.MyChoose;
				messageMenu.setVisibility(View.GONE);
			break;
		case R.id.rb_news:
				if(newsFragment==null){
					newsFragment=new NewsFragment();
				}
				ChangeTitle(getString(R.string.mx_news));
				changeFragment(newsFragment);
				show=Emun.News;
				messageMenu.setVisibility(View.GONE);
			break;
		case R.id.rb_trade:
			// Checked on every switch to this tab, so after showLogin drops the login the tab
			// shows the login fragment again.
			if(MXApplication.getInstance().getLoginInfo()==null){
					if(mainFragment==null){
						mainFragment=new MainActivity();
					}
					changeFragment(mainFragment);
					ChangeTitle(getString(R.string.mx_login_login));
			}else {
					if(tradeFragment==null){
						tradeFragment=new TradeFragment();
					}
					ChangeTitle(getString(R.string.mx_trade));
					changeFragment(tradeFragment);
			}
			// The button is already checked here, so this call triggers no further callback.
			rbTrade.setChecked(true);
			show=Emun.Trade;
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/** 停止自动刷新 */
		if(tradeFragment!=null){
			tradeFragment.stopAutoRefresh();
		}
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_search_info:
			startActivity(new Intent(this, MoreTradeActivity.class));
			break;
		case R.id.mx_message_menu:
			// Opens the cached TradeFragment directly and marks the trade tab, title and show as
			// the trade tab does.
			if(tradeFragment==null){
				tradeFragment=new TradeFragment();
			}
			changeFragment(tradeFragment);
			rbTrade.setChecked(true);
			ChangeTitle(getString(R.string.mx_trade));
			changeShow(Emun.Trade);
			messageMenu.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
	}

	/**
	 * @Description 后台数据请求连接
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			((MXService.MyBinder)service).startSocket(new OnServiceCallBack() {
				@Override
				public void load() {
					handler.obtainMessage().sendToTarget();
				}
			});
		}
	};
	/**
	 * Created on the thread that builds the activity, so handleMessage and its unbindService run
	 * on that thread's looper.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			unbindService(serviceConnection);
			super.handleMessage(msg);
		}
	};

	/**
	 * Setting a different button through these setters changes only the field; initShowFragment
	 * then checks that button instead of the one in the layout.
	 */
	public RadioButton getRbMyChoose() {
		return rbMyChoose;
	}

	public void setRbMyChoose(RadioButton rbMyChoose) {
		this.rbMyChoose = rbMyChoose;
	}

	public RadioButton getRbMarket() {
		return rbMarket;
	}

	public void setRbMarket(RadioButton rbMarket) {
		this.rbMarket = rbMarket;
	}

	public RadioButton getRbNews() {
		return rbNews;
	}

	public void setRbNews(RadioButton rbNews) {
		this.rbNews = rbNews;
	}

	public RadioButton getRbTrade() {
		return rbTrade;
	}

	public void setRbTrade(RadioButton rbTrade) {
		this.rbTrade = rbTrade;
	}

	public RadioButton getRb_first() {
		return rb_first;
	}

	public void setRb_first(RadioButton rb_first) {
		this.rb_first = rb_first;
	}

	/**
	 * Returns the same view as mx_message_notice, since both fields are looked up by
	 * R.id.mx_message_menu.
	 */
	public TextView getMessageMenu() {
		return messageMenu;
	}

	public void setMessageMenu(TextView messageMenu) {
		this.messageMenu = messageMenu;
	}
	
}
