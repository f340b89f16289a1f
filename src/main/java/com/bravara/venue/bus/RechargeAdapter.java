/*
 * Shows Charge amounts as recharge_item cells and marks one as chosen. The screen calls
 * setCheckItem with a position; the adapter stores it and redraws, and each holder's bindData
 * compares its own position with it to pick the selected state and the text color.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.adapter.BaseListAdapter;
import com.telsaro.baselib.adapter.BaseListHolder;
import com.bravara.venue.model.Charge;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One cell per recharge amount; setCheckItem marks the chosen one.
 */
public class RechargeAdapter extends BaseListAdapter<Charge> {
    /**
     * -1 matches no position, so no cell is marked until setCheckItem is called.
     */
    private int checkItem = -1;

    public RechargeAdapter(List<Charge> dataList, Context ctx) {
        super(dataList, ctx);
    }

    public void setCheckItem(int checkItem) {
        this.checkItem = checkItem;
        // Redrawing every row is what clears the mark from the previously chosen cell.
        notifyDataSetChanged();
    }

    @Override
    protected int setItemView(int position) {
        return R.layout.recharge_item;
    }

    @Override
    public Charge getItem(int position) {
        return (Charge) super.getItem(position);
    }

    @Override
    protected BaseListHolder<Charge> setHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseListHolder<Charge> {
        TextView money;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init() {
            money = (TextView) itemView.findViewById(R.id.item_amount);
        }

        @Override
        protected void bindData(Charge item) {
            super.bindData(item);
            boolean checked = postion == checkItem;
            // ######0.## drops zero decimals: 50.0 shows 50元 and 49.5 shows 49.5元.
            money.setText(new DecimalFormat("######0.##").format(item.getMoney()) + "元");
            money.setSelected(checked);
            money.setTextColor(ContextCompat.getColor(ctx, checked ? R.color.white : R.color.text_level1));
        }
    }
}
