/*
 * Exercises YDHQ_Login against the rule's server by typing an account and password and pressing
 * the login button through login. Empty fields give toasts, while the hint text comes from the
 * server. A campus account stores its profile in passwordFile and sets the push alias; it then
 * either just finishes or, when nickname or mobile is missing, opens YDHQ_Personel. A venue-only
 * account stores the venue user and opens VenueActivity, closing an open YDHQ_Main. A wrong
 * password leaves the login state empty.
 */
package com.bravara.main;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YDHQ_LoginTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fills both fields before the click, since the button reads them when pressed; the activity
     * is returned so each test can wait on its outcome.
     */
    private YDHQ_Login login(String account, String password) {
        YDHQ_Login l = Robolectric.setupActivity(YDHQ_Login.class);
        ((EditText) l.findViewById(R.id.denglu_zhanghao2)).setText(account);
        ((EditText) l.findViewById(R.id.denglu_mima2)).setText(password);
        l.findViewById(R.id.denglu_button).performClick();
        return l;
    }

    @Test
    public void hintsFromTheServerAndEmptyFields() throws Exception {
        // With an empty account the account toast comes first, so the password check is not
        // reached.
        YDHQ_Login l = login("", "");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        TextView hint = (TextView) l.findViewById(R.id.login_hint);
        // The hint arrives from a background call, so the wait holds until the TextView is no
        // longer empty.
        StubServerRule.waitFor(() -> hint.getText().length() > 0);
        assertEquals("账号为学号或工号，初始密码123456", hint.getText().toString());
        EditText account = (EditText) l.findViewById(R.id.denglu_zhanghao2);
        assertEquals("请输入学号或工号", account.getHint().toString());
        // Once an account is filled in, the same button moves on to the password check.
        account.setText("20230001");
        l.findViewById(R.id.denglu_button).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void campusLoginWithAFullProfileSavesTheUserSetsThePushAliasAndCloses() throws Exception {
        YDHQ_Login l = login("20230001", "123456");
        StubServerRule.waitFor(l::isFinishing);
        SharedPreferences sp = app.getSharedPreferences("passwordFile", 0);
        assertEquals("true", sp.getString("loginState", ""));
        assertEquals("6f1c2a9e-0b7d-4c1e-9a51-3d2f8e7b1c40", sp.getString("MID", ""));
        assertEquals("张三", sp.getString("UserName", ""));
        assertEquals("小张", sp.getString("NickName", ""));
        assertEquals("13800000001", sp.getString("Mobile", ""));
        assertEquals("3号楼201", sp.getString("Address", ""));
        // The alias is the MID with its dashes removed: 6f1c2a9e-0b7d-4c1e-9a51-3d2f8e7b1c40
        // becomes 6f1c2a9e0b7d4c1e9a513d2f8e7b1c40.
        assertEquals("6f1c2a9e0b7d4c1e9a513d2f8e7b1c40", app.getSharedPreferences("JPushInterface", 0).getString("alias", ""));
        SharedPreferences push = app.getSharedPreferences("Jpush", 0);
        assertTrue(push.getBoolean("aliasIsSuccess", false) && push.getBoolean("tagIsSuccess", false));
        // A full profile leaves nothing to fill in, so no activity follows the finish.
        assertNull(shadowOf(l).getNextStartedActivity());
    }

    @Test
    public void campusLoginWithoutNicknameOrMobileOpensTheProfile() throws Exception {
        YDHQ_Login l = login("20230002", "123456");
        StubServerRule.waitFor(l::isFinishing);
        assertEquals(YDHQ_Personel.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void venueOnlyAccountLogsInThereAndClosesTheMainScreen() throws Exception {
        // A YDHQ_Main is opened first so the test can check that a venue login closes it as well.
        YDHQ_Main main = Robolectric.setupActivity(YDHQ_Main.class);
        YDHQ_Login l = login("venue01", "123456");
        StubServerRule.waitFor(l::isFinishing);
        assertEquals("1001", PublicUtil.getUserData(app, "USER_ID"));
        assertEquals("login", PublicUtil.getUserData(app, "login"));
        Intent it = shadowOf(l).getNextStartedActivity();
        assertEquals(VenueActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("type", it.getStringExtra("type"));
        // The main screen must finish too, not only the login screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        YDHQ_Login l = login("20230001", "wrong");
        StubServerRule.waitFor(() -> "用户名或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", app.getSharedPreferences("passwordFile", 0).getString("loginState", ""));
        // After the refusal the button shows its idle label again, so another attempt can be made.
        assertEquals("登录", ((TextView) l.findViewById(R.id.denglu_button)).getText().toString());
    }
}
