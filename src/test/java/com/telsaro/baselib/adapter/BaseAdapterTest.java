/*
 * Exercises the shared adapter bases without real screens, inflating rows into a bare FrameLayout.
 * Rows, a BaseAdapter subclass, covers list editing, binding a RecyclerView holder and routing
 * clicks and long clicks to the listener by position. An anonymous BaseListAdapter covers ListView
 * row binding, reuse of a passed-in row and out-of-range removal. A last test ties a list
 * adapter's RxBus subscription to the life of the activity it was given.
 */
package com.telsaro.baselib.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {
    /**
     * Parent for every row inflated below; it is never shown.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    /**
     * Binds position text into text1 of the two-line system row. Its holder returns the field
     * named listener, which the click test expects to be the one given to setOnRecyclerListener.
     */
    static class Rows extends BaseAdapter<String> {
        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(getData(position));
        }

        @Override
        public int setItemLayout(int viewType) {
            return android.R.layout.simple_list_item_2;
        }

        @Override
        public BaseHolder setItemHolder(View item, int viewType) {
            return new BaseHolder(item, item.getContext()) {
                @Override
                public BaseRecyclerAdapter.OnRecyclerViewListener getOnRecyclerViewListener() {
                    return listener;
                }
            };
        }
    }

    @Test
    public void recyclerItemsChangeAndClicksReachTheListener() {
        Rows rows = new Rows();
        // Starts from a, b, c, then adds d and null and removes indexes 1 and 3; the expected
        // result is a, c, d.
        rows.setDataList(new ArrayList<>(Arrays.asList("a", "b", "c")));
        rows.addItem("d");
        rows.addItem(null);
        rows.removeItem(1);
        rows.removeItem(3);
        assertEquals(Arrays.asList("a", "c", "d"), rows.getDataList());
        // Reading past the end gives null instead of throwing.
        assertNull(rows.getData(3));

        final List<String> heard = new ArrayList<>();
        rows.setOnRecyclerListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                heard.add("click " + position);
            }

            @Override
            public boolean onItemLongClick(int position) {
                heard.add("long " + position);
                return true;
            }
        });
        // Builds a holder as a RecyclerView would and binds it to position 2, which holds d.
        RecyclerView.ViewHolder holder = rows.onCreateViewHolder(parent, 0);
        rows.onBindViewHolder(holder, 2);
        assertEquals("d", ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString());
        holder.itemView.performClick();
        // performLongClick returns true because the listener's onItemLongClick returned true.
        assertTrue(holder.itemView.performLongClick());
        // Both the click and the long click report the bound position, 2.
        assertEquals(Arrays.asList("click 2", "long 2"), heard);
    }

    @Test
    public void listRowsAreBoundAndRecycled() {
        BaseListAdapter<String> items = new BaseListAdapter<String>(
                new ArrayList<>(Arrays.asList("a", "b", "c")), RuntimeEnvironment.getApplication()) {
            @Override
            protected BaseListHolder<String> setHolder(View itemView, int itemViewType) {
                return new BaseListHolder<String>(itemView) {
                    @Override
                    protected void bindData(String item) {
                        super.bindData(item);
                        ((TextView) itemView).setText(item);
                    }
                };
            }

            @Override
            protected int setItemView(int itemViewType) {
                return android.R.layout.simple_list_item_1;
            }
        };
        // With no row to reuse, getView inflates one and binds a.
        View row = items.getView(0, null, parent);
        assertEquals("a", ((TextView) row).getText().toString());
        // Passing the row back returns that same view, rebound to c, and its tagged holder's
        // postion is updated to 2.
        assertSame(row, items.getView(2, row, parent));
        assertEquals("c", ((TextView) row).getText().toString());
        assertEquals(2, ((BaseListHolder) row.getTag()).postion);

        // Removing index 0 leaves b, c; index 5 is past the end, and the count of 2 shows it
        // changed nothing.
        items.removeItem(0);
        items.removeItem(5);
        assertEquals(2, items.getCount());
        assertEquals("b", items.getItem(0));
    }

    @Test
    public void aListAdapterHearsTheBusOnlyWhileItsScreenLives() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        ListView list = new ListView(screen.get());
        screen.get().setContentView(list);
        final List<Integer> heard = new ArrayList<>();
        // The adapter gets the activity as its context; its list is empty, so no row is ever asked
        // for, which is why setHolder can return null and setItemView 0.
        list.setAdapter(new BaseListAdapter<String>(new ArrayList<String>(), screen.get()) {
            @Override
            void onAdapterEvent(MyEvent event) {
                heard.add(event.getBus_id());
            }

            @Override
            protected BaseListHolder<String> setHolder(View itemView, int itemViewType) {
                return null;
            }

            @Override
            protected int setItemView(int itemViewType) {
                return 0;
            }
        });
        // Event 1 arrives while the activity lives; event 2 comes after destroy and must not be
        // heard.
        RxBus.getDefault().post(new MyEvent(1));
        screen.pause().stop().destroy();
        RxBus.getDefault().post(new MyEvent(2));
        assertEquals(Arrays.asList(1), heard);
    }
}
