/*
 * Drives pull-to-refresh and load-more from a few flags. While the first row is on screen, touch
 * moves grow the zero-height header by half the finger's travel. On release past 60 dp the header
 * sticks at 60 dp and onRefresh is called; stopRefresh then collapses it. Reaching the end in
 * onScroll and tapping the footer both go through startLoadMore, which calls onLoadMore once until
 * stopLoadMore. Without a listener, pulls spring back and load-more does nothing.
 */
package library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a refresh header at position 0, pulled down from the top, and a load-more footer
 * at the end: reaching the end, or a tap on the footer, asks the listener for more until
 * stopLoadMore. Neither header nor footer is an item for OnItemClickListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private static final int REFRESH_HEIGHT = 60;
    private TextView header;
    private TextView footer;
    private IXListViewListener listener;
    private boolean pullLoad;
    /**
     * loading and refreshing each block a second request of their kind until the matching stop
     * method clears them.
     */
    private boolean loading;
    private boolean refreshing;
    private boolean atEnd;
    /**
     * Raw y of the previous touch event; it stays -1 until the first ACTION_DOWN.
     */
    private float lastY = -1;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // The header's layout height is the only thing touch handling changes; zero keeps it
        // invisible.
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, dp(12), 0, dp(12));
        footer.setText("查看更多");
        footer.setVisibility(GONE);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Disabling hides the footer and makes startLoadMore refuse, but it does not clear a load
     * already in progress.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("查看更多");
    }

    private void startLoadMore() {
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is taken from the previous event, not from the down event, so each
                // move adds only its own travel.
                float dy = ev.getRawY() - lastY;
                int height = header.getLayoutParams().height;
                lastY = ev.getRawY();
                // A downward move, or any move while the header is open, resizes it; an upward
                // move therefore shrinks an open header before the list scrolls. Returning true
                // keeps ListView from scrolling during the pull.
                if (!refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    // Half the finger travel: a 40 px drag adds 20 px, and the height is clamped
                    // at 0.
                    setHeaderHeight(Math.max(0, height + (int) (dy / 2)));
                    // The label tests the height from before this move, so it switches one event
                    // late.
                    header.setText(height > dp(REFRESH_HEIGHT) ? "松开刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At density 2 the threshold is 120 px: a 130 px header starts a refresh and
                // settles at 120 px, while a 100 px header springs back to 0.
                if (!refreshing && header.getLayoutParams().height > dp(REFRESH_HEIGHT) && listener != null) {
                    refreshing = true;
                    setHeaderHeight(dp(REFRESH_HEIGHT));
                    header.setText("正在刷新...");
                    listener.onRefresh();
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when the last visible position reaches the total; the second test
        // stops a list holding only header and footer from counting.
        boolean end = firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // atEnd limits the load to the moment the end is first reached, so repeated scroll
        // callbacks there start nothing new.
        if (end && !atEnd) {
            startLoadMore();
        }
        atEnd = end;
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private int dp(int value) {
        // The cast truncates, so 12 dp at density 1.5 is 18 px and 60 dp at 0.75 is 45 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
