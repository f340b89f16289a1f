/*
 * Binds Reservation lines into reservation_item cells. Each holder finds its views and wires its
 * delete control once in init; bindData fills the date, place and price, and shows or hides delete
 * by the detailPage flag, which the screen sets through setDetailPage. A delete is only reported
 * over RxBus, so whatever listens on the bus decides what happens to the line.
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
import com.bravara.venue.model.Reservation;
import com.bravara.venue.util.Constants;

import java.text.DecimalFormat;
import java.util.List;

/**
 * One line per booked slot: date and time, place, price. On a new booking each line has a delete
 * that posts bus event 1000 with its position; an order's detail page has none.
 */
public class ReservationAdapter extends BaseListAdapter<Reservation> {
    /**
     * False by default, so the delete control shows unless setDetailPage(true) is called.
     */
    private boolean detailPage;

    public ReservationAdapter(List<Reservation> dataList, Context ctx) {
        super(dataList, ctx);
    }

    public void setDetailPage(boolean detailPage) {
        // No redraw happens here, so call it before the rows bind or refresh the list afterwards.
        this.detailPage = detailPage;
    }

    @Override
    protected int setItemView(int position) {
        return R.layout.reservation_item;
    }

    @Override
    public Reservation getItem(int position) {
        return (Reservation) super.getItem(position);
    }

    @Override
    protected BaseListHolder<Reservation> setHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseListHolder<Reservation> {
        TextView date;
        TextView place;
        TextView price;
        TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void init() {
            date = (TextView) itemView.findViewById(R.id.item_date);
            place = (TextView) itemView.findViewById(R.id.item_place);
            price = (TextView) itemView.findViewById(R.id.item_price);
            delete = (TextView) itemView.findViewById(R.id.item_del);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // postion is read at click time, so the event names the line the holder shows
                    // when it is tapped.
                    RxBus.getDefault().post(new MyEvent(Constants.POST_UNCHECK, postion));
                }
            });
        }

        @Override
        protected void bindData(Reservation item) {
            super.bindData(item);
            date.setText(item.getData() + "  " + item.getReserveDate());
            place.setText(item.getPlaceType() + "  " + item.getPlaceName());
            // ######0.00 always prints two decimals: 30 shows ￥30.00 and 12.5 shows ￥12.50.
            price.setText("￥" + new DecimalFormat("######0.00").format(item.getRecordAmount()));
            // Visibility is set on every bind, so a reused holder follows the current flag.
            delete.setVisibility(detailPage ? View.GONE : View.VISIBLE);
        }
    }
}
