/*
 * Tests the hall grid of YDHQ_Main_DT_More against the rule's server. hall stores a login for the
 * given account, or none for null, then opens the screen and waits for the grid adapter, which
 * arrives from a background call. tap finds a grid item by its label and clicks it. Each module
 * opens its own screen or a web page. Venue booking looks the account up on the server before it
 * opens VenueActivity or shows a toast, and logged-out users are sent to YDHQ_Login.
 */
package com.bravara.main.dating.more;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import com.bravara.main.YDHQ_Login;
import com.bravara.main.dating.dianfeichongzhi.MainActivity_dianfei;
import com.bravara.main.dating.essc.YDHQ_ESSC;
import com.bravara.main.dating.xwtz.MyWebView;
import com.bravara.testing.StubServerRule;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.VenueActivity;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YDHQ_Main_DT_MoreTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    private YDHQ_Main_DT_More hall(String account) throws Exception {
        // A null account stores no login, so the hall sees a logged-out user.
        if (account != null) {
            app.getSharedPreferences("passwordFile", 0).edit().putString("loginState", "true").putString("admin", account).commit();
        }
        YDHQ_Main_DT_More h = Robolectric.setupActivity(YDHQ_Main_DT_More.class);
        GridView grid = (GridView) h.findViewById(R.id.gv_ydhq_dating_more_fwdt);
        // The grid gets its adapter only after the module list loads, so a tap made earlier would
        // find nothing.
        StubServerRule.waitFor(() -> grid.getAdapter() != null);
        return h;
    }

    private Intent tap(YDHQ_Main_DT_More h, String name) {
        GridView grid = (GridView) h.findViewById(R.id.gv_ydhq_dating_more_fwdt);
        // Items are matched with equals against the label; a label missing from the grid fails
        // with that label as the message.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (grid.getAdapter().getItem(i).equals(name)) {
                // performItemClick needs a view, so one is built from the adapter for that
                // position; position and id are both i.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                // Returns null when the tap started nothing yet, as venue booking does before its
                // account check answers.
                return shadowOf(h).getNextStartedActivity();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void modulesOpenTheirScreensOrPagesAndVenueBookingChecksTheAccount() throws Exception {
        YDHQ_Main_DT_More h = hall("20230001");
        // This account sees eight modules in the grid.
        assertEquals(8, ((GridView) h.findViewById(R.id.gv_ydhq_dating_more_fwdt)).getAdapter().getCount());
        Intent essc = tap(h, "二手市场");
        assertEquals(YDHQ_ESSC.class.getName(), essc.getComponent().getClassName());
        assertEquals("二手市场", essc.getStringExtra("biaoti"));
        assertEquals(MainActivity_dianfei.class.getName(), tap(h, "电费充值").getComponent().getClassName());
        Intent page = tap(h, "校园地图");
        assertEquals(MyWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("校园地图", page.getStringExtra("title"));
        assertEquals("http://campus.example/dshwcf/page/map", page.getStringExtra("url"));
        tap(h, "场馆预定");
        // Venue booking checks the account on the server first, so the activity starts only after
        // that answer arrives.
        StubServerRule.waitFor(() -> shadowOf(h).peekNextStartedActivity() != null);
        assertEquals(VenueActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        // The venue user id returned by the check is stored as USER_ID.
        assertEquals("1001", PublicUtil.getUserData(app, "USER_ID"));
        h.findViewById(R.id.dt_more_back).performClick();
        assertTrue(h.isFinishing());
    }

    @Test
    public void venueBookingWithoutAVenueAccountToasts() throws Exception {
        // Account 20230002 has no venue booking, so the check shows a toast and stores no user id.
        YDHQ_Main_DT_More h = hall("20230002");
        tap(h, "场馆预定");
        StubServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("你没有开通场馆预定，请去柜台开通。", ShadowToast.getTextOfLatestToast());
        assertEquals("", PublicUtil.getUserData(app, "USER_ID"));
    }

    @Test
    public void loggedOutUsersAreAskedToLogIn() throws Exception {
        YDHQ_Main_DT_More h = hall(null);
        // When logged out, even electricity top-up goes to the login screen, together with a
        // toast.
        assertEquals(YDHQ_Login.class.getName(), tap(h, "电费充值").getComponent().getClassName());
        assertEquals("亲！你还没有登录，请登录!", ShadowToast.getTextOfLatestToast());
        Intent venue = tap(h, "场馆预定");
        assertEquals(YDHQ_Login.class.getName(), venue.getComponent().getClassName());
        // Venue booking adds the more extra to its login intent.
        assertEquals("more", venue.getStringExtra("more"));
    }
}
