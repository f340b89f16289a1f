/*
 * Binds Record items into the shared venue_list_item layout: init finds the title, time and amount
 * views once per holder, and bindData writes the pay way after a 充值 label, the creation time and
 * the credited amount.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.adapter.BaseListAdapter;
import com.telsaro.baselib.adapter.BaseListHolder;
import com.bravara.venue.model.Record;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One row per recharge: pay way, time and amount.
 */
public class RecordAdapter extends BaseListAdapter<Record> {

    public RecordAdapter(List<Record> dataList, Context ctx) {
        super(dataList, ctx);
    }

    @Override
    protected int setItemView(int position) {
        return R.layout.venue_list_item;
    }

    @Override
    protected BaseListHolder<Record> setHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseListHolder<Record> {
        TextView title;
        TextView time;
        TextView amount;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init() {
            title = (TextView) itemView.findViewById(R.id.item_title);
            time = (TextView) itemView.findViewById(R.id.item_time);
            amount = (TextView) itemView.findViewById(R.id.item_amount);
        }

        @Override
        protected void bindData(Record item) {
            super.bindData(item);
            // Two spaces separate the label from the pay way, giving for example 充值  支付宝.
            title.setText("充值  " + item.getPayType());
            time.setText(item.getCreateTime());
            // The plus sign marks money coming in; ######0.00 gives two decimals, so 100 shows
            // +￥100.00.
            amount.setText("+￥" + new DecimalFormat("######0.00").format(item.getAmount()));
        }
    }
}
