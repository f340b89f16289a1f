/*
 * Checks LoadMoreListView's load trigger: with only two rows on an 800-pixel-high view its end is
 * always in sight, so every layout pass is a chance to load. It must not call the refresh listener
 * before setCanLoading(true). It must call it once across repeated layouts while a load is
 * pending, and again after loadMoreComplete.
 */
package com.bravara.venue.view.activity.widget;

import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {
    private static void layOut(View v) {
        // requestLayout followed by an exact 480 by 800 measure and layout forces a full layout
        // pass each time, with no window attached.
        v.requestLayout();
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    @Test
    public void endInViewLoadsOnceWhileAllowedUntilComplete() {
        LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        final int[] loads = {0};
        list.setOnRefreshListener(() -> loads[0]++);
        layOut(list);
        assertEquals(0, loads[0]);
        list.setCanLoading(true);
        // Two layout passes but one load: the pending load blocks a second call until
        // loadMoreComplete.
        layOut(list);
        layOut(list);
        assertEquals(1, loads[0]);
        list.loadMoreComplete();
        layOut(list);
        assertEquals(2, loads[0]);
    }
}
