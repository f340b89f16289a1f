/*
 * ListView-style adapter over a list of T that inflates rows from a subclass layout, keeps a
 * BaseListHolder in each row's tag and rebinds it with the row's item and position. Like the
 * recycler adapter it listens for MyEvent on RxBus, but here the subscription follows the data-set
 * observers: it starts in the constructor, ends when the observer count falls back to zero, and
 * starts again when an observer registers after that.
 */
package com.telsaro.baselib.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {
    /**
     * 源数据
     */
    private List<T> dataList;

    /**
     * context 全局变量，用于创建view
     */
    protected Context ctx;

    private LayoutInflater mInflater;

    private Subscription eventSub;//rxjava 事件订阅源

    /**
     * Counts registered DataSetObservers; it starts at zero even though the constructor has
     * already subscribed.
     */
    private int observers;//显示本适配器的列表数

    /**
     * Set only by the three-argument constructor; null otherwise.
     */
    public String from;

    public BaseListAdapter(List<T> dataList, Context ctx) {
        this.dataList = dataList;
        this.ctx = ctx;
        mInflater = LayoutInflater.from(ctx);
        onEvent();
    }

    public BaseListAdapter(List<T> dataList, Context ctx, String from) {
        this.dataList = dataList;
        this.ctx = ctx;
        this.from = from;
        mInflater = LayoutInflater.from(ctx);
        onEvent();
    }

    /**
     * rxjava 订阅
     */
    private void onEvent() {
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(
                        new Action1<MyEvent>() {
                            @Override
                            public void call(MyEvent o) {
                                onAdapterEvent(o);
                            }
                        }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("BaseListAdapter", throwable.toString());
                    }
                }
                );
    }

    /**
     * A list that shows this adapter registers here. Once none does (each let go of it, or its
     * window is gone with its screen) the bus subscription ends; the next to register starts it
     * again.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // The post-increment compares the old count, so only the first observer after zero can
        // resubscribe, and only once the earlier subscription has ended.
        if (observers++ == 0 && eventSub.isUnsubscribed()) {
            onEvent();
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        if (--observers == 0) {
            eventSub.unsubscribe();
        }
    }

    /**
     * rxjava MyEvent 事件处理
     *
     * @param myEvent
     */
    void onAdapterEvent(MyEvent myEvent) {

    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView index the list directly, so it must be
        // non-null whenever the count is above zero.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListHolder<T> holder = null;
        // A recycled view already carries its holder in the tag, so inflation and setHolder run
        // only for new views.
        if (convertView == null) {
            final int mType = getItemViewType(position);
            convertView = mInflater.inflate(setItemView(mType), parent, false);
            holder = setHolder(convertView, mType);
            convertView.setTag(holder);
        } else {
            holder = (BaseListHolder<T>) convertView.getTag();
        }

        // Written on every call because a recycled holder may last have shown another row.
        holder.postion = position;
        holder.bindData(dataList.get(position));
        return convertView;

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * @return 总的 项数
     */
    @Override
    public int getViewTypeCount() {
        // One view type, matching getItemViewType's default of 0; more types would need
        // getItemViewType changed as well.
        return 1;
    }


    /**
     * 移除数据 position
     *
     * @param position adapter position
     */
    protected void removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            // No notify is issued here; the caller must call notifyDataSetChanged for the list to
            // redraw.
            dataList.remove(position);
        }
    }


    protected List<T> getDataList() {
        return dataList;
    }

    protected abstract BaseListHolder<T> setHolder(View itemView, int itemViewType);

    protected abstract int setItemView(int itemViewType);
}
