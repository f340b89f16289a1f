/*
 * Shows a list of Card items, one activity_card_item row each, through the base list adapter. The
 * adapter supplies the layout and a ViewHolder, and the holder's bindData fills the row's texts
 * and picks backgrounds from the card's status.
 */
package com.bravara.venue.bus;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.adapter.BaseListAdapter;
import com.telsaro.baselib.adapter.BaseListHolder;
import com.bravara.venue.model.Card;

import java.util.List;

public class CardAdapter extends BaseListAdapter<Card>{
    public CardAdapter(List<Card> dataList, Context ctx) {
        super(dataList, ctx);
    }

    @Override
    protected int setItemView(int position) {
        return R.layout.activity_card_item;
    }

    /**
     * Narrows the base item to Card with a cast, so the list passed in must hold only Card
     * objects.
     */
    @Override
    public Card getItem(int position) {
        return (Card) super.getItem(position);
    }

    @Override
    protected BaseListHolder<Card> setHolder(View view, int viewType) {
        return new ViewHolder(view);
    }
    class ViewHolder extends BaseListHolder<Card> {

        @BindView(R.id.logo)
        TextView logo;
        @BindView(R.id.term)
        TextView term;
        @BindView(R.id.card)
        TextView card;
        @BindView(com.telsaro.baselib.R.id.time)
        TextView time;
        ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindData(Card item) {
            super.bindData(item);
            // -1 means the card has no time limit
            time.setText("剩余时间:"+(item.getOverage()==-1 ?"不限时":item.getOverage()+"小时"));
            term.setText("有效期至："+item.getEndTime());
            card.setText(item.getName());
            // Status 1 sets the card_blue background and hides the logo; 2 and 3 show the logo
            // with different images over card_hui. Any other status changes neither view, so the
            // row keeps whatever background and logo visibility it already had.
            switch (item.getStatus()){
                case 1:
                    card.setBackgroundResource(R.drawable.card_blue);
                    logo.setVisibility(View.GONE);
                    break;
                case 2:
                    logo.setVisibility(View.VISIBLE);
                    logo.setBackgroundResource(R.drawable.yishiyong);
                    card.setBackgroundResource(R.drawable.card_hui);
                    break;
                case 3:
                    logo.setVisibility(View.VISIBLE);
                    logo.setBackgroundResource(R.drawable.yishixiao);
                    card.setBackgroundResource(R.drawable.card_hui);
                    break;
                default:
                    break;
            }
        }
    }
}
