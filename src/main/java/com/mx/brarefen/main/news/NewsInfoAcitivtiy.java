/*
 * Shows one news article in full. On creation it takes the clicked NewsTitle, shows a progress
 * dialog and asks NewsInfoControl to fetch the article body by that title's id. NewsInfoControl
 * stores the parsed body through setNewsInfo and, on success, calls setDatas, which fills title
 * and time from the list entry and the content from the fetched body. The back button starts
 * TradeMainActivty instead of calling finish.
 */
package com.mx.brarefen.main.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.MXGLoba;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.TradeMainActivty;
import com.mx.brarefen.main.news.datas.NewsInfo;
import com.mx.brarefen.main.news.datas.NewsTitle;
import com.mx.brarefen.main.news.newscontrol.NewsInfoControl;
import com.mx.brarefen.view.DialogManager;

/**
 * @class describe	资讯的详细内容界面
 */
public class NewsInfoAcitivtiy extends Activity implements View.OnClickListener{
	private TextView tv_title,btnBack;
	private String id;
	/**
	 * Set only by NewsInfoControl after a successful parse; null until then.
	 */
	private NewsInfo newsInfo;
	private NewsTitle newsTitle;//资讯列表的
	private NewsInfoControl newsInfoControl;
	private TextView infoTitle,infoTime,infoContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_info);
		// initView runs first so the text views exist by the time the response calls setDatas.
		initView();
		initDatas();
	}

	private void initView(){
		btnBack = (TextView)findViewById(R.id.mx_back_settings);
		btnBack.setOnClickListener(this);
		tv_title = (TextView)findViewById(R.id.mx_title);
		tv_title.setText(getString(R.string.mx_news_info));
		infoTitle = (TextView)findViewById(R.id.newinfo_title);
		infoTime = (TextView)findViewById(R.id.newinfo_time);
		infoContent = (TextView)findViewById(R.id.newinfo_content);
	}
	
	/**
	 * The title comes from the intent's "news" extra, which outlives the process; without one it
	 * comes from the application object, which NewsFragment sets before starting this activity.
	 */
	public void initDatas() {
		newsTitle = getIntent().getParcelableExtra("news");
		if (newsTitle == null) {
			newsTitle = MXApplication.getInstance().getNewsTitle();
		}
		newsInfoControl = new NewsInfoControl(this);
		DialogManager.getInstance().showProgressDialog(this, getString(R.string.mx_dialog_wait));
		// Requires a title from one of the two sources; getId is called on it directly.
		newsInfoControl.getNewsInfo(newsTitle.getId());
	}
	
	public void setDatas() {
		// Does nothing until a body has been stored; title and time come from the list entry, not
		// from the detail response.
		if(getNewsInfo()!=null){
			infoTitle.setText(newsTitle.getTitle());
			infoTime.setText(newsTitle.getTime());
			infoContent.setText(getNewsInfo().getMsg());
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.mx_back_settings) {
			// Returns to TradeMainActivty with trade_key Emun.News. CLEAR_TOP finishes the activities
			// stacked above an existing instance.
			Intent intent = new Intent(NewsInfoAcitivtiy.this,TradeMainActivty.class);
			Bundle bundle = new Bundle();
			bundle.putString(MXGLoba.trade_key, Emun.News);
			intent.putExtra("bundle", bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			NewsInfoAcitivtiy.this.startActivity(intent);
		}
	}
	
	public NewsInfo getNewsInfo() {
		return newsInfo;
	}

	public void setNewsInfo(NewsInfo newsInfo) {
		this.newsInfo = newsInfo;
	}
}
