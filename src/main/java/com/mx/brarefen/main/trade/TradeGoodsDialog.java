/*
 * Shows a titleless dialog listing goods names and reports the tapped name through
 * onSignGoodsListener. The list is built in the constructor, so the dialog is ready once
 * constructed. Tapping a row calls any registered listener and then dismisses; the cancel text
 * only dismisses.
 */
package com.mx.brarefen.main.trade;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.brarefen.R;

import java.util.ArrayList;
import java.util.List;

public class TradeGoodsDialog extends Dialog {
    private Context context;

    private onSignGoodsListener goodslistener;

    private List<String> listGoods;

    private ListView goodsListView;
    private TextView tvCancel;

    public TradeGoodsDialog(ArrayList<String> listGoods,
                            Context context) {
        super(context);
        this.context = context;
        // Kept by reference and passed to the adapter, so the rows follow this list.
        this.listGoods =listGoods;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_goods_dialog, null);
        // Must precede setContentView; Android rejects window features requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        goodsListView = (ListView) view.findViewById(R.id.tas_deposit_banks);
        goodsListView.setAdapter(new SignBanksListAdapter(listGoods));

        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The name is read back from the adapter, so it is exactly the text shown. A null
                // listener is skipped, but the dialog still closes.
                String goods  = (String) goodsListView.getItemAtPosition( position);
                if (goodslistener!=null){
                    goodslistener.onChoiceGoods( goods);
                  }
                dismiss();
            }
        });

        tvCancel = (TextView) view.findViewById(R.id.dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public onSignGoodsListener getGoodslistener() {
        return goodslistener;
    }

    public void setGoodslistener( onSignGoodsListener  goodslistener) {
        this.goodslistener = goodslistener;
    }

    public interface onSignGoodsListener {
        void onChoiceGoods(String goods);
    }

    private class SignBanksListAdapter extends BaseAdapter {
        private List<String> listGoods;
        /**
         * Reassigned on every getView call and only used inside that call.
         */
        private HolderView holderView = null;

        public SignBanksListAdapter(List<String> listGoods) {
            this.listGoods = listGoods;
        }

        @Override
        public int getCount() {
            return listGoods.size();
        }

        @Override
        public Object getItem(int position) {
            return listGoods.get(position);
        }

        /**
         * 通过findviewbyid进行关联初始化
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New rows are inflated once and keep their TextView in the tag; recycled rows reuse
            // it rather than searching again.
            if (convertView == null) {
                holderView = new HolderView();
                convertView = LayoutInflater.from(context).inflate(R.layout.goods_dialog_item, null);
                holderView.textView = (TextView) convertView.findViewById(R.id.goods_item);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            Object object = getItem(position);
            holderView.textView.setText(object.toString());
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class HolderView {
            TextView textView;
        }
    }

}
