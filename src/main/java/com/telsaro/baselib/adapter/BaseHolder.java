/*
 * RecyclerView holder that binds annotated views with ButterKnife and treats the item view as the
 * row's clickable root. The adapter calls setPosition on each bind, which stores the position,
 * fetches the subclass's listener and registers this holder for click and long-click; those then
 * report the stored position to that listener, if there is one.
 */
package com.telsaro.baselib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 该类需要 {@link ButterKnife} 依赖库
 * 已实现 ButterKnife.bind(this, itemView);
 * root_layout (ViewGroup) itemView
 */
public abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {
    private ViewGroup root_layout;

    public int position;
    private BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener;
    protected Context ctx;

    public BaseHolder(View itemView, Context ctx) {
        super(itemView);
        this.ctx = ctx;
        // The cast requires the item view to be a ViewGroup; a layout whose root is a plain View
        // throws ClassCastException here.
        this.root_layout = (ViewGroup) itemView;
        ButterKnife.bind(this, itemView);
    }

    public void setPosition(int position) {
        this.position = position;
        // Fetched again on each bind, so it replaces any listener passed to
        // setOnRecyclerViewListener earlier.
        onRecyclerViewListener = getOnRecyclerViewListener();
        if (root_layout != null) {
            root_layout.setOnClickListener(this);
            root_layout.setOnLongClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        if (onRecyclerViewListener != null) {
            onRecyclerViewListener.onItemClick(position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Without a listener it returns false, so the long press is not consumed.
        return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
    }


    public void setOnRecyclerViewListener(BaseRecyclerAdapter.OnRecyclerViewListener onRecyclerViewListener) {
        this.onRecyclerViewListener = onRecyclerViewListener;
        if (root_layout != null) {
            root_layout.setOnClickListener(this);
        }
    }

    /**
     * @return 单项点击事件
     */
    public abstract BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener();

}
