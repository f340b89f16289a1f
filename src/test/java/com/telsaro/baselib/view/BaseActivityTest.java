/*
 * Exercises BaseActivity and BaseFragment through two small subclasses: Screen records right-bar
 * clicks and the view passed to the confirm dialog, and Part counts bus events. The tests cover
 * the title bar, a loading dialog that is never shown twice, the confirm dialog and the left area
 * finishing the screen. They also cover a fragment that still subscribes once after its view is
 * rebuilt. The image selection tests follow doImageSelect through a permission request with code
 * 100, into the picker, and out as bus event 101 carrying the chosen paths. Every test instance
 * records each MyEvent posted on RxBus and unsubscribes after the test.
 */
package com.telsaro.baselib.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;
import com.yancy.gallerypick.activity.GalleryPickActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static com.bravara.testing.StubServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Uses the title bar layout as its whole screen so the title views can be found directly.
     */
    public static class Screen extends BaseActivity {
        int rightClicks;
        View positive;

        @Override
        protected int setLayout() {
            return R.layout.title_bar;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
            setTitle("标题", 0, R.drawable.own);
        }

        @Override
        public void loading(String text) {
            // Public here so that ExceptionHandlerTest, in another package, can call it.
            super.loading(text);
        }

        @Override
        protected void rightClick() {
            rightClicks++;
        }

        @Override
        protected void dialogPositive(View v) {
            positive = v;
        }
    }

    public static class Part extends BaseFragment {
        int heard;

        @Override
        protected int setLayout() {
            return R.layout.title_bar;
        }

        @Override
        protected void init(Bundle savedInstanceState) {
        }

        @Override
        protected void onMainEvent(MyEvent event) {
            heard++;
        }
    }

    @Test
    public void aFragmentWhoseViewIsMadeAgainHearsEachEventOnce() {
        FragmentManager fm = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
        Part part = new Part();
        // Detach destroys the fragment's view and attach makes it again, which is the case that
        // could leave two bus subscriptions.
        fm.beginTransaction().add(android.R.id.content, part).commitNow();
        fm.beginTransaction().detach(part).commitNow();
        fm.beginTransaction().attach(part).commitNow();
        RxBus.getDefault().post(new MyEvent(1));
        // One post is heard exactly once.
        assertEquals(1, part.heard);
    }

    private final List<MyEvent> events = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so each test subscribes afresh and the After
     * method drops it.
     */
    private final Subscription sub = RxBus.getDefault().toObservable(MyEvent.class).subscribe(events::add);

    @After
    public void unsubscribe() {
        sub.unsubscribe();
    }

    /** The permissions that the picker's request asked for; the request is not the picker. */
    private static String[] askedFor(Screen act) {
        // Robolectric carries out a permission request by starting an activity with this action;
        // reading it here removes it, so the picker is the next started activity afterwards.
        assertEquals(100, shadowOf(act).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(act).getNextStartedActivity().getAction());
        return shadowOf(act).getLastRequestedPermission().requestedPermissions;
    }

    @Test
    public void titleBarLoadingAndConfirmDialog() {
        Screen act = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("标题", ((TextView) act.findViewById(R.id.title_text)).getText().toString());
        act.findViewById(R.id.right_chick_area).performClick();
        assertEquals(1, act.rightClicks);

        act.loading("加载中");
        // A second call reuses the same dialog, so only one has ever been shown.
        act.loading("again");
        assertSame(act.dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        act.dialogDismiss();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View v = act.findViewById(R.id.title_text);
        act.showDialog("删除?", v);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler runs through the main looper, so it is idled before
        // checking the captured view.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(v, act.positive);

        act.findViewById(R.id.left_click_area).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void imageSelectAsksPermissionsThenPostsChosenPaths() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File a = new File(dir, "a.jpg"), b = new File(dir, "b.png");
        // Two images and one text file; the picker is expected to list only the two images.
        for (File f : Arrays.asList(a, b, new File(dir, "note.txt"))) {
            f.createNewFile();
        }
        Screen act = Robolectric.buildActivity(Screen.class).setup().get();
        // b's path is passed in as already chosen, so its row must start checked.
        act.doImageSelect(Arrays.asList(b.getPath()));
        String[] asked = askedFor(act);
        // new int[n] is all zeros, and zero is PERMISSION_GRANTED, so every permission counts as
        // granted.
        act.onRequestPermissionsResult(100, asked, new int[asked.length]);

        Intent intent = shadowOf(act).getNextStartedActivity();
        final GalleryPickActivity picker = Robolectric.buildActivity(GalleryPickActivity.class, intent).setup().get();
        // Reaches the list as the first child of the first child of the content view, so this
        // depends on the picker's layout nesting.
        final ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getCount());
        // The row order is not fixed, so this finds which row holds a.
        int ia = list.getAdapter().getItem(0).equals(a.getPath()) ? 0 : 1;
        assertTrue(list.isItemChecked(1 - ia));
        // Checks a as well, then clicks the second child of the list's parent to finish the
        // picker.
        list.performItemClick(null, ia, ia);
        ((ViewGroup) list.getParent()).getChildAt(1).performClick();

        assertTrue(picker.isFinishing());
        // The last event on the bus must be id 101 carrying both chosen paths.
        MyEvent last = events.get(events.size() - 1);
        assertEquals(101, last.getBus_id());
        List<String> paths = last.getItem();
        assertEquals(2, paths.size());
        assertTrue(paths.containsAll(Arrays.asList(a.getPath(), b.getPath())));
    }

    @Test
    public void permissionAlreadyHeldOpensPickerAtOnceAndDenialOpensNothing() {
        Screen act = Robolectric.buildActivity(Screen.class).setup().get();
        act.doImageSelect(new ArrayList<String>());
        String[] asked = askedFor(act);
        int[] answer = new int[asked.length];
        // Every permission is granted except the last one, and that single denial must open
        // nothing.
        answer[asked.length - 1] = PackageManager.PERMISSION_DENIED;
        act.onRequestPermissionsResult(100, asked, answer);
        assertNull(shadowOf(act).getNextStartedActivity());

        // With all three permissions already held, doImageSelect opens the picker at once with no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act.doImageSelect(new ArrayList<String>());
        assertEquals(GalleryPickActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
