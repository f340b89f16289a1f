/*
 * Builds a view for every cell at once and recycles none, unlike ScrollablePanel, which lays its
 * cells out with RecyclerViews; here the header row and column also scroll away with the grid,
 * where the library keeps them pinned in place.
 */
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for ScrollablePanel (the library is not served): lays out every cell of its adapter as
 * a grid that scrolls both ways, row 0 and column 0 being the adapter's headers, and binds every
 * cell again on notifyDataSetChanged.
 */
public class ScrollablePanel extends ScrollView {
    private final LinearLayout grid;
    private PanelAdapter adapter;
    private RecyclerView.ViewHolder[][] holders = new RecyclerView.ViewHolder[0][0];

    public ScrollablePanel(Context context) {
        this(context, null);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        HorizontalScrollView across = new HorizontalScrollView(context);
        grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        across.addView(grid);
        addView(across);
    }

    public void setPanelAdapter(PanelAdapter adapter) {
        this.adapter = adapter;
        grid.removeAllViews();
        holders = new RecyclerView.ViewHolder[adapter.getRowCount()][adapter.getColumnCount()];
        for (int r = 0; r < holders.length; r++) {
            LinearLayout row = new LinearLayout(getContext());
            grid.addView(row);
            for (int c = 0; c < holders[r].length; c++) {
                holders[r][c] = adapter.onCreateViewHolder(row, adapter.getItemViewType(r, c));
                row.addView(holders[r][c].itemView);
            }
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (adapter == null) {
            return;
        }
        if (holders.length != adapter.getRowCount()
                || (holders.length > 0 && holders[0].length != adapter.getColumnCount())) {
            setPanelAdapter(adapter);
            return;
        }
        for (int r = 0; r < holders.length; r++) {
            for (int c = 0; c < holders[r].length; c++) {
                adapter.onBindViewHolder(holders[r][c], r, c);
            }
        }
    }
}
