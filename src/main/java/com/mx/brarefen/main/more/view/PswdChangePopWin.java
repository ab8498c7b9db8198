/*
 * Builds a popup list of strings from a layout inflated with the application context. The caller
 * supplies the items, may set a listener through setBankslistener, and shows the popup. The list
 * passed in is kept by reference and shared with the adapter, so the rows show whatever it holds
 * when they are drawn.
 */
package com.mx.brarefen.main.more.view;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.main.MXApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup listing the given choices. Tapping one reports it to the listener and closes the popup.
 */
public class PswdChangePopWin extends PopupWindow {

	
	private ListView listView;
	private List<String> items;
	

	public PswdChangePopWin(ArrayList<String> items){
		this.items = items;
		initView();
	}

	private void initView(){


		// The application context is used, so the popup keeps no Activity reference of its own.
		LayoutInflater inflater = LayoutInflater.from(MXApplication.getInstance());
		View view = inflater.inflate(R.layout.pswd_change_pop,null,false);
		setContentView(view);
		listView = (ListView)view.findViewById(R.id.mx_deposit_banks);
		// Transparent background; with focusable and outside-touchable set, a touch outside the
		// popup dismisses it.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
		listView.setAdapter(new SignBanksListAdapter(items));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The returned item is the String held at that position in items.
				String item = (String)listView.getItemAtPosition(position);

				// With no listener set, the tap still closes the popup.
				if (bankslistener != null) {
					bankslistener.onChoiceBank(item);
				}


				dismiss();
			}
		});
	}
	
	private class SignBanksListAdapter extends BaseAdapter{

		/**
		 * Reused across getView calls; it only points at the holder of the row being bound.
		 */
		private HolderView holderView = null;
		private List<String> items;

		public SignBanksListAdapter(List<String> items){
			this.items = items;
		}
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated once and its holder kept in the tag, so recycled views skip
			// findViewById.
			if (null == convertView) {
				holderView = new HolderView();
				convertView = LayoutInflater.from(MXApplication.getInstance()).inflate(R.layout.pswd_change_item, null,false);
				holderView.textView = (TextView)convertView.findViewById(R.id.banks_item);

				convertView.setTag(holderView);
			}else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.textView.setText(getItem(position).toString());

			return convertView;
		}


		
		private class HolderView {
			TextView textView;

		}		
	}

	public interface onSignBanksListener{
		void onChoiceBank(String item);
	}

	/**
	 * Read at tap time, so it may be set any time before the user taps.
	 */
	private onSignBanksListener  bankslistener;

	public onSignBanksListener getBankslistener() {
		return bankslistener;
	}

	public void setBankslistener(onSignBanksListener bankslistener) {
		this.bankslistener = bankslistener;
	}
}
