/*
 * Binds a list of DetailsToday trade records to rows of the sale_details_item layout. The adapter
 * works on its own clone of the list passed to the constructor or to setDatas. What it shows
 * changes only when setDatas gives it a new list and notifies the list view. getView inflates a
 * row once, caches the row's seven text views in a HolderView stored as the view's tag, and
 * refills them on every call, including for recycled rows.
 */
package com.mx.brarefen.main.salegood.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.salegood.datas.DetailsToday;

import java.util.ArrayList;

/***
 * 成交查询Adapter
 * 
 * 
 */
public class DetailsTodayAdapter extends BaseAdapter {

	private ArrayList<DetailsToday> detailsTodays;
	private HolderView holderView = null;
	private Context context;

	public DetailsTodayAdapter(ArrayList<DetailsToday> detailsTodays,Context context) {
		// Shallow clone: the adapter owns the list, but it shares the DetailsToday objects with
		// the caller.
		this.detailsTodays = (ArrayList<DetailsToday>) detailsTodays.clone();
		this.context = context;
		System.gc();

	}
	public void setDatas(ArrayList<DetailsToday> detailsTodays ){
		this.detailsTodays = (ArrayList<DetailsToday>) detailsTodays.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		// The row count follows the clone, so an empty list gives an empty view.
		return detailsTodays.size();
	}

	@Override
	public Object getItem(int i) {
		
		return detailsTodays.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		// The position doubles as the item id.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderView = new HolderView();
			// Inflating with a null parent means the row root's layout_ attributes are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sale_details_item, null);
			holderView.tvgoodsname = (TextView) convertView
					.findViewById(R.id.tv_details_name);
			holderView.tvgoodsid = (TextView) convertView
					.findViewById(R.id.tv_details_id);
			
			holderView.tvgoodaccount = (TextView) convertView
					.findViewById(R.id.tv_details_account);
			holderView.tvgoodstime = (TextView) convertView
					.findViewById(R.id.tv_details_time);
			holderView.tvcurprice = (TextView) convertView
					.findViewById(R.id.tv_details_price);
			holderView.tvgoodsNum = (TextView) convertView
					.findViewById(R.id.tv_details_number);
			holderView.tvshouxufei = (TextView) convertView
					.findViewById(R.id.tv_details_shouxu);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		holderView.tvgoodsname.setText(detailsTodays.get(position).getCommodityName());
		// Appending "" turns the value into a String, so setText never receives an int, which it
		// would read as a string resource id.
		holderView.tvgoodsid.setText(detailsTodays.get(position).getOrderNO()+"");
		holderView.tvcurprice.setText(Utils.roundNum(detailsTodays.get(position).getOrderPrice()
				, 2));
		holderView.tvgoodsNum.setText(detailsTodays.get(position).getMQuantity()+"");
		holderView.tvgoodaccount.setText(Utils.roundNum(detailsTodays.get(position).getTotalMoney()
				, 2));
		// The time column is the date, one space, then the raw time passed through
		// DateUtils.atTimeSaleSplit.
		holderView.tvgoodstime.setText(detailsTodays.get(position).getDate()+" "+ DateUtils.atTimeSaleSplit(detailsTodays.get(position).getTime()));
		holderView.tvshouxufei.setText(detailsTodays.get(position).getComm()+"");
		
		
		return convertView;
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
		// 金额
		TextView tvgoodaccount;
		//手续费
		TextView tvshouxufei;
	}

}
