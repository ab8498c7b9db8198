/*
 * Shows the notices held by the application as a pull-to-refresh list and opens the detail screen
 * for a tapped notice. onCreate builds the views and then calls initDatas, which asks
 * NoticeControl to fetch the list. The control refills the shared list in MXApplication and calls
 * back setDatas, which switches between the list and an empty-state layout and ends any running
 * refresh. Pull-to-refresh repeats the fetch, while load-more only shows a toast and resets the
 * list header.
 */
package com.mx.brarefen.main.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.notice.control.NoticeAdapter;
import com.mx.brarefen.main.notice.control.NoticeControl;
import com.mx.brarefen.main.notice.datas.Notice;
import com.mx.brarefen.view.DialogManager;
import com.mx.brarefen.view.refreshListView.RefreshListView;
import com.mx.brarefen.view.refreshListView.RefreshListView.IXListViewListener;

import java.util.ArrayList;

public class NoticeActivtiy extends Activity implements
		OnClickListener, OnItemClickListener,IXListViewListener {
	
	private ArrayList<Notice> noticeDatas;
	private NoticeAdapter noticeAdapter;
	private TextView btnBack, tv_title;
	private LinearLayout llnoNotice;
	private RefreshListView refreshListView;
	private NoticeControl noticeControl;
	private Notice notice;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added, so this call has to come
		// before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_activity);
		initView();
		initDatas();
	}

	private void initView() {
		refreshListView = (RefreshListView) findViewById(R.id.mx_lis_notice);
		btnBack = (TextView) findViewById(R.id.mx_back_settings);
		btnBack.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.mx_title);
		tv_title.setText(getString(R.string.mx_notice));
		llnoNotice = (LinearLayout) findViewById(R.id.ll_no_notice);
		// Load-more is switched on even though onLoadMore never fetches anything; the footer only
		// leads to the "no more" toast.
		refreshListView.setPullLoadEnable(true);
		refreshListView.setXListViewListener(this);
	}

	private void initDatas() {
		// The first call builds the control and its request queue; each call, including every
		// pull-to-refresh, reopens the wait dialog, which the control's callbacks close.
		if (noticeControl == null) {
			noticeControl = new NoticeControl(this);
		}
		DialogManager.getInstance().showProgressDialog(this,
				getString(R.string.mx_dialog_wait));
		noticeControl.getNoticeTitle();
		refreshListView.setOnItemClickListener(this);
	}

	/**
	 * NoticeControl calls this only after a successful parse, so the shared list has just been
	 * refilled. A new adapter is built on each call, and the adapter keeps its own copy, so later
	 * changes to the shared list don't appear until this runs again.
	 */
	public void setDatas() {
		noticeDatas = MXApplication.getInstance().getNotices();
		if (noticeDatas.size()>0) {
			llnoNotice.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
			noticeAdapter = new NoticeAdapter(noticeDatas, this);
			noticeAdapter.setDatas(noticeDatas);
			refreshListView.setAdapter(noticeAdapter);
		} else {
			llnoNotice.setVisibility(View.VISIBLE);
			refreshListView.setVisibility(View.GONE);
		}
		// The refresh header and footer are stopped on both branches, including when the list is
		// empty.
		loadDatas();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mx_back_settings:
			finish();
			break;
		}
	}




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail screen receives only the notice id. It is stored under key "notice" in a
		// bundle passed as extra "bundle", which is the layout NoticeInfoActivity reads back.
		Notice  notice =(Notice) refreshListView.getItemAtPosition(position);
		{
		Intent intent = new Intent(
				NoticeActivtiy.this,
				NoticeInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("notice", notice.getId());
		intent.putExtra("bundle", bundle);
		// If a NoticeInfoActivity is already in the task, the activities above it are cleared
		// instead of stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		}
	
	}
	
	/**
	 * Stops the refresh and load-more animations and records the current time as the last refresh
	 * time.
	 */
	private void loadDatas() {
		refreshListView.stopRefresh();
		refreshListView.stopLoadMore();
		refreshListView.setRefreshTime(DateUtils.getCurrentTimeHMS());
	}

	@Override
	public void onRefresh() {
		initDatas();
	}

	@Override
	public void onLoadMore() {
		DialogManager.getInstance().showToast(this,
				getString(R.string.mx_no_more));
		loadDatas();
	}
}
