/*
 * Generic RecyclerView adapter over a list of T: subclasses give a layout id per view type, a
 * BaseHolder for the inflated view and the binding for each position, while this class inflates
 * rows, sets the holder's position before each bind and keeps the count in step with the list.
 * Construction also subscribes to every MyEvent posted on RxBus and hands each to onAdapterEvent;
 * that subscription lasts until unSubscribe is called, so the owner should call it when the
 * adapter is discarded.
 */
package com.telsaro.baselib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 1.初始化泛型类,之后不可更改
 * 2.调用该类的setDataList 方法填充数据
 *
 * @param <T>
 */
public abstract class BaseAdapter<T> extends BaseRecyclerAdapter {

    /**
     * 源数据
     */
    private List<T> dataList = new ArrayList<>();
    /**
     * context 全局变量，用于创建view
     */
    protected Context ctx;

    /**
     * Set in the constructor; unSubscribe checks it for null and for an earlier unsubscribe, so a
     * second call does nothing.
     */
    protected Subscription eventSub;//rxjava 事件订阅源


    protected OnRecyclerViewListener listener;


    protected BaseAdapter() {
        onEvent();
    }

    //创建View
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the parent on each inflate, so ctx stays null until the first
        // row is created.
        ctx = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(ctx).inflate(setItemLayout(viewType), parent, false);
        return setItemHolder(v, viewType);
    }

    /**
     * 订阅
     */
    private void onEvent() {
        eventSub = RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(new Action1<MyEvent>() {
                    @Override
                    public void call(MyEvent o) {
                        onAdapterEvent(o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors on the bus stream are only logged; after one, RxJava ends the
                        // subscription and no further events arrive.
                        Log.e("BaseAdapter", throwable.toString());
                    }
                });
    }

    /**
     * 取消订阅
     */
    protected void unSubscribe() {
        if (eventSub != null && !eventSub.isUnsubscribed()) {
            eventSub.unsubscribe();
        }
    }

    /**
     * rxjava MyEvent 事件处理
     *
     * @param event
     */
    protected void onAdapterEvent(MyEvent event) {

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from setItemHolder, which returns BaseHolder, so this cast holds;
        // setPosition runs before the subclass bind so click handlers report the current position.
        BaseHolder viewHolder = (BaseHolder) holder;
        viewHolder.setPosition(position);

        //处理 数据绑定
        onBindViewHolder(viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, which setDataList accepts.
        return dataList != null ? dataList.size() : 0;
    }


    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        // Stores the caller's list object itself, so the caller's later edits to it change the
        // rows once a notify is issued.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 移除数据 position
     *
     * @param position adapter position
     */
    public void removeItem(int position) {
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
        }
    }

    /**
     * @param item 添加item
     */
    public void addItem(T item) {
        if (item != null) {
            dataList.add(item);
            // The count after the add minus one is the new item's index: a list of 3 grows to 4
            // and position 3 is reported.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * @param position
     * @return 根据position 获取数据
     */
    public T getData(int position) {
        if (position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }
        // Positions below zero or at least the size give null instead of throwing.
        return null;
    }

    public void setOnRecyclerListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }

    /**
     * viewHolder 数据绑定
     *
     * @param holder
     * @param position
     */
    public abstract void onBindViewHolder(BaseHolder holder, int position);

    /**
     * @return 指定布局
     */
    public abstract int setItemLayout(int viewType);

    /**
     * @param item     绑定viewHolder
     * @param viewType 布局类型
     * @return
     */
    public abstract BaseHolder setItemHolder(View item, int viewType);


}
