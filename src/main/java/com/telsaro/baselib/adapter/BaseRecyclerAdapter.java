package com.telsaro.baselib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/*
  Item 点击事件 支持
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * BaseAdapter.setOnRecyclerListener sets its own listener field, not this one. The two are
     * independent.
     */
    public OnRecyclerViewListener onRecyclerViewListener;

    protected void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }


    /**
     * @param parent
     * @param viewType
     * @return viewType 设置HOLDER
     */
    @Override
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * @param holder
     * @param position 绑定数据
     */
    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * @return 总的 项数
     */
    @Override
    public abstract int getItemCount();

    /**
     * Item 单项点击事件
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position);

        /**
         * Return true to mark the long click as handled and stop further handling.
         */
        boolean onItemLongClick(int position);
    }

}
