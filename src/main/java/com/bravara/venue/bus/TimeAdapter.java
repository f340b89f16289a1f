/*
 * Shows Time items in activity_venue_item views and marks the chosen one. onBindViewHolder fills
 * each item's two texts and sets colours from its ischoose flag. Each ViewHolder reports taps on
 * its item layout by posting its position on the RxBus under Constants.POST_TIMEADAPTER.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.adapter.BaseAdapter;
import com.telsaro.baselib.adapter.BaseHolder;
import com.telsaro.baselib.adapter.BaseRecyclerAdapter;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.jakewharton.rxbinding.view.RxView;
import com.bravara.venue.model.Time;
import com.bravara.venue.util.Constants;

import rx.functions.Action1;

public class TimeAdapter extends BaseAdapter<Time> {
    @Override
    public int setItemLayout(int viewType) {
        return R.layout.activity_venue_item;
    }

    @Override
    public BaseHolder setItemHolder(View v, int viewType) {
        return new ViewHolder(v,ctx);
    }

    @Override
    public void onBindViewHolder(BaseHolder viewHolder, int position) {
        ViewHolder holder= (ViewHolder) viewHolder;
        // getData and ctx are inherited from BaseAdapter; ctx must be set before binding, since
        // both branches read colours through it.
        Time t=getData(position);
        holder.week.setText(t.getDate());
        holder.day.setText(t.getDataDate());
        // Only the exact string "1" counts as chosen. Both branches set all three colours, so a
        // holder that last showed a chosen item does not keep its highlight.
        if (t.getIschoose().equals("1")){
            holder.xian.setBackgroundColor(ContextCompat.getColor(ctx,R.color.zise));
            holder.week.setTextColor(ContextCompat.getColor(ctx,R.color.zise));
            holder.day.setTextColor(ContextCompat.getColor(ctx,R.color.zise));
        }else {
            holder.xian.setBackgroundColor(ContextCompat.getColor(ctx,com.telsaro.baselib.R.color.white));
            holder.week.setTextColor(ContextCompat.getColor(ctx,com.telsaro.baselib.R.color.text_level3));
            holder.day.setTextColor(ContextCompat.getColor(ctx,com.telsaro.baselib.R.color.text_level2));
        }
    }

    class ViewHolder extends BaseHolder{

        @BindView(R.id.week)
        TextView week;
        @BindView(com.telsaro.baselib.R.id.day)
        TextView day;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.xian)
        TextView xian;

        public ViewHolder(View itemView, Context ctx) {
            super(itemView, ctx);
            // Relies on item already being bound when super returns. position is read when the
            // click fires, so the event carries the holder's position at that moment.
            RxView.clicks(item).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    RxBus.getDefault().post(new MyEvent(Constants.POST_TIMEADAPTER,position));
                }
            });
        }

        /**
         * Returns null: this holder reports taps only through the RxBus subscription in the
         * constructor.
         */
        @Override
        public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
            return null;
        }
    }
}
