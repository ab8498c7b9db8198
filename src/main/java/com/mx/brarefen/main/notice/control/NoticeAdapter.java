package com.mx.brarefen.main.notice.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.notice.datas.Notice;

import java.util.ArrayList;

public class NoticeAdapter extends BaseAdapter {
	private ArrayList<Notice> NoticeDatas;
	private HolderView holderView = null;
	private Context context;

	public NoticeAdapter(ArrayList<Notice> noticeDays, Context context) {
		// Keeps a shallow copy: the list is private to the adapter, but the Notice objects are
		// shared with the caller.
		this.NoticeDatas = (ArrayList<Notice>) noticeDays.clone();
		this.context = context;
		System.gc();
	}

	public void setDatas(ArrayList<Notice> noticeDays) {
		this.NoticeDatas = (ArrayList<Notice>) noticeDays.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return NoticeDatas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return NoticeDatas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position doubles as the item id.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		// Recycled rows carry their holder in the tag, so findViewById runs only when a row is
		// first inflated.
		if (arg1 == null) {
			holderView = new HolderView();
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.notice_item, null);
			holderView.newsTitle = (TextView) arg1
					.findViewById(R.id.notice_title);
			holderView.newsTime = (TextView) arg1
					.findViewById(R.id.notice_time);


			arg1.setTag(holderView);
		} else {
			holderView = (HolderView) arg1.getTag();
		}

		holderView.newsTitle.setText(NoticeDatas.get(arg0).getTitle());
		// Concatenation turns whatever getDate returns into text, and a null becomes "null".
		holderView.newsTime.setText(NoticeDatas.get(arg0).getDate() + "");

		return arg1;
	}

	private class HolderView {
		TextView newsTitle, newsTime;
	}
}
