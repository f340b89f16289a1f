/*
 * Binds Cart rows into venue_pow_item cells. Each holder finds its three text views and the delete
 * control once in init, then bindData fills them for each row. Deleting goes through RxBus rather
 * than a callback, so the adapter holds no reference to its screen.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.adapter.BaseListAdapter;
import com.telsaro.baselib.adapter.BaseListHolder;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.bravara.venue.model.Cart;
import com.bravara.venue.util.Constants;

import java.util.List;

/**
 * Rows of the cart popup: place, date and time, price; a row's delete posts MyEvent(1006, row),
 * which VenueActivity handles.
 */
public class CardPowAdapter extends BaseListAdapter<Cart> {
    public CardPowAdapter(List<Cart> dataList, Context ctx) {
        super(dataList, ctx);
    }

    @Override
    protected int setItemView(int itemViewType) {
        return R.layout.venue_pow_item;
    }

    @Override
    protected BaseListHolder<Cart> setHolder(View itemView, int itemViewType) {
        return new ViewHolder(itemView);
    }

    class ViewHolder extends BaseListHolder<Cart> {
        TextView place;
        TextView time;
        TextView money;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init() {
            place = (TextView) itemView.findViewById(R.id.place);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
            itemView.findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postion is read when the click happens, not when the listener is made, so
                    // the event carries whatever position the holder has at that moment.
                    RxBus.getDefault().post(new MyEvent(Constants.POST_DEL, postion));
                }
            });
        }

        @Override
        protected void bindData(Cart item) {
            super.bindData(item);
            // Place type and place name are joined with one space; money is shown as stored, since
            // the cart keeps it already formatted.
            place.setText(item.getPlaceType() + " " + item.getAddress());
            time.setText(item.getData() + " " + item.getTime());
            money.setText(item.getMoney());
        }
    }
}
