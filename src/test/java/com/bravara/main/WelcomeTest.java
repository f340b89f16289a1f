/*
 * Checks where Welcome sends the user on start, with the rule's server answering its network
 * calls. Each case first sets up state: storage permission, the stored guide and venue login
 * flags, network availability and the image caches. It then starts Welcome and waits, through
 * next, for the activity it launches: GuideActivity on a first run, VenueActivity for a stored
 * venue login, YDHQ_Main without a network. Without the storage permission Welcome asks for it,
 * and a refusal shows a toast and finishes.
 */
package com.bravara.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.bravara.testing.StubServerRule;
import com.bravara.utils.PublicUtils;
import com.bravara.venue.util.PublicUtil;
import com.bravara.venue.view.activity.VenueActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper until Welcome has started something, because the choice comes after
     * background work; peek leaves the intent in place, so the following get still returns it.
     */
    private Intent next(Welcome w) throws Exception {
        StubServerRule.waitFor(() -> shadowOf(w).peekNextStartedActivity() != null);
        return shadowOf(w).getNextStartedActivity();
    }

    /**
     * Reports whether the welcome picture reached ImageLoader's memory cache; it matches by
     * prefix, so any suffix the cache adds to the URL does not matter.
     */
    private boolean pictureLoaded() {
        for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
            if (key.startsWith("http://campus.example/pc/img/welcome.png")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRunShowsTheServersPictureThenTheGuide() throws Exception {
        // Both caches are cleared so the picture must be fetched again and pictureLoaded cannot
        // pass on a copy left by an earlier test.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Welcome w = Robolectric.setupActivity(Welcome.class);
        StubServerRule.waitFor(this::pictureLoaded);
        assertEquals(GuideActivity.class.getName(), next(w).getComponent().getClassName());
        // The picture time from the server's answer is stored under pictime in passwordFile, so
        // this shows the answer was parsed, not only that an image loaded.
        assertEquals("2024-09-01 08:00:00", app.getSharedPreferences("passwordFile", 0).getString("pictime", ""));
    }

    @Test
    public void aRefusedOrUnreadablePictureAnswerStillOpensTheApp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The holder overrides the picture path for this test only; each pass of the loop sets a
        // new answer before a new Welcome starts.
        AtomicReference<String> picture = server.answer("/dshwcf/DshApp/GetWapPic/");
        // One answer is a JSON error code and one is not JSON at all; in both cases Welcome must
        // still move on to the guide.
        for (String answer : new String[] {"{\"errcode\":\"1\"}", "<html>"}) {
            picture.set(answer);
            Welcome w = Robolectric.setupActivity(Welcome.class);
            assertEquals(GuideActivity.class.getName(), next(w).getComponent().getClassName());
        }
    }

    @Test
    public void storedVenueLoginOpensTheVenueWithTheFlagExtras() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A stored guide flag skips the guide, and the venue login flag then routes start-up to
        // VenueActivity.
        PublicUtils.saveUserData("GUIDE", "YES");
        PublicUtil.saveUserData(app, "login", "login");
        // The flag, url and name extras given to Welcome must reach VenueActivity unchanged, with
        // a type extra added.
        Intent start = new Intent(app, Welcome.class).putExtra("flag", "news").putExtra("url", "u1").putExtra("name", "n1");
        Intent it = next(Robolectric.buildActivity(Welcome.class, start).setup().get());
        assertEquals(VenueActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("type", it.getStringExtra("type"));
        assertEquals("news", it.getStringExtra("flag"));
        assertEquals("u1", it.getStringExtra("url"));
        assertEquals("n1", it.getStringExtra("name"));
    }

    @Test
    public void withoutNetworkItSkipsThePictureAndOpensTheMainScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublicUtils.saveUserData("GUIDE", "YES");
        // A null active network makes Welcome see no connection, so it skips the picture request.
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ImageLoader.getInstance().clearMemoryCache();
        Welcome w = Robolectric.setupActivity(Welcome.class);
        assertEquals(YDHQ_Main.class.getName(), next(w).getComponent().getClassName());
        // The memory cache was cleared just before, so an absent picture shows no download took
        // place.
        assertTrue(!pictureLoaded());
    }

    @Test
    public void withoutStorageItAsksAndARefusalToastsAndCloses() throws Exception {
        // No permission is granted here, so Welcome has to ask for it.
        Welcome w = Robolectric.setupActivity(Welcome.class);
        StubServerRule.waitFor(() -> shadowOf(w).getLastRequestedPermission() != null);
        String[] asked = shadowOf(w).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Request code 1 with every result denied: the first is PERMISSION_DENIED and the other
        // two are -1, which is the same value.
        w.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED, -1, -1});
        assertEquals("权限申请失败", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
    }
}
