/*
 * Binds SaleToday order records to rows of the sale_goods_item layout. It keeps a clone of the
 * list passed to the constructor or to setDatas, and only setDatas followed by
 * notifyDataSetChanged changes what is shown. getView inflates a row once, caches its six text
 * views in a HolderView kept as the row's tag, then refills them from the record at that position.
 */
package com.mx.brarefen.main.salegood.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.socket.StopWatch;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.salegood.datas.SaleToday;

import java.util.ArrayList;

/***
 * 
 * 申购查询Adapter
 * 
 */
public class GoodsTodayAdapter extends BaseAdapter {
	
	private ArrayList<SaleToday> saleTodays;
	private ArrayList<StopWatch> stopWatchs;
	private HolderView holderView = null;
	private Context context;

	public GoodsTodayAdapter(ArrayList<SaleToday> saleTodays,
			Context context) {
		// Shallow copy: later adds to or clears of the caller's list, such as the shared
		// application list, do not reach the adapter.
		this.saleTodays = (ArrayList<SaleToday>) saleTodays.clone();
		this.context = context;
		System.gc();

	}
	
	

	public void setDatas(ArrayList<SaleToday> saleTodays ){
		// Replacing the clone and then notifying makes the list view call getCount and getView
		// again.
		this.saleTodays = (ArrayList<SaleToday>) saleTodays.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return saleTodays.size();
	}

	@Override
	public Object getItem(int i) {
		
		return saleTodays.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so a row is inflated and its views
		// are looked up once.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sale_goods_item, null);
			holderView.tvgoodsname = (TextView) convertView
					.findViewById(R.id.tv_details_name);
			holderView.tvgoodsid = (TextView) convertView
					.findViewById(R.id.tv_details_id);
			holderView.tvgooddiret = (TextView) convertView
					.findViewById(R.id.tv_details_dirct);
			
			holderView.tvgoodstime = (TextView) convertView
					.findViewById(R.id.tv_details_time);
			holderView.tvcurprice = (TextView) convertView
					.findViewById(R.id.tv_details_price);
			holderView.tvgoodsNum = (TextView) convertView
					.findViewById(R.id.tv_details_number);
			
			convertView.setTag(holderView);
		} else {
			// Recycled rows carry their HolderView as the tag, which skips the findViewById calls.
			holderView = (HolderView) convertView.getTag();
		}

		holderView.tvgoodsname.setText(saleTodays.get(position).getCommodityName());
		// Appending "" makes a String, so setText never takes the value as a resource id.
		holderView.tvgoodsid.setText(saleTodays.get(position).getOrderNO()+"");
		holderView.tvcurprice.setText(Utils.roundNum(saleTodays.get(position).getOrderPrice()
				, 2));
		holderView.tvgoodsNum.setText(saleTodays.get(position).getOrderQuantity()+"");
		// The status code is turned into display text by Utils.getOrderState and placed in the
		// tv_details_dirct view.
		holderView.tvgooddiret.setText(Utils.getOrderState(saleTodays.get(position).getStatus()));
		// The date and the time from DateUtils.atTimeSaleSplit are joined by a single space.
		holderView.tvgoodstime.setText(saleTodays.get(position).getDate()+" "+ DateUtils.atTimeSaleSplit(saleTodays.get(position).getTime()));
		return convertView;
	}
	
	
	public String getBidName(String code){
		String res = Utils.getUtCode(code);
		for(int i = 0; i < stopWatchs.size(); i++){
			if(res.equals(stopWatchs.get(i).getCode())){
				return stopWatchs.get(i).getName();
			}
		}
		return "";
	}
	
	
	
	private class HolderView {
		// 申报时间
		TextView tvgoodstime;
		// 商品名称
		TextView tvgoodsname;
		// 交易号
		TextView tvgoodsid;
		// 当前价格
		TextView tvcurprice;
		// 数量
		TextView tvgoodsNum;
		// 状态
		TextView tvgooddiret;
	}

}
