/*
 * Tests the reservation screen in two modes: a new booking built from cart lines, and the detail
 * of an existing order opened from the user's list. Helpers build the intent for each mode and
 * render a list row through the adapter, so the tests can read and click its views. The
 * new-booking tests cover deleting lines behind a confirm popup and keeping at least one line.
 * They also cover submitting to the payment screen and a slot that another user takes meanwhile.
 * The detail tests cover an unpaid order's pay and cancel entries and a cancelled order's refund
 * area.
 */
package com.bravara.venue.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bravara.venue.model.Cart;
import com.bravara.venue.util.NetCenter;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReservationActivityTest extends OrdersTesting {

    private static Intent fromCart(String... placeIds) {
        ArrayList<Cart> carts = new ArrayList<>();
        for (String placeId : placeIds) {
            Cart c = new Cart();
            // The place name drops the id's first two characters, so 101 gives 1号场 and 102 gives
            // 2号场, matching the rows the tests read.
            c.setAddress(placeId.substring(2) + "号场");
            c.setData(TOMORROW);
            c.setTime("20:00-21:00");
            c.setMoney("￥30.00");
            c.setPlaceType("篮球场");
            c.setId(placeId);
            carts.add(c);
        }
        return new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class)
                .putExtra("cartlist", carts).putExtra("titleid", "1");
    }

    /**
     * In these tests status 0 without cancel gives the unpaid layout with pay and cancel entries,
     * and status 1 with cancel gives the refund area.
     */
    private static Intent detail(String orderId, int status, boolean cancel) {
        return new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class)
                .putExtra("from", "my").putExtra("id", orderId).putExtra("status", status)
                .putExtra("cancel", cancel);
    }

    /**
     * Each call builds a new row view from the adapter, so a row must be fetched again after the
     * list changes.
     */
    private static View row(ReservationActivity a, int position) {
        ListView list = (ListView) a.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void newBookingDeletesLinesAfterAskingAndSubmitsTheRest() throws Exception {
        login("1001");
        final ReservationActivity a = start(ReservationActivity.class, fromCart("101", "102"));
        ListView list = (ListView) a.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Two lines of 30 give 60; deleting one drops the total to 30, and the remaining row is
        // place 1.
        assertEquals("￥60.00", text(a, R.id.money));
        assertEquals(TOMORROW + "  20:00-21:00", text(row(a, 1), R.id.item_date));
        assertEquals("篮球场  2号场", text(row(a, 1), R.id.item_place));

        row(a, 1).findViewById(R.id.item_del).performClick();
        View pop = popup(a, "popupWindow");
        assertEquals("确定删除该场次的预约吗！", text(pop, R.id.msg));
        pop.findViewById(R.id.determine).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("篮球场  1号场", text(row(a, 0), R.id.item_place));
        assertEquals("￥30.00", text(a, R.id.money));

        // The last line cannot go: the tap shows a toast and no popup.
        row(a, 0).findViewById(R.id.item_del).performClick();
        assertNull(popup(a, "popupWindow"));
        assertEquals("至少需要保留一个场地", toast());

        a.findViewById(R.id.rightnow).performClick();
        // The order is created on the server before the payment screen starts, so the test waits
        // for the start; the amount passed is the single remaining 30.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = next(a);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("30.0", pay.getStringExtra("amont"));
        assertNotNull(pay.getStringExtra("ORDER_ID"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSlotTakenMeanwhileGetsTheServersRefusal() throws Exception {
        login("1002");
        final ReservationActivity a = start(ReservationActivity.class, fromCart("101"));
        // Place 101 is booked by user 1001 after the screen opened, so user 1002's submit for the
        // same slot is refused, and the screen neither moves on nor finishes.
        book("1001", "101");
        a.findViewById(R.id.rightnow).performClick();
        waitFor(() -> toast() != null && toast().contains("已被预约"));
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void anUnpaidOrdersDetailOffersPayAndCancel() throws Exception {
        login("1001");
        String orderId = book("1001", "101", "102");
        final ReservationActivity a = start(ReservationActivity.class, detail(orderId, 0, false));
        // The detail is loaded from the server, so the test waits until both booked places appear.
        waitFor(() -> ((ListView) a.findViewById(R.id.list)).getAdapter().getCount() == 2);
        assertEquals("￥60.00", text(a, R.id.money));
        // Detail rows hide the delete button; the bottom button opens payment for the whole 60,
        // and the title's right text opens cancelling with the type, order and user ids.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.item_del).getVisibility());
        assertEquals("立刻支付", text(a, R.id.rightnow));

        a.findViewById(R.id.rightnow).performClick();
        Intent pay = next(a);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getStringExtra("ORDER_ID"));
        assertEquals("60.0", pay.getStringExtra("amont"));

        assertEquals("取消订单", text(a, R.id.right_text));
        a.findViewById(R.id.right_text).performClick();
        Intent cancel = next(a);
        assertEquals(OrderCancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("1", cancel.getStringExtra("typeId"));
        assertEquals(orderId, cancel.getStringExtra("orderId"));
        assertEquals("1001", cancel.getStringExtra("userId"));
    }

    @Test
    public void aCancelledOrdersDetailShowsItsRefundAndNoActions() throws Exception {
        login("1001");
        String orderId = book("1001", "101");
        // Paying and then cancelling returns the 30 paid, so the detail must show that refund and
        // hide both the pay area and the cancel entry.
        NetCenter.api().orderPay("1001", orderId).toBlocking().first();
        NetCenter.api().cancelOrder("1001", "1", orderId).toBlocking().first();
        final ReservationActivity a = start(ReservationActivity.class, detail(orderId, 1, true));
        waitFor(() -> a.findViewById(R.id.refund_area).getVisibility() == View.VISIBLE);
        assertEquals("退款金额：30.0元", text(a, R.id.refund_money));
        assertEquals("退款操作人：系统", text(a, R.id.refund_user));
        assertEquals(View.GONE, a.findViewById(R.id.order_pay_area).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.right_text).getVisibility());
    }
}
