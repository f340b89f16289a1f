package com.kelin.scrollablepanel.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Stand-in for ScrollablePanel's adapter (the library is not served): the cells of a grid whose
 * row 0 and column 0 are headers, made and bound by row and column.
 */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public int getItemViewType(int row, int column) {
        return 0;
    }

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
