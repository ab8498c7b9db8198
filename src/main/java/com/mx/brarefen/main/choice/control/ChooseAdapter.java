/*
 * Binds a copy of a bid list to list rows and keeps the horizontal scroll of every row matched to
 * a header. Each newly inflated row caches its views in a HolderView stored as the row's tag, and
 * its scroll view is registered as a listener on the header's MyHorScrollView. When the header
 * scrolls, every registered row scrolls to the same offset, so the columns stay aligned. setDatas
 * swaps in a new copy and triggers a redraw.
 */
package com.mx.brarefen.main.choice.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.view.scroll.MyHorScrollView;

import java.util.ArrayList;

public class ChooseAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * ArrayList.clone is shallow: adding or removing in the caller's list does not affect this
	 * one, but both lists hold the same BidData objects.
	 */
	private ArrayList<BidData> bidDatas;
	/**
	 * Gets one holder per inflated row, so its size follows the number of rows created, not the
	 * number of bids.
	 */
	public ArrayList<HolderView> mHolderList = new ArrayList<ChooseAdapter.HolderView>();
	/**
	 * Overwritten on every getView call, so it is only meaningful inside a single call.
	 */
	private HolderView holderView = null;
	private LinearLayout llhead;

	public ChooseAdapter(ArrayList<BidData> bidDatas, Context context,LinearLayout llhead) {
		this.bidDatas = (ArrayList<BidData>) bidDatas.clone();
		this.context = context;
		this.llhead = llhead;
		System.gc();
	}

	public void setDatas(ArrayList<BidData> bidDatas) {
		this.bidDatas = (ArrayList<BidData>) bidDatas.clone();
		System.gc();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bidDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return bidDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setDatas.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderView = new HolderView();
			// A row is inflated with a null parent only when none can be recycled, and only then
			// is its scroll listener added to the header. A recycled row keeps both its views and
			// its listener.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
			MyHorScrollView scrollView = (MyHorScrollView) convertView.findViewById(R.id.choose_horscrollview);
			holderView.scrollView = scrollView;
			holderView.tvgoodsname = (TextView) convertView.findViewById(R.id.choose_item_name);
			holderView.tvgoodsid = (TextView) convertView.findViewById(R.id.choose_item_id);
			holderView.tvgoodscure = (TextView) convertView.findViewById(R.id.choose_item_cur);
			holderView.tvgoodsfudu = (TextView) convertView.findViewById(R.id.choose_item_fudu);
			holderView.tvgoodszhangdie = (TextView) convertView.findViewById(R.id.choose_item_zhangdie);
			holderView.tvgoodshigh = (TextView) convertView.findViewById(R.id.choose_item_high);
			holderView.tvgoodslow = (TextView) convertView.findViewById(R.id.choose_item_low);
			holderView.tvgoodsdetaNub = (TextView) convertView.findViewById(R.id.choose_item_detailsnub);
			holderView.tvgoodsdetail = (TextView) convertView.findViewById(R.id.choose_item__detail);
			holderView.tvgoodsPre = (TextView) convertView.findViewById(R.id.choose_item_pre);
			((MyHorScrollView)llhead.findViewById(R.id.choose_horscrollview)).AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
			convertView.setTag(holderView);
			mHolderList.add(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.tvgoodsname.setText(bidDatas.get(position).getBidName());
		holderView.tvgoodsid.setText(bidDatas.get(position).getCode());
		// The current price, change, high, low, turnover and previous settlement are shown to two
		// decimals with Utils.roundNum. The change percentage is shown as the bid returns it.
		holderView.tvgoodscure.setText(Utils.roundNum(bidDatas.get(position).getCurPrice(), 2));
		holderView.tvgoodsfudu.setText(bidDatas.get(position).getZhangfu());
		holderView.tvgoodszhangdie.setText(Utils.roundNum(bidDatas.get(position).getZhangdie(), 2));
		// Both the change and the current price take their colour from the change value, so the
		// two texts always share one colour.
		holderView.tvgoodszhangdie.setTextColor(Utils.getPriceBack(bidDatas.get(position).getZhangdie()));
		holderView.tvgoodscure.setTextColor(Utils.getPriceBack(bidDatas.get(position).getZhangdie()));
		holderView.tvgoodshigh.setText(Utils.roundNum(bidDatas.get(position).getHighPrice(), 2));
		holderView.tvgoodslow.setText(Utils.roundNum(bidDatas.get(position).getLowPrice(), 2));
		// Appending "" passes the amount to setText as text.
		holderView.tvgoodsdetaNub.setText(bidDatas.get(position).getTotalAmount() + "");
		holderView.tvgoodsdetail.setText(Utils.roundNum(bidDatas.get(position).getTotalMoney(), 2));
		holderView.tvgoodsPre.setText(Utils.roundNum(bidDatas.get(position).getYesterBalancePrice(), 2));
		return convertView;
	}
	private  class HolderView{
		TextView tvgoodsname;
		TextView tvgoodsid;
		TextView tvgoodscure;
		TextView tvgoodszhangdie;
		TextView tvgoodshigh;
		TextView tvgoodslow;
		TextView tvgoodsdetaNub;
		TextView tvgoodsdetail;
		TextView tvgoodsfudu;
		HorizontalScrollView scrollView;
		TextView tvgoodsPre;
	}
	/**
	 * When the header reports a new offset, the row scrolls smoothly to it. A header moving to
	 * l=120 calls smoothScrollTo(120, t) on each registered row.
	 */
	class OnScrollChangedListenerImp implements MyHorScrollView.OnScrollChangedListener {
		MyHorScrollView scrollView;

		public OnScrollChangedListenerImp(MyHorScrollView scrollView) {
			this.scrollView = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			scrollView.smoothScrollTo(l, t);
		}
	}
}
