/*
 * Tests Http and the venue user store. A post made from a thread that has no looper still delivers
 * its answer on the main looper, and the parsed body carries status success and memberId 1001.
 * PublicUtil returns an empty string for a missing key, delUserData drops a single key, and logOff
 * also clears USER_ID.
 */
package com.bravara.venue.util;

import android.content.Context;
import android.os.Looper;

import com.bravara.testing.StubServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.bravara.testing.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The rules the venue jobs rest on: form posts from any thread answered on the main thread, and the user store. */
@RunWith(RobolectricTestRunner.class)
public class VenueHttpTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void postFromAPlainThreadAnswersOnTheMainThread() throws Exception {
        final Map<String, Object> form = new LinkedHashMap<>();
        form.put("account", "20230001");
        // One-element arrays let the callback store results that the test thread reads afterwards.
        final String[] body = new String[1];
        final Looper[] looper = new Looper[1];
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                new Http().post("http://venue.example/api/v3/venue/user/checkUser", form, new Http.HttpCallback() {
                    @Override
                    public void onSuccess(String b) {
                        looper[0] = Looper.myLooper();
                        body[0] = b;
                    }
                });
            }
        });
        t.start();
        // join returns once post has been called; the answer is still waiting on the main looper,
        // which waitFor idles.
        t.join();
        waitFor(() -> body[0] != null);
        // assertSame on the looper shows the callback ran on the main thread, not on t.
        assertSame(Looper.getMainLooper(), looper[0]);
        JSONObject answer = new JSONObject(body[0]);
        assertEquals("success", answer.getString("status"));
        assertEquals("1001", answer.getJSONObject("data").getString("memberId"));
    }

    @Test
    public void userStoreReadsEmptyForMissingAndForgetsOnLogOff() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("", PublicUtil.getUserData(ctx, "login"));
        // Values can be saved from a map as well as one key at a time.
        PublicUtil.saveUserData(ctx, Collections.singletonMap("USER_ID", "1001"));
        PublicUtil.saveUserData(ctx, "login", "login");
        PublicUtil.delUserData(ctx, "login");
        assertEquals("", PublicUtil.getUserData(ctx, "login"));
        assertEquals("1001", PublicUtil.getUserData(ctx, "USER_ID"));
        PublicUtil.logOff(ctx);
        assertEquals("", PublicUtil.getUserData(ctx, "USER_ID"));
    }
}
