/*
 * Drives the order-cancel screen against the StubServerRule server. The helper starts the screen
 * with the same user, type and order extras the detail screen sends, then waits for the cancel
 * notice text to load. One test books and pays an order, opens the reservations list and cancels
 * from the screen. It then checks the refund, the posted bus id, the return to the list and the
 * list's reload. The other test cancels the order through the API first, so the screen's own
 * confirm is refused.
 */
package com.bravara.venue.view.activity;

import android.content.Intent;
import android.widget.ListView;

import com.bravara.venue.model.Myreservation;
import com.bravara.venue.util.NetCenter;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelActivityTest extends OrdersTesting {

    private static OrderCancelActivity open(String orderId) throws Exception {
        final OrderCancelActivity a = start(OrderCancelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderCancelActivity.class)
                        .putExtra("userId", "1001").putExtra("typeId", "1").putExtra("orderId", orderId));
        // The notice text comes from a server call, so the helper waits for it before any test
        // clicks confirm.
        waitFor(() -> !text(a, R.id.venue_cancel_notice).isEmpty());
        return a;
    }

    @Test
    public void confirmCancelsAPaidOrderWithARefundAndTheListReloads() throws Exception {
        login("1001");
        String orderId = book("1001", "101");
        NetCenter.api().orderPay("1001", orderId).toBlocking().first();
        // User 1001 starts at 500 and pays 30 for one place of 101, leaving 470; after the refund
        // the balance must be 500 again.
        assertEquals(470, balance("1001"), 0.001);
        final ListView orders = (ListView) start(MyReservationActivity.class).findViewById(R.id.list);
        // More than ten rows means the list has loaded, and row 0 is expected to be the order just
        // paid, whose isCancel value is 1 before the cancel and 0 after.
        waitFor(() -> orders.getCount() > 10);
        assertEquals(1, ((Myreservation) orders.getItemAtPosition(0)).getIsCancel());

        final OrderCancelActivity a = open(orderId);
        assertTrue(text(a, R.id.venue_cancel_notice).startsWith("开场前2小时以上取消"));
        a.findViewById(R.id.cancel_ensure).performClick();
        // The screen moves on only after the server answers, so the test waits for a started
        // activity instead of checking at once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent list = next(a);
        assertEquals(MyReservationActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(busIds.contains(1003));
        assertTrue(a.isFinishing());
        assertEquals(500, balance("1001"), 0.001);
        // The list screen started earlier is still open, so this wait shows it reloaded its rows
        // after the cancel.
        waitFor(() -> ((Myreservation) orders.getItemAtPosition(0)).getIsCancel() == 0);
    }

    @Test
    public void aRefusalShowsTheServersMessageAndStays() throws Exception {
        login("1001");
        String orderId = book("1001", "101");
        // Cancelling through the API first makes the screen's own request a refusal, so its server
        // text must show as a toast, the screen stays open and no 1003 event is posted.
        NetCenter.api().cancelOrder("1001", "1", orderId).toBlocking().first();
        final OrderCancelActivity a = open(orderId);
        a.findViewById(R.id.cancel_ensure).performClick();
        waitFor(() -> "订单已取消".equals(toast()));
        assertFalse(a.isFinishing());
        assertFalse(busIds.contains(1003));
    }
}
