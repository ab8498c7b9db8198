/*
 * Binds historical trade records to list rows using the details_hist_item layout. It keeps a
 * shallow copy of the given list; setDatas replaces that copy and asks the view to redraw. Rows
 * reuse their TextViews through a holder stored in the view tag. Unlike the current-trade adapter,
 * the first column shows the order number, and the time column joins a separate date and time.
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
 * @ClassName DetailsHistoryAdapter
 * @Description 历史成交适配器
 *
 *          上层使用，负责对数据进行一些 格式转化，以及部分逻辑处理
 */
public class DetailsHistoryAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call before use, so no row state survives between calls.
     */
    private HolderView holderView = null;
    private ArrayList<DetailsData> detailsOrd;
    private Context context;

    public DetailsHistoryAdapter(ArrayList<DetailsData> detailsOrd, Context context) {
        // The shallow copy keeps later clears or refills of the caller's list from changing the
        // rows until setDatas is called.
        this.detailsOrd = (ArrayList<DetailsData>) detailsOrd.clone();
        this.context = context;
        System.gc();
    }

    /**
     * @param detailsOrd
     * @see 设置历史成交单
     */
    public void setDatas(ArrayList<DetailsData> detailsOrd) {
        this.detailsOrd = (ArrayList<DetailsData>) detailsOrd.clone();
        System.gc();
        // Without this the view keeps showing rows from the previous list.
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
        // The ID is just the position and does not follow a record across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row inflates the layout and looks up its views. A recycled row takes the
        // holder from its tag, which setTag stored when the row was first built.
        if (convertView == null) {

            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.details_hist_item, null);
            //成交单号
            holderView.tvgoodsname = (TextView) convertView.findViewById(R.id.tv_details_name);
            //商品号
            holderView.tvgoodsid = (TextView) convertView.findViewById(R.id.tv_details_id);
            //成交价
            holderView.tvopenprice = (TextView) convertView.findViewById(R.id.tv_details_price);
            //成交数量
            holderView.tvgoodsNum = (TextView) convertView.findViewById(R.id.tv_details_number);
            //买卖方向
            holderView.tvDirec = (TextView) convertView.findViewById(R.id.tv_details_dirct);
            //成交时间
            holderView.openTime = (TextView) convertView.findViewById(R.id.tv_details_time);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        //订单号
        holderView.tvgoodsname.setText(detailsOrd.get(position).getOrderNO());
        //商品号
        holderView.tvgoodsid.setText(detailsOrd.get(position).getCommodityID());
        //成交价
        holderView.tvopenprice.setText(detailsOrd.get(position).getTradePrice() + "");
        //成交数量
        holderView.tvgoodsNum.setText(detailsOrd.get(position).getTradeQuantity() + "");
        //买卖方向
        holderView.tvDirec.setText(Utils.getOrderDir(detailsOrd.get(position).getBuySell()));
        //成交时间
        holderView.openTime.setText(DateUtils.atDateSplit(detailsOrd.get(position).getDate()) + " " + DateUtils.atTimeSplit(detailsOrd.get(position).getTime()));
        return convertView;
    }

    private class HolderView {
        TextView tvgoodsname, tvgoodsid, tvopenprice, tvgoodsNum, tvDirec, openTime;
    }

}
