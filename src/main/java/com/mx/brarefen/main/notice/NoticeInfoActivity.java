/*
 * Shows the title, date and body of one notice. initDatas reads the id sent by NoticeActivtiy,
 * shows a wait dialog and asks NoticeInfoControl to fetch that notice. The control stores the
 * parsed result through setNoticeInfo and then calls setDatas, which copies the fields into the
 * three text views.
 */
package com.mx.brarefen.main.notice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.notice.control.NoticeInfoControl;
import com.mx.brarefen.main.notice.datas.NoticeInfo;
import com.mx.brarefen.view.DialogManager;

public class NoticeInfoActivity extends Activity implements
		OnClickListener {
	private TextView btnBack, tv_title, infoContent,infoTitle,infoTime;
	private String id;
	private NoticeInfoControl noticeInfoControl;
	private NoticeInfo noticeInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_info);
		initView();
		initDatas();
	}
	private void initView() {
		btnBack = (TextView) findViewById(R.id.mx_back_settings);
		btnBack.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.mx_title);
		tv_title.setText(getString(R.string.mx_notice));
		infoTitle=(TextView) findViewById(R.id.notinfo_title);
		infoTime = (TextView) findViewById(R.id.notinfo_time);
		infoContent= (TextView) findViewById(R.id.notinfo_content);

	}

	private void initDatas() {
		// The activity must be started with extra "bundle" holding key "notice"; without it,
		// bundle is null and the next line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		id = bundle.getString("notice");
		noticeInfoControl = new NoticeInfoControl(this);
		DialogManager.getInstance().showProgressDialog(this,getString(R.string.mx_dialog_wait));
		noticeInfoControl.getNoticeInfo(id);

	}

	/**
	 * If no notice has been stored, nothing happens and the views keep the text from the layout.
	 */
	public void setDatas() {
		if (getNoticeInfo()!=null){
			infoTitle.setText(getNoticeInfo().getTitle());
			infoTime.setText(	getNoticeInfo().getDate());
			infoContent.setText(getNoticeInfo().getMsgBody());
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mx_back_settings:
			finish();
			break;
		}
	}

	public NoticeInfo getNoticeInfo() {
		return noticeInfo;
	}

	/**
	 * NoticeInfoControl calls this before it calls setDatas, so the value is in place when the
	 * views are filled.
	 */
	public void setNoticeInfo(NoticeInfo noticeInfo) {
		this.noticeInfo = noticeInfo;
	}
}
