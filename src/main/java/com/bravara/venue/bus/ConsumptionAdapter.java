/*
 * Fills venue_list_item rows from Consumption items: the holder looks up the title, time and
 * amount views once in init, and bindData writes the place name, spend time and amount for each
 * row.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.adapter.BaseListAdapter;
import com.telsaro.baselib.adapter.BaseListHolder;
import com.bravara.venue.model.Consumption;

import java.util.List;

/**
 * One row per purchase: place, time and amount.
 */
public class ConsumptionAdapter extends BaseListAdapter<Consumption> {

    public ConsumptionAdapter(List<Consumption> dataList, Context ctx) {
        super(dataList, ctx);
    }

    /**
     * Every row uses the same layout whatever its position.
     */
    @Override
    protected int setItemView(int position) {
        return R.layout.venue_list_item;
    }

    @Override
    protected BaseListHolder<Consumption> setHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseListHolder<Consumption> {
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
        protected void bindData(Consumption item) {
            super.bindData(item);
            title.setText(item.getPlaceName());
            time.setText(item.getSpendTime());
            // The amount gets the ￥ prefix and no DecimalFormat, unlike the other lists, so it
            // appears exactly as getSpendAmount's value turns into text.
            amount.setText("￥" + item.getSpendAmount());
        }
    }
}
