/*
 * Binds the current trade list to list rows; each row shows the trade number, commodity ID, price,
 * quantity, buy/sell direction and trade time. The adapter keeps its own shallow copy of the list
 * passed to the constructor or to setDatas. New data therefore appears only after setDatas, which
 * swaps the copy and asks the list view to redraw. Rows reuse their TextViews through a holder
 * stored in the view tag.
 */
package com.mx.brarefen.main.details.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.DateUtils;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.details.datas.DetailsData;

import java.util.ArrayList;

/**
 * @ClassName DetailsAdapter
 * @Description 成交单适配器
 *
 *          上层使用，负责对数据进行一些 格式转化，以及部分逻辑处理
 */
public class DetailsAdapter extends BaseAdapter {
    /**
     * Holder of the row being bound. It is reassigned at the start of every getView call, so it
     * carries nothing from one row to the next.
     */
    private HolderView holderView = null;
    private ArrayList<DetailsData> detailsOrd;
    private Context context;

    public DetailsAdapter(ArrayList<DetailsData> detailsOrd, Context context) {
        // ArrayList.clone is a shallow copy, so clearing or refilling the caller's list leaves
        // these rows unchanged, although the DetailsData objects themselves are shared.
        this.detailsOrd = (ArrayList<DetailsData>) detailsOrd.clone();
        this.context = context;
        System.gc();
    }

    /**
     * @param detailsOrd
     * @see 设置成交单
     */
    public void setDatas(ArrayList<DetailsData> detailsOrd) {
        this.detailsOrd = (ArrayList<DetailsData>) detailsOrd.clone();
        System.gc();
        // Needed after swapping the list so the view calls getCount and getView again; without it
        // the old rows stay on screen.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return detailsOrd.size();
    }

    @Override
    public Object getItem(int position) {
        return detailsOrd.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID names a different record after setDatas
        // reorders or shortens the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout, looks up its six TextViews once and keeps them in the
        // view's tag. A recycled row reads them back from the tag and skips findViewById.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.details_item, null);
            holderView.tvgoodsname = (TextView) convertView.findViewById(R.id.tv_details_name);
            holderView.tvgoodsid = (TextView) convertView.findViewById(R.id.tv_details_id);
            holderView.tvopenprice = (TextView) convertView.findViewById(R.id.tv_details_price);
            holderView.tvgoodsNum = (TextView) convertView.findViewById(R.id.tv_details_number);
            holderView.tvDirec = (TextView) convertView.findViewById(R.id.tv_details_dirct);
            holderView.openTime = (TextView) convertView.findViewById(R.id.tv_details_time);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        //成交单号
        holderView.tvgoodsname.setText(detailsOrd.get(position).getTradeNO());
        //商品号
        holderView.tvgoodsid.setText(detailsOrd.get(position).getCommodityID());
        //成交价
        holderView.tvopenprice.setText(detailsOrd.get(position).getTradePrice() + "");
        //成交数量
        holderView.tvgoodsNum.setText(detailsOrd.get(position).getTradeQuantity() + "");
        //买卖方向
        holderView.tvDirec.setText(Utils.getOrderDir(detailsOrd.get(position).getBuySell()));
        //成交时间
        holderView.openTime.setText(DateUtils.atTimeSplit(detailsOrd.get(position).getTradeTime()));
        return convertView;
    }

    private class HolderView {
        TextView tvgoodsname, tvgoodsid, tvopenprice, tvgoodsNum, tvDirec, openTime;
    }
}
