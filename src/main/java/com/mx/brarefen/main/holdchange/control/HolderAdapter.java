/*
 * Feeds a list widget with one row per holding: a looked-up name, the commodity ID, buy average,
 * holding count, the getNewPriceLP value and the market value. The adapter keeps its own shallow
 * copy of the holdings and swaps it in setDatas, which then asks the list to redraw. The StopWatch
 * list is shared rather than copied, and it is searched for every row to turn a commodity ID into
 * a display name.
 */
package com.mx.brarefen.main.holdchange.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.holdchange.datas.HolderInfo;

import java.util.ArrayList;

public class HolderAdapter extends BaseAdapter{

	private ArrayList<HolderInfo> holderInfos;
	private Context context;
	/**
	 * Points at the holder of whichever row is being bound and is reassigned on every getView
	 * call, so it carries nothing between rows.
	 */
	private HolderView holderView = null;
	private ArrayList<StopWatch> stopWatchs;
	
	public HolderAdapter(ArrayList<HolderInfo> holderInfos, Context context,
			ArrayList<StopWatch> stopWatchs) {
		// clone copies the list but shares the HolderInfo objects, so later adds or clears on the
		// caller's list don't reach the adapter until setDatas copies again.
		this.holderInfos = (ArrayList<HolderInfo>) holderInfos.clone();
		this.context = context;
		this.stopWatchs = stopWatchs;
		System.gc();
	}
	
	public void setDatas(ArrayList<HolderInfo> holderInfos)
	{
		this.holderInfos = (ArrayList<HolderInfo>) holderInfos.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return holderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return holderInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so IDs don't follow an item when setDatas reorders the
		// data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row already has its six TextViews cached in its tag, so inflating and
		// findViewById run only for new rows.
		if (convertView == null) {
			

			holderView = new HolderView();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.details_item, null);

			holderView.tvgoodsname = (TextView) convertView
					.findViewById(R.id.tv_details_name);
			
			holderView.tvgoodsid = (TextView) convertView
					.findViewById(R.id.tv_details_id);

			holderView.tvcurprice = (TextView) convertView
					.findViewById(R.id.tv_details_price);

			holderView.tvgoodsNum = (TextView) convertView
					.findViewById(R.id.tv_details_number);

			holderView.tvgoodsyingkui = (TextView) convertView
					.findViewById(R.id.tv_details_dirct);

			holderView.tvgoodshizhi = (TextView) convertView
					.findViewById(R.id.tv_details_time);

			convertView.setTag(holderView);

		} else {

			holderView = (HolderView) convertView.getTag();
		}
		
		// Concatenating with an empty string turns numbers into text and any null getter result
		// into the word null.
		holderView.tvgoodsname.setText(""+getBidName(holderInfos.get(position).getCommodityID()));
		holderView.tvgoodsid.setText(""+holderInfos.get(position).getCommodityID());
		holderView.tvcurprice.setText(""+holderInfos.get(position).getBuyAverage());
		holderView.tvgoodsNum.setText(""+holderInfos.get(position).getBuyHolding());
		holderView.tvgoodsyingkui.setText(""+ holderInfos.get(position).getNewPriceLP());
		holderView.tvgoodshizhi.setText(""+holderInfos.get(position).getMarketValue());
		
		return convertView;
	}
	
	private class HolderView {

		TextView tvgoodsname;
		TextView tvgoodsid;
		TextView tvcurprice;
		TextView tvgoodsNum;
		TextView tvgoodsyingkui;
		TextView tvgoodshizhi;
	}
	
	/**
	 * Scans stopWatchs in order and returns the first matching entry's name. With codes A, B and a
	 * looked-up code B, it returns the second name. With no match or an empty list, it returns an
	 * empty string.
	 */
	public String getBidName(String bidNumber){	
		String code = Utils.getUtCode(bidNumber);
		for (int i = 0; i < stopWatchs.size(); i++) {
			if (code.equals(stopWatchs.get(i).getCode())) {
				return stopWatchs.get(i).getName();
			}
		}
		return "";
	}

}
