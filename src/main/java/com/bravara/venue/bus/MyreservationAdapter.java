/*
 * Binds Myreservation orders into venue_list_item rows, the layout the purchase and recharge lists
 * also use, plus a state field. init finds the four views once per holder; bindData writes the
 * title, the time, a two-decimal amount and a state label taken from isCancel and payStatus.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.adapter.BaseListAdapter;
import com.telsaro.baselib.adapter.BaseListHolder;
import com.bravara.venue.model.Myreservation;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One row per order: place type, order time, amount and its state (cancelled, unpaid or paid).
 */
public class MyreservationAdapter extends BaseListAdapter<Myreservation> {

    public MyreservationAdapter(List<Myreservation> dataList, Context ctx) {
        super(dataList, ctx);
    }

    @Override
    protected int setItemView(int position) {
        return R.layout.venue_list_item;
    }

    /**
     * Narrows the base getItem result to Myreservation, so click handlers can read the order
     * without a cast.
     */
    @Override
    public Myreservation getItem(int position) {
        return (Myreservation) super.getItem(position);
    }

    @Override
    protected BaseListHolder<Myreservation> setHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseListHolder<Myreservation> {
        TextView title;
        TextView time;
        TextView amount;
        TextView state;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init() {
            title = (TextView) itemView.findViewById(R.id.item_title);
            time = (TextView) itemView.findViewById(R.id.item_time);
            amount = (TextView) itemView.findViewById(R.id.item_amount);
            state = (TextView) itemView.findViewById(R.id.item_state);
        }

        @Override
        protected void bindData(Myreservation item) {
            super.bindData(item);
            title.setText(item.getPlaceType());
            time.setText(item.getCreateTime());
            // ######0.00 always prints two decimals and at least one integer digit: 5.5 becomes
            // ￥5.50 and 0 becomes ￥0.00.
            amount.setText("￥" + new DecimalFormat("######0.00").format(item.getAmount()));
            // isCancel 0 is a cancelled order; pay status 0 and 2 are unpaid.
            if (item.getIsCancel() == 0) {
                // Cancellation is tested first, so a cancelled order reads 已取消 even when its
                // payStatus says paid.
                state.setText("已取消");
            } else if (item.getPayStatus() == 0 || item.getPayStatus() == 2) {
                state.setText("待支付");
            } else {
                // Any payStatus other than 0 or 2, such as 1, ends up here.
                state.setText("已支付");
            }
        }
    }
}
