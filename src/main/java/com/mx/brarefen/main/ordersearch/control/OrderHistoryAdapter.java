/*
 * Adapter that fills details_item rows from its own copy of an OrderInfoData list. setDatas swaps
 * in a new copy and notifies the list view. getView inflates a row only when no recycled view is
 * passed; otherwise it reuses the holder kept in that view's tag.
 */
package com.mx.brarefen.main.ordersearch.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.holdchange.datas.OrderInfoData;

import java.util.ArrayList;

/**
 * Same row layout, copy-on-set behaviour and state column (getState) as OrderAdapter.
 */
public class OrderHistoryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Used only as scratch: each getView call reassigns it before use, so it never carries data
	 * from one row to the next.
	 */
	private HolderView holderView = null;
	private ArrayList<OrderInfoData>orderInfoDatas;

	public OrderHistoryAdapter(ArrayList<OrderInfoData>infoDatas,Context context) {
		this.orderInfoDatas = (ArrayList<OrderInfoData>) infoDatas.clone();
		this.context = context;
		System.gc();
	}

//	设置数据
	public void setDatas(ArrayList<OrderInfoData>infoDatas){
		// Replacing the reference and then calling notifyDataSetChanged makes the list view query
		// getCount and getView again against the new copy; an empty list gives a count of zero and
		// no rows.
		this.orderInfoDatas = (ArrayList<OrderInfoData>) infoDatas.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderInfoDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside 0 to getCount minus 1 throws IndexOutOfBoundsException from
		// ArrayList.get.
		return orderInfoDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.details_item, null);
			holderView.tvgoodsname = (TextView) convertView
					.findViewById(R.id.tv_details_name);
			holderView.tvgoodsid = (TextView) convertView
					.findViewById(R.id.tv_details_id);
			holderView.tvorderdir = (TextView) convertView
					.findViewById(R.id.tv_details_price);
			holderView.tvorderstate = (TextView) convertView
					.findViewById(R.id.tv_details_number);
			holderView.tvorderprice = (TextView) convertView
					.findViewById(R.id.tv_details_dirct);
			holderView.tvordernum = (TextView) convertView
					.findViewById(R.id.tv_details_time);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// All six fields are read from the same list element, in this order: order number,
		// commodity id, getBuySell through Utils.getOrderDir, getState through
		// Utils.getOrderState, order price through Utils.roundNum with 2, and quantity.
		holderView.tvgoodsname.setText(orderInfoDatas.get(position).getOrderNO());
		holderView.tvgoodsid.setText(orderInfoDatas.get(position).getCommodityID());
		holderView.tvorderdir.setText(""+Utils.getOrderDir(orderInfoDatas.get(position).getBuySell()));
		holderView.tvorderstate.setText(""+Utils.getOrderState(orderInfoDatas.get(position).getState()));
		holderView.tvorderprice.setText(Utils.roundNum(orderInfoDatas.get(position).getOrderPrice(),2));
		holderView.tvordernum.setText(""+orderInfoDatas.get(position).getOrderQuantity());
		return convertView;
	}

	// 存放控件
	private class HolderView {
		TextView tvgoodsname;
		TextView tvgoodsid;
		TextView tvorderdir;
		TextView tvorderstate;
		TextView tvorderprice;
		TextView tvordernum;
	}
}
