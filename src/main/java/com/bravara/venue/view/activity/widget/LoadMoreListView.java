/*
 * The list listens to its own scrolling and, when the last data row becomes visible, sets loading,
 * shows the footer content and calls the listener once. The caller must call loadMoreComplete when
 * its page arrives, or no further request fires. setCanLoading(false) stops new requests.
 */
package com.bravara.venue.view.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.fragmenttabhost_njlg.R;

/**
 * A ListView that asks for the next page when its last item comes into view, while loading is
 * allowed (setCanLoading(true)) and no load runs; loadMoreComplete() ends the running load. A
 * footer shows while a load runs.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private View footerContent;
    private OnRefreshListener listener;
    private boolean canLoading;
    private boolean loading;

    public interface OnRefreshListener {
        void onLoadingMore();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated against this list but not attached, so the footer gets list layout params;
        // addFooterView attaches it.
        View footer = LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
        footerContent = footer.findViewById(R.id.load_more_content);
        // The footer is not selectable and carries no data, yet it counts in totalItemCount, which
        // onScroll subtracts.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanLoading(boolean canLoading) {
        this.canLoading = canLoading;
    }

    public void loadMoreComplete() {
        loading = false;
        footerContent.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Data rows only: with 10 rows plus the footer, totalItemCount is 11 and items is 10.
        int items = totalItemCount - getFooterViewsCount();
        // Example: first 4 and 6 visible with 10 rows gives 10 >= 10, so a load starts; the
        // loading flag keeps the following scroll calls from starting more.
        if (canLoading && !loading && listener != null && items > 0
                && firstVisibleItem + visibleItemCount >= items) {
            loading = true;
            footerContent.setVisibility(View.VISIBLE);
            listener.onLoadingMore();
        }
    }
}
