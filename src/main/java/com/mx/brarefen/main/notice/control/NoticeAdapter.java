/*
 * Binds notices to list rows that show each notice's title and date. The adapter keeps a shallow
 * copy of the list it was given, so the rows change only when setDatas is called again. Rows are
 * recycled, and a holder stored in each view's tag spares the repeated view lookups.
 */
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
	private ArrayList<Notice> noticeDatas;
	/**
	 * This is only scratch space for getView; it holds whichever row was bound last.
	 */
	private HolderView holderView = null;
	private Context context;

	public NoticeAdapter(ArrayList<Notice> notices, Context context) {
		this.noticeDatas = (ArrayList<Notice>) notices.clone();
		this.context = context;
		System.gc();
	}

	public void setDatas(ArrayList<Notice> notices) {
		this.noticeDatas = (ArrayList<Notice>) notices.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return noticeDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its holder in its tag, so only new rows are inflated and
		// searched.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.notice_item, null);
			holderView.newsTitle = (TextView) convertView
					.findViewById(R.id.notice_title);
			holderView.newsTime = (TextView) convertView
					.findViewById(R.id.notice_time);


			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		holderView.newsTitle.setText(noticeDatas.get(position).getTitle());
		// Appending "" turns any date value into text; a null date shows as "null".
		holderView.newsTime.setText(noticeDatas.get(position).getDate() + "");

		return convertView;
	}

	private class HolderView {
		TextView newsTitle, newsTime;
	}
}
