package com.bravara.venue.view.activity;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersDebugTest extends OrdersTesting {
    @Test
    public void debug() throws Exception {
        login("1001");
        Activity a = start(RecordActivity.class);
        final ListView list = a.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 5);
        for (int i = 0; i < 5; i++) {
            System.out.println("DBG h=" + list.getHeight() + " children=" + list.getChildCount() + " first=" + list.getFirstVisiblePosition()
                + " last=" + list.getLastVisiblePosition() + " count=" + list.getCount() + " can=" + ReflectionHelpers.getField(list, "canLoading")
                + " loading=" + ReflectionHelpers.getField(list, "loading") + " layoutReq=" + list.isLayoutRequested() + " attached=" + list.isAttachedToWindow()
                + " root=" + a.getWindow().getDecorView().getHeight());
            if (i == 1) list.setSelection(9);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
