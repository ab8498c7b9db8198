/*
 * Supplies rows for a list of bank orders, one gold_today_item view per BankOrder. The adapter
 * works on its own shallow copy of the list passed to the constructor or to setDatas. Changes to
 * the caller's list appear only after setDatas, which also calls notifyDataSetChanged to redraw
 * the list. getView reuses recycled rows through a holder kept in each view's tag, and fills six
 * text fields from the order at that position.
 */
package com.mx.brarefen.main.more.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mx.brarefen.R;
import com.mx.brarefen.global.utils.Utils;
import com.mx.brarefen.main.more.datas.BankOrder;

import java.util.ArrayList;

public class TodayBankAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reassigned on every getView call; it carries only the current row's views within that call.
     */
    private HolderView holderView = null;

    private ArrayList<BankOrder> bankOrders;

    public TodayBankAdapter(ArrayList<BankOrder> datas, Context context) {
        // clone copies the list but not the BankOrder objects, so a change made inside an order
        // still shows the next time its row is drawn.
        this.bankOrders = (ArrayList<BankOrder>) datas.clone();
        this.context = context;
        System.gc();
    }

    public void setDatas(ArrayList<BankOrder> datas) {
        this.bankOrders = (ArrayList<BankOrder>) datas.clone();
        System.gc();
        // Tells the attached list to query getCount and getView again against the new copy.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bankOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return bankOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with an order when setDatas reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holderView = new HolderView();
            // Inflated without a parent, so layout_* attributes on the layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.gold_today_item, null);
            holderView.tvgoldliushui = (TextView) convertView.findViewById(R.id.tv_today_liushui);
            holderView.tvgoodstime = (TextView) convertView.findViewById(R.id.tv_today_shijian);
            holderView.tvgoldNub = (TextView) convertView.findViewById(R.id.tv_today_price);
            holderView.tvgolddirec = (TextView) convertView.findViewById(R.id.tv_today_direct);
            holderView.tvgoldstatus = (TextView) convertView.findViewById(R.id.tv_today_status);
            holderView.tvgoldRemark = (TextView)convertView.findViewById(R.id.mx_bank_remark);
            // The holder is stored in the tag so that recycled rows can skip the findViewById
            // lookups.
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Appending "" turns each value into text, so a null field is shown as "null".
        holderView.tvgoldliushui.setText(bankOrders.get(position).getBankOrderId() + "");
        holderView.tvgoodstime.setText(bankOrders.get(position).getCreatedate() + "");
        holderView.tvgoldNub.setText(bankOrders.get(position).getPrice() + "");
        // Order type and status pass through the Utils helpers before they are displayed, while
        // the other fields are shown as stored.
        holderView.tvgolddirec.setText(Utils.getGoldDirec(bankOrders.get(position).getOrdertype()) + "");
        holderView.tvgoldstatus.setText(Utils.getGoldStatus(bankOrders.get(position).getStatus()) + "");
        holderView.tvgoldRemark.setText(bankOrders.get(position).getRemark()+"");
        return convertView;
    }

    private class HolderView {
        TextView tvgoldliushui, tvgoodstime, tvgoldNub, tvgolddirec, tvgoldstatus,tvgoldRemark;
    }
}
