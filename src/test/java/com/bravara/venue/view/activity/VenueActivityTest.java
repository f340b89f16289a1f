/*
 * Tests the venue screen and its detail page against StubServerRule without the OrdersTesting
 * base, so it keeps its own controller and destroys it after each test. Helpers reach into the
 * pager's fragments to find each place's slot grid, read a cell's text and background colour, and
 * tap a date. Before tapping a date they lay the window out, so the date list has view holders.
 * Cell colours carry the state the tests check: red for booked, gallery green for a slot in the
 * cart, no colour for a free slot. Bookings go straight through the API as user 1001, tomorrow, at
 * 30 per hour.
 */
package com.bravara.venue.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravara.main.dating.xwtz.MyWebView;
import com.bravara.testing.StubServerRule;
import com.bravara.venue.bus.TabPageAdapter;
import com.bravara.venue.bus.TimeAdapter;
import com.bravara.venue.model.Cart;
import com.bravara.venue.util.NetCenter;
import com.bravara.venue.util.PublicUtil;
import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.bravara.testing.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 6: the place tabs and notices, a place's dates and slot grid, the cart, the detail page. */
@RunWith(RobolectricTestRunner.class)
public class VenueActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Bookings and cart lines use tomorrow, which is date 1 in the strip, so tests call
     * pickDate(1) before reading booked or chosen cells.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    /**
     * Set by open, or directly in the refusal test; close destroys whichever controller was set
     * last, so the screen does not outlive its test.
     */
    private ActivityController<VenueActivity> controller;
    private VenueActivity a;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * An empty user id stands for no login; the waits need the three place tabs and four rows in
     * the first grid, the header plus three places.
     */
    private void open(String userId) throws Exception {
        PublicUtil.saveUserData(RuntimeEnvironment.getApplication(), "USER_ID", userId);
        controller = Robolectric.buildActivity(VenueActivity.class).setup();
        a = controller.get();
        waitFor(() -> a.newsMainTab.getTabCount() == 3);
        waitFor(() -> grid(0).getChildCount() == 4);
    }

    private View page(int i) {
        // Each tab page is a fragment from the pager's adapter, and its view is null until the
        // pager has created it.
        return ((TabPageAdapter) a.mainPager.getAdapter()).getItem(i).getView();
    }

    private ViewGroup grid(int page) {
        View v = page(page);
        // The grid is the first child of the first child of the scrollable panel; an unbuilt page
        // yields an empty LinearLayout, so polling waits read zero rows rather than throwing.
        return v == null ? new android.widget.LinearLayout(a) : (ViewGroup) ((ViewGroup) ((ViewGroup) v.findViewById(R.id.scrollable_panel)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Row 0 is the header and rows 1 to 3 are places 101 to 103; column 0 holds the place name and
     * column n the hour 7+n, so 10:00 is column 3 and 20:00 column 13.
     */
    private TextView cell(int page, int row, int column) {
        return (TextView) ((ViewGroup) grid(page).getChildAt(row)).getChildAt(column).findViewById(R.id.text_panel);
    }

    private int color(TextView cell) {
        Drawable d = cell.getBackground();
        // A free cell has no ColorDrawable background and reads as 0, while booked and chosen
        // cells compare against the colour resources from the overload below.
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
    }

    private int color(int res) {
        return ContextCompat.getColor(a, res);
    }

    private RecyclerView dates() {
        return (RecyclerView) page(0).findViewById(R.id.timelist);
    }

    /** Taps the i-th date of the first place and waits for its grid. */
    private void pickDate(int i) throws Exception {
        // The window is laid out at 480 by 800 so the RecyclerView binds its date rows; without a
        // layout findViewHolderForAdapterPosition finds no holder.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        // The old cell is kept so the wait can tell that the grid was rebuilt for the new date,
        // not merely that it has four rows.
        final TextView before = cell(0, 1, 1);
        dates().findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item).performClick();
        waitFor(() -> grid(0).getChildCount() == 4 && cell(0, 1, 1) != before);
    }

    private void book(String place, String hour) {
        // Books one hour from the given hour, so place 102 at 12 gives 12:00 to 13:00, in the same
        // JSON fields that PlaceModel produces.
        NetCenter.api().submitBook("1001", "1", "", "[{\"bookDate\":\"" + TOMORROW + "\",\"price\":30,\"placeId\":\""
                + place + "\",\"startTime\":\"" + hour + ":00\",\"endTime\":\"" + (Integer.parseInt(hour) + 1) + ":00\"}]")
                .toBlocking().first();
    }

    @Test
    public void tabsNoticesAndOwnPage() throws Exception {
        open("");
        assertEquals("篮球场", a.newsMainTab.getTabAt(0).getText());
        assertEquals("台球场", a.newsMainTab.getTabAt(2).getText());
        // The rolling view shows one notice at a time; idling the main looper for 3.6 seconds
        // rolls it on, so the second click opens a different notice.
        a.verticalRollingView.performClick();
        assertEquals("体育馆开放时间调整通知", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        a.verticalRollingView.performClick();
        Intent notice = shadowOf(a).getNextStartedActivity();
        assertEquals(MyWebView.class.getName(), notice.getComponent().getClassName());
        // The notice intent is started for real, to check that the web page shows the title, the
        // info line and the HTML body carried in it.
        MyWebView page = Robolectric.buildActivity(MyWebView.class, notice).setup().get();
        assertEquals("羽毛球场地面维护公告", ((TextView) page.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("场馆管理中心  2024-03-05 10:30", ((TextView) page.findViewById(R.id.notice_info)).getText().toString());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.notice_content)).getLastLoadDataWithBaseURL().data.startsWith("羽毛球3号场"));
        a.findViewById(R.id.right_chick_area).performClick();
        assertEquals(OwnActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void placeDatesGridRefreshAndDetail() throws Exception {
        // Booking before the screen opens means the first plan load already holds place 101 at
        // 10:00 tomorrow, which turns red once tomorrow is picked.
        book("101", "10");
        open("");
        waitFor(() -> "联系人：刘老师".equals(((TextView) page(0).findViewById(R.id.name)).getText().toString()));
        assertEquals("场馆地址：体育馆一楼东区", ((TextView) page(0).findViewById(R.id.address)).getText().toString());
        List<com.bravara.venue.model.Time> days = ((TimeAdapter) dates().getAdapter()).getDataList();
        assertEquals(7, days.size());
        // Seven dates are listed and the first is chosen at start with ischoose 1; picking date 1
        // moves the mark.
        assertEquals("1", days.get(0).getIschoose());
        assertEquals("场地/时间", cell(0, 0, 0).getText().toString());
        assertEquals("10:00-11:00", cell(0, 0, 3).getText().toString());
        assertEquals("2号场", cell(0, 2, 0).getText().toString());
        waitFor(() -> grid(1).getChildCount() == 4);
        assertEquals(color(R.color.text_level2), color(cell(1, 3, 1)));
        pickDate(1);
        assertEquals("0", days.get(0).getIschoose());
        assertEquals("1", days.get(1).getIschoose());
        assertEquals(color(R.color.red), color(cell(0, 1, 3)));
        // Place 102 at 12:00 (row 2, column 5) is still free, and booking it afterwards shows only
        // once the refresh listener, read from SwipeRefreshLayout's private field and called
        // directly, reloads the plan.
        assertEquals(0, color(cell(0, 2, 5)));
        book("102", "12");
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(page(0).findViewById(R.id.swipeRefresh), "mListener");
        pull.onRefresh();
        waitFor(() -> grid(0).getChildCount() == 4 && color(cell(0, 2, 5)) == color(R.color.red));
        page(0).findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VenueDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tab 0 is place type 1, and the detail entry passes that id in the titileid extra.
        assertEquals("1", detail.getStringExtra("titileid"));
    }

    @Test
    public void cellTapWithoutUserOpensLogin() throws Exception {
        open("");
        pickDate(1);
        // Without a user the tap opens login and leaves the cell free; after the id is stored, the
        // screen is resumed, as on returning from login, and the same tap puts the cell in the
        // cart.
        cell(0, 1, 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, color(cell(0, 1, 1)));
        PublicUtil.saveUserData(a, "USER_ID", "1001");
        controller.pause().resume();
        cell(0, 1, 1).performClick();
        assertEquals(color(R.color.gallery_green), color(cell(0, 1, 1)));
    }

    @Test
    public void paidBookingShowsOnReturn() throws Exception {
        open("1001");
        pickDate(1);
        book("103", "20");
        // Bus id 1007, which a successful payment posts, does not redraw the grid: place 103 at
        // 20:00 (row 3, column 13) stays free until the resume reloads the plan.
        RxBus.getDefault().post(new MyEvent(1007));
        assertEquals(0, color(cell(0, 3, 13)));
        controller.pause().resume();
        waitFor(() -> grid(0).getChildCount() == 4 && color(cell(0, 3, 13)) == color(R.color.red));
    }

    @Test
    public void cellTapOutsideBookingTimeToastsNotice() throws Exception {
        open("1001");
        // Date 5 lies outside this place type's booking window, so the tap only shows a toast and
        // the cell stays free.
        pickDate(5);
        cell(0, 1, 1).performClick();
        assertEquals("当前不在预约时间内,篮球场可预约今天起3天内的场次", ShadowToast.getTextOfLatestToast());
        assertEquals(0, color(cell(0, 1, 1)));
    }

    @Test
    public void cartHoldsTwoSlotsOfOnePlace() throws Exception {
        open("1001");
        pickDate(1);
        // Place 1 at 8:00 and 9:00 fills the cart; a third slot is refused with a toast, the other
        // tab's cell is untouched, and tapping a chosen cell again removes it, so hongdian goes
        // from 2 to 1 and back.
        cell(0, 1, 1).performClick();
        cell(0, 1, 2).performClick();
        assertEquals(color(R.color.gallery_green), color(cell(0, 1, 1)));
        cell(0, 3, 1).performClick();
        assertEquals("同一预约订单最多能预约两个场次", ShadowToast.getTextOfLatestToast());
        assertEquals(0, color(cell(0, 3, 1)));
        assertEquals(color(R.color.text_level2), color(cell(1, 3, 1)));
        cell(0, 1, 2).performClick();
        assertEquals(0, color(cell(0, 1, 2)));
        assertEquals("1", a.hongdian.getText().toString());
        cell(0, 1, 2).performClick();
        assertEquals("2", a.hongdian.getText().toString());

        // Deleting a line in the cart popup also frees its grid cell, and deleting the last line
        // closes the popup and hides hongdian.
        a.buycar.performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) pop.getContentView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
        assertEquals(0, color(cell(0, 1, 1)));
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
        assertFalse(pop.isShowing());
        assertEquals(View.GONE, a.hongdian.getVisibility());

        // Place 3 at 11:00 is tapped first and arrives as the first cart line, carrying tomorrow's
        // date and the price of 30.
        cell(0, 3, 4).performClick();
        cell(0, 1, 4).performClick();
        a.next.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReservationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("titleid"));
        List<Cart> carts = (List<Cart>) next.getSerializableExtra("cartlist");
        assertEquals(2, carts.size());
        assertEquals("3号场", carts.get(0).getAddress());
        assertEquals(TOMORROW, carts.get(0).getData());
        assertEquals("11:00-12:00", carts.get(0).getTime());
        assertEquals("￥30.00", carts.get(0).getMoney());

        // On the second tab hongdian is hidden, and next starts nothing.
        a.mainPager.setCurrentItem(1);
        assertEquals(View.GONE, a.hongdian.getVisibility());
        a.next.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void refusedPlacesOrPlanLeaveNoDialogAndNoStaleCells() throws Exception {
        // server.answer gives a holder for that path's reply: a body with errorCode 1 makes the
        // request fail, and setting null lets the path answer normally again, as the later open
        // shows.
        AtomicReference<String> places = server.answer("/api/v3/venue/info/serviceInfo");
        places.set("{\"errorCode\":1}");
        controller = Robolectric.buildActivity(VenueActivity.class).setup();
        waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        places.set(null);
        // Resetting toasts keeps the later wait from matching the first failure's toast.
        ShadowToast.reset();

        AtomicReference<String> plan = server.answer("/api/v3/venue/info/bookPlan");
        open("1001");
        pickDate(1);
        cell(0, 1, 1).performClick();
        // The failure is switched on only after a plan load and a cell choice, so the test checks
        // what a failed refresh does to cells already shown and chosen.
        plan.set("{\"errorCode\":1}");
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(page(0).findViewById(R.id.swipeRefresh), "mListener");
        pull.onRefresh();
        waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The grid keeps only its corner, and the cart, whose cells are gone, is empty.
        assertEquals(1, grid(0).getChildCount());
        assertEquals(View.GONE, a.hongdian.getVisibility());
    }

    @Test
    public void detailPageShowsThePlace() throws Exception {
        // Started alone with titileid 2, the page fills contact, phone, address, text and image
        // from the second place's info.
        VenueDetailActivity d = Robolectric.buildActivity(VenueDetailActivity.class,
                new Intent().putExtra("titileid", "2")).setup().get();
        waitFor(() -> d.name.getText().toString().equals("联系人：陈老师"));
        assertEquals("联系电话：0532-80000002", d.tell.getText().toString());
        assertEquals("场馆地址：体育馆二楼", d.address.getText().toString());
        assertTrue(d.context.getText().toString().endsWith("六片塑胶羽毛球场，提供球拍租借。"));
        assertTrue(d.img.getDrawable() != null);

        // This reply has no image field, and the name must still fill in, so a place without an
        // image does not stop the page from loading.
        server.answer("/api/v3/venue/info/placeInfo").set("{\"errorCode\":0,\"data\":{\"manager\":\"陈老师\","
                + "\"tel\":\"1\",\"address\":\"二楼\",\"content\":\"场地\"}}");
        VenueDetailActivity bare = Robolectric.buildActivity(VenueDetailActivity.class,
                new Intent().putExtra("titileid", "2")).setup().get();
        waitFor(() -> bare.name.getText().toString().equals("联系人：陈老师"));
    }
}
