/*
 * Drives four paged list screens against a stub server: each shows ten rows, fetches the rest once
 * its last row is scrolled into view, and goes back to page one on refresh. Every wait advances
 * the main looper in 20 ms steps between checks, so posted layout passes and request results keep
 * running while the test polls. A second pass sets the server's reply for one path to a refusal,
 * then to the normal pages, then to an empty page, and checks that a refused page is asked for
 * again and that an empty first page clears the list. The reservation list also opens a detail
 * screen carrying the tapped order's extras.
 */
package com.bravara.venue.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.bravara.testing.StubServerRule;
import com.bravara.venue.util.NetCenter;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VenueListsTest extends OrdersTesting {

    /**
     * getCount includes footer views, so ten items with one footer give 11 - 1 = 10.
     */
    private static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Waits with the screen drawing its frames, as a list loads more only once laid out. */
    private static void drawUntil(final StubServerRule.Condition condition) throws Exception {
        waitFor(() -> {
            // Without idling, main-thread work posted by the screen would never run, and the
            // condition could never become true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.holds();
        });
    }

    /** Ten rows, the rest on scrolling to the end, then page 1 again on pull to refresh at the top. */
    private static Activity pages(Class<? extends Activity> type, int listId, final int total) throws Exception {
        Activity a = start(type);
        final ListView list = a.findViewById(listId);
        // With total 12, page one gives 10 rows and page two gives the other 2.
        drawUntil(() -> rows(list) == 10);
        // Selecting row 9 brings the last of the ten loaded rows into view, which is what asks for
        // the next page.
        list.setSelection(9);
        drawUntil(() -> rows(list) == total);
        list.setSelection(0);
        // Waits until the list is back at the top before refreshing.
        drawUntil(() -> list.getFirstVisiblePosition() == 0);
        refresh(a);
        // Ten rows, not 12 + 10 = 22, shows that the refresh replaced the list with page one
        // instead of appending to it.
        drawUntil(() -> rows(list) == 10);
        return a;
    }

    /** Pull to refresh. */
    private static void refresh(Activity a) {
        // Reads SwipeRefreshLayout's private listener by reflection and calls it, which runs the
        // same handler a pull gesture would without faking touches; the field name has to match
        // the support library's.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(
                a.findViewById(R.id.swipeRefresh), "mListener");
        refresh.onRefresh();
    }

    /**
     * The server refuses page 1, then a later page, then has nothing: no loading dialog is left,
     * the refused page is asked for again, and an empty page 1 empties the list.
     */
    private void refusedAndEmptyPages(Class<? extends Activity> type, int listId, String call, final int total) throws Exception {
        String refused = "{\"errorCode\":1}";
        // The returned holder sets what the stub replies on this path; as the waits below show,
        // null lets the path give its normal paged data.
        AtomicReference<String> answer = server.answer("/api/v3/venue/" + call);
        answer.set(refused);
        ShadowToast.reset();
        Activity a = start(type);
        final ListView list = a.findViewById(listId);
        // A refused first page shows the failure toast, and the next line checks that the loading
        // dialog was closed.
        waitFor(() -> "请求失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        answer.set(null);
        refresh(a);
        drawUntil(() -> rows(list) == 10);
        answer.set(refused);
        ShadowToast.reset();
        // Page two is now refused while the first ten rows stay in place.
        list.setSelection(9);
        drawUntil(() -> "请求失败".equals(toast()));
        answer.set(null);
        // Scrolling back to the top and then to row 9 again must request the refused page a second
        // time, and reaching total rows proves that retry went through.
        list.setSelection(0);
        drawUntil(() -> list.getFirstVisiblePosition() == 0);
        list.setSelection(9);
        drawUntil(() -> rows(list) == total);
        // An empty first page with hasNext false; the refresh after it must leave zero rows, not
        // keep the old ones.
        answer.set("{\"errorCode\":0,\"data\":{\"hasNext\":false,\"dataList\":[]}}");
        list.setSelection(0);
        refresh(a);
        drawUntil(() -> rows(list) == 0);
    }

    @Test
    public void eachListOutlivesARefusedPageAndEmptiesOnAnEmptyFirstPage() throws Exception {
        // Every list below is fetched for account 1001.
        login("1001");
        refusedAndEmptyPages(ConsumptionActivity.class, R.id.list, "user/purchaseHist", 12);
        refusedAndEmptyPages(RecordActivity.class, R.id.list, "user/rechargeRecord", 12);
        refusedAndEmptyPages(CardActivity.class, R.id.cardlist, "user/queryCoupon", 12);
        refusedAndEmptyPages(MyReservationActivity.class, R.id.list, "book/bookList", 12);
    }

    @Test
    public void eachListPagesByTenAndAReservationOpensItsDetail() throws Exception {
        login("1001");
        pages(ConsumptionActivity.class, R.id.list, 12);
        pages(RecordActivity.class, R.id.list, 12);
        pages(CardActivity.class, R.id.cardlist, 12);

        // This booking is the thirteenth reservation, one more than the other lists hold;
        // cancelling it through the API leaves it listed.
        String orderId = book("1001", "101");
        NetCenter.api().cancelOrder("1001", "1", orderId).toBlocking().first();
        Activity a = pages(MyReservationActivity.class, R.id.list, 13);
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // next returns the intent the list screen started for the tapped row.
        Intent detail = next(a);
        assertEquals(ReservationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("my", detail.getStringExtra("from"));
        assertEquals(orderId, detail.getStringExtra("id"));
        // The -1 default tells a missing status apart from the expected 0.
        assertEquals(0, detail.getIntExtra("status", -1));
        assertTrue(detail.getBooleanExtra("cancel", false));
    }
}
