/*
 * Lists NewSaleGoods products in rows of the details_item layout and can look up a product name
 * from a code. The goods list is cloned on construction and again on setDatas. The product table
 * is taken straight from the application without copying. getView caches each row's six text views
 * in a HolderView tag. getBidName normalises a code through Utils.getUtCode and scans that table
 * for the first entry with the same code.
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
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.salegood.datas.NewSaleGoods;

import java.util.ArrayList;

public class NewGoodsAdapter extends BaseAdapter{
	private ArrayList<NewSaleGoods> newSaleGoods;
	private ArrayList<StopWatch> stopWatchs;
	private HolderView holderView = null;
	private Context context;

	public NewGoodsAdapter(ArrayList<NewSaleGoods> newSaleGoods,
			Context context) {
		// Shallow clone, so the adapter's rows change only through setDatas.
		this.newSaleGoods = (ArrayList<NewSaleGoods>) newSaleGoods.clone();
		this.context = context;
		// The product table that getBidName looks names up in.
		this.stopWatchs = MXApplication.getInstance().getStopWatchs();
		System.gc();

	}
	
	

	public void setDatas(ArrayList<NewSaleGoods> newSaleGoods ){
		this.newSaleGoods = (ArrayList<NewSaleGoods>) newSaleGoods.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return newSaleGoods.size();
	}

	@Override
	public Object getItem(int i) {
		
		return newSaleGoods.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.details_item, null);
			// The ids carry other roles here: the start date goes into tv_details_price, the end
			// date into tv_details_number, the price into tv_details_dirct and the amount into
			// tv_details_time.
			holderView.tvgoodsname = (TextView) convertView
					.findViewById(R.id.tv_details_name);
			holderView.tvgoodsid = (TextView) convertView
					.findViewById(R.id.tv_details_id);
			holderView.tvgoodstart = (TextView) convertView
					.findViewById(R.id.tv_details_price);
			
			holderView.tvgoodsend = (TextView) convertView
					.findViewById(R.id.tv_details_number);
			holderView.tvcurprice = (TextView) convertView
					.findViewById(R.id.tv_details_dirct);
			holderView.tvgoodsNum = (TextView) convertView
					.findViewById(R.id.tv_details_time);
			
			
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		holderView.tvgoodsname.setText(newSaleGoods.get(position).getProName());
		holderView.tvgoodsid.setText(newSaleGoods.get(position).getCode()+"");
		// The price is passed through Utils.roundNum with 2 before it is shown.
		holderView.tvcurprice.setText(Utils.roundNum(newSaleGoods.get(position).getPrice()
				, 2));
		// Appending "" keeps setText from reading the amount as a resource id.
		holderView.tvgoodsNum.setText(newSaleGoods.get(position).getAmount()+"");
		holderView.tvgoodstart.setText(newSaleGoods.get(position).getStartDate());
		holderView.tvgoodsend.setText(newSaleGoods.get(position).getEndDate());
		return convertView;
	}
	
	
	/**
	 * A linear search that returns the first match: with three entries where the second matches,
	 * it returns after two comparisons. It returns "" when nothing matches or the table is empty.
	 */
	public String getBidName(String code){
		String res = Utils.getUtCode(code);
		for(int i = 0; i < stopWatchs.size(); i++){
			if(res.equals(stopWatchs.get(i).getCode())){
				return stopWatchs.get(i).getName();
			}
		}
		return "";
	}
	
	
	
	/**
	 * Row view cache kept as the tag of each inflated row.
	 */
	private class HolderView {
		// 起始
		TextView tvgoodstart;
		// 结束
		TextView tvgoodsend;
		// 商品名称
		TextView tvgoodsname;
		// 商品代码
		TextView tvgoodsid;
		// 当前价格
		TextView tvcurprice;
		// 数量
		TextView tvgoodsNum;
	}

}
