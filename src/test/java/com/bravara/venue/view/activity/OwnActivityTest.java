/*
 * Checks the personal page against the StubServerRule data for three cases: a user with a phone,
 * one without, and no stored user. The open helper stores the user id when one is given, starts
 * the page with a type extra and waits for the name row to show the expected name. A second helper
 * clicks one entry and checks which screen the click started. The tests cover entry navigation,
 * logout through the confirm popup, the recharge guard for a user without a phone and the failure
 * path without a user.
 */
package com.bravara.venue.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bravara.main.YDHQ_Login;
import com.bravara.utils.CommonEdit;
import com.bravara.venue.util.PublicUtil;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OwnActivityTest extends OrdersTesting {

    private static OwnActivity open(String userId, String name) throws Exception {
        if (userId != null) {
            login(userId);
        }
        final OwnActivity a = start(OwnActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OwnActivity.class).putExtra("type", "type"));
        // A null name skips the wait, for the case where no user is stored and the name never
        // loads.
        if (name != null) {
            waitFor(() -> text(a, R.id.name).equals(name));
        }
        return a;
    }

    /**
     * next() takes the recorded start off the queue, so each call sees only what this click
     * opened; a click that starts nothing fails here on a null intent.
     */
    private static void opens(Activity a, int id, Class<?> screen) {
        a.findViewById(id).performClick();
        assertEquals(screen.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void showsTheUserOpensTheEntriesAndLogsOut() throws Exception {
        OwnActivity a = open("1001", "王五");
        assertEquals("金卡会员", text(a, R.id.identity));
        assertEquals("￥500.00", text(a, R.id.money));
        assertEquals("13800000001", text(a, R.id.tell));
        opens(a, R.id.consumption, ConsumptionActivity.class);
        opens(a, R.id.pay, RecordActivity.class);
        opens(a, R.id.appointment, MyReservationActivity.class);
        opens(a, R.id.card, CardActivity.class);
        opens(a, R.id.card_all, RechargeActivity.class);
        // With a phone stored, the phone row starts no screen.
        a.findViewById(R.id.allphone).performClick();
        assertNull(next(a));

        // Logout asks first: only the popup's confirm button starts the login screen, clears the
        // stored user id to an empty string, posts bus id 1008 and finishes the page.
        a.findViewById(R.id.login_out).performClick();
        popup(a, "popupWindow").findViewById(R.id.determine).performClick();
        assertEquals(YDHQ_Login.class.getName(), next(a).getComponent().getClassName());
        assertEquals("", PublicUtil.getUserData(a, "USER_ID"));
        assertTrue(busIds.contains(1008));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAPhoneTheCardToastsAndThePhoneRowOpensTheEditor() throws Exception {
        // User 1002 has no phone, so the recharge entry only toasts, and the phone row opens
        // CommonEdit with the from extra.
        OwnActivity a = open("1002", "赵六");
        a.findViewById(R.id.card_all).performClick();
        assertEquals("没有联系方式不能充值哦！", toast());
        assertNull(next(a));
        a.findViewById(R.id.allphone).performClick();
        Intent edit = next(a);
        assertEquals(CommonEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals("chang", edit.getStringExtra("from"));
    }

    @Test
    public void withoutAUserTheEntriesStayShutAndLoginOpensLoginActivity() throws Exception {
        OwnActivity a = open(null, null);
        // With no stored user the info request fails with a toast, and the latest dialog must
        // already be closed; the guarded entries then start nothing, and only login opens a
        // screen.
        waitFor(() -> "个人信息获取失败".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, a.findViewById(R.id.card_all).getVisibility());
        a.findViewById(R.id.consumption).performClick();
        a.findViewById(R.id.appointment).performClick();
        assertNull(next(a));
        opens(a, R.id.login, LoginActivity.class);
    }
}
