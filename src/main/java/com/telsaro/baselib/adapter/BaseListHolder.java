/*
 * Base for list row holders: binds annotated views with ButterKnife, then calls the init hook, and
 * keeps the last item and position the adapter gave it.
 */
package com.telsaro.baselib.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class BaseListHolder<T> {
    protected View itemView;

    protected T item;

    protected int postion;

    protected BaseListHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
        init();
    }

    protected void init() {
    }

    protected void bindData(T item) {
        this.item = item;
    }

}
