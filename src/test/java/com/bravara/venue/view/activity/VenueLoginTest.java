/*
 * Checks the splash screen's delayed hand-off to the venue screen and the login screen's
 * empty-field, wrong-password and success paths against a stub server rule. The splash tests let
 * real time pass: one waits for the screen to finish itself, and the other destroys it first and
 * sleeps past the delay. Each login test builds a fresh screen, fills both fields, and clicks. It
 * then reads the latest toast, the button's label, the next started activity and the stored user
 * data. Success is detected by listening on RxBus for event id 1002 before the click, and the
 * subscription is dropped as soon as that id arrives.
 */
package com.bravara.venue.view.activity;

import android.Manifest;
import android.content.Intent;

import com.bravara.testing.StubServerRule;
import com.bravara.venue.util.PublicUtil;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static com.bravara.testing.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the venue splash and the venue login. */
@RunWith(RobolectricTestRunner.class)
public class VenueLoginTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void welcomeOpensVenueAfterThreeSeconds() throws Exception {
        final WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The screen finishes itself once its delay has run, and the next started activity must
        // then be the venue screen.
        waitFor(() -> a.isFinishing());
        assertEquals(VenueActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWelcomeFirstOpensNothing() throws Exception {
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The screen is destroyed before its three-second delay ends, and the sleep of 3.5 s runs
        // past that mark.
        c.pause().stop().destroy();
        Thread.sleep(3500);
        // A waitFor whose condition already holds is used as a settle step before checking that
        // nothing was started.
        waitFor(() -> true);
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Before
    public void grant() {
        // Every test starts with write access to external storage granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private LoginActivity login(String account, String password) {
        // Reads the name, password and login views as fields of the screen.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.name.setText(account);
        a.password.setText(password);
        a.login.performClick();
        return a;
    }

    @Test
    public void emptyFieldsSendNothing() throws Exception {
        // An empty account is refused by a toast before any request, and a second screen then
        // checks an empty password the same way.
        LoginActivity a = login("", "123456");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        a = login("venue01", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // After a short wait the button still shows its idle label, no screen was opened and
        // USER_ID is still the empty string, so no request was sent.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("登录", a.login.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", PublicUtil.getUserData(a, "USER_ID"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        final LoginActivity a = login("venue01", "654321");
        waitFor(() -> "账号密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the loading dialog must be closed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("登录", a.login.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", PublicUtil.getUserData(a, "USER_ID"));
    }

    @Test
    public void rightPasswordStoresUserAndOpensVenue() throws Exception {
        final List<Integer> ids = new ArrayList<>();
        // Subscribes before the click so the bus event posted on success cannot be missed.
        Subscription sub = RxBus.getDefault().toObservable(MyEvent.class).subscribe(new Action1<MyEvent>() {
            @Override
            public void call(MyEvent e) {
                ids.add(e.getBus_id());
            }
        });
        final LoginActivity a = login("venue01", "123456");
        waitFor(() -> ids.contains(1002));
        // Unsubscribed before the assertions, so the listener does not outlive this test even if
        // one of them fails.
        sub.unsubscribe();
        assertEquals("1001", PublicUtil.getUserData(a, "USER_ID"));
        assertEquals("王五", PublicUtil.getUserData(a, "USERNAME"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VenueActivity.class.getName(), next.getComponent().getClassName());
        // The venue screen is opened with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
