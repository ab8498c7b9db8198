/*
 * Binds a private copy of the news title list to list rows. The constructor and setDatas each take
 * a shallow clone, so changes to the caller's list appear only after another setDatas call, which
 * also tells the list to redraw. getView inflates the row layout only for a new view and keeps its
 * two text views in a HolderView tag for recycled rows.
 */
package com.mx.brarefen.main.news.newscontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.news.datas.NewsTitle;

import java.util.ArrayList;

/**
 * @class describe	资讯列表的Adapter
 */
public class NewsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<NewsTitle> newsTitleDatas;
	/**
	 * Reassigned at the start of every getView call before use, so it carries nothing from one row
	 * to the next.
	 */
	private HolderView holderView = null;
	
	public NewsAdapter(ArrayList<NewsTitle> newsTitles,Context context) {
		this.newsTitleDatas = (ArrayList<NewsTitle>) newsTitles.clone();
		this.context = context;
		System.gc();
	}
	
	/**
	 * @function 给填充资讯列表的数据源重新赋值，并刷新Adapter
	 */
	public void setDatas(ArrayList<NewsTitle> newsTitles){
		newsTitleDatas = (ArrayList<NewsTitle>) newsTitles.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsTitleDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return newsTitleDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setDatas calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {  
			// New row: inflate once and cache the text views in the tag; a recycled row skips the
			// findViewById lookups.
			holderView = new HolderView(); 
			convertView = LayoutInflater.from(context).inflate(R.layout.news_item_title, null);  
			holderView.newsTitle = (TextView)convertView.findViewById(R.id.tx_title);
			holderView.newsTime = (TextView)convertView.findViewById(R.id.tx_time);
			convertView.setTag(holderView);  
		}else {  
			holderView = (HolderView)convertView.getTag();  
		}  
		holderView.newsTitle.setText(newsTitleDatas.get(position).getTitle());
		// The string concatenation turns a null time into the text "null" instead of passing null
		// to setText.
		holderView.newsTime.setText(""+newsTitleDatas.get(position).getTime());
		return convertView;
	}
	/**
	 * @class describe 子布局中包含的组件
	 */
	private class HolderView{
		TextView newsTime;
		TextView newsTitle;
	}
}
