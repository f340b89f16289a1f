/*
 * Covers YDHQ_Main's more tab. click presses a view and returns the class name of the activity it
 * started, and text reads a TextView. The tests check the version label and the hall link, and
 * that message 200 on the static handler finishes the screen. They also check where each row leads
 * when logged out, that clearing the cache asks first and deletes only on confirm, and how the
 * push row and avatar follow a login stored in passwordFile.
 */
package com.bravara.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.bravara.main.dating.more.YDHQ_Main_DT_More;
import com.bravara.main.more.AboutActivity;
import com.bravara.testing.StubServerRule;
import com.example.fragmenttabhost_njlg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YDHQ_MainTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * getNextStartedActivity consumes the intent, so each call sees only what its own click
     * started; a click that starts nothing ends in a NullPointerException.
     */
    private String click(YDHQ_Main m, int id) {
        m.findViewById(id).performClick();
        return shadowOf(m).getNextStartedActivity().getComponent().getClassName();
    }

    private String text(YDHQ_Main m, int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMoreTabOpensTheHallAndClosesOn200() {
        YDHQ_Main m = Robolectric.setupActivity(YDHQ_Main.class);
        assertEquals("V1.0", text(m, R.id.tv_more_dqbb));
        assertEquals(YDHQ_Main_DT_More.class.getName(), click(m, R.id.main_dating));
        // The handler is reached statically through gethand; idling the looper delivers message
        // 200, which finishes the screen.
        YDHQ_Main.gethand().sendEmptyMessage(200);
        shadowOf(m.getMainLooper()).idle();
        assertTrue(m.isFinishing());
    }

    @Test
    public void moreTabLoggedOut() throws Exception {
        YDHQ_Main m = Robolectric.setupActivity(YDHQ_Main.class);
        // With no stored login the push row shows its failure text and, like the avatar, leads to
        // YDHQ_Login.
        assertEquals("推送服务绑定失败，点击重新绑定", text(m, R.id.tv_more_jpush));
        assertEquals(YDHQ_Login.class.getName(), click(m, R.id.tv_more_jpush));
        assertEquals(YDHQ_Login.class.getName(), click(m, R.id.civ_more_tx));
        assertEquals(AboutActivity.class.getName(), click(m, R.id.tv_more_gy));
        assertEquals(YDHQ_Main_Share.class.getName(), click(m, R.id.tv_more_share));
        // These three rows only toast their own label followed by 。。。 instead of opening a screen.
        for (int id : new int[] {R.id.tv_more_jmfg, R.id.tv_more_cjwt, R.id.tv_more_yjfk}) {
            m.findViewById(id).performClick();
            assertEquals(text(m, id) + "。。。", ShadowToast.getTextOfLatestToast());
        }
        // A file placed in the cache directory shows whether the confirmation really cleared it.
        File cached = new File(m.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        m.findViewById(R.id.tv_more_qchc).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要清除缓存记录吗？", shadowOf(ask).getMessage());
        // Nothing is removed before the positive button is pressed.
        assertTrue(cached.exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work queued by the confirmation run before the file is checked.
        shadowOf(m.getMainLooper()).idle();
        assertFalse(cached.exists());
    }

    @Test
    public void tappingAFailedPushStateBindsTheAliasAgain() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // A login is stored but no Jpush success flags are, so the tap has to bind the alias
        // again.
        app.getSharedPreferences("passwordFile", 0).edit().putString("loginState", "true").putString("MID", "6f1c-0b7d").commit();
        YDHQ_Main m = Robolectric.setupActivity(YDHQ_Main.class);
        m.findViewById(R.id.tv_more_jpush).performClick();
        shadowOf(m.getMainLooper()).idle();
        assertEquals("已成功绑定推送服务", text(m, R.id.tv_more_jpush));
        // The alias is the MID without dashes: 6f1c-0b7d becomes 6f1c0b7d.
        assertEquals("6f1c0b7d", app.getSharedPreferences("JPushInterface", 0).getString("alias", ""));
    }

    @Test
    public void moreTabLoggedInShowsTheUsersAvatarAndPushState() throws Exception {
        String mid = "6f1c2a9e-0b7d-4c1e-9a51-3d2f8e7b1c40";
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences("passwordFile", 0).edit().putString("loginState", "true").putString("MID", mid).commit();
        // Both success flags set means the row starts out in the bound state.
        app.getSharedPreferences("Jpush", 0).edit().putBoolean("aliasIsSuccess", true).putBoolean("tagIsSuccess", true).commit();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        YDHQ_Main m = Robolectric.setupActivity(YDHQ_Main.class);
        assertEquals("已成功绑定推送服务", text(m, R.id.tv_more_jpush));
        // The avatar URL is built from the stored MID; the wait ends once that image is in the
        // memory cache.
        StubServerRule.waitFor(() -> {
            for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
                if (key.startsWith("http://campus.example/pc/UserAvatar/" + mid + "_big.jpg")) {
                    return true;
                }
            }
            return false;
        });
        // When logged in, the avatar leads to YDHQ_Personel instead of the login screen.
        assertEquals(YDHQ_Personel.class.getName(), click(m, R.id.civ_more_tx));
    }
}
