/*
 * Drives the room-scoring screen from start to finish with StubServerRule running. Each test opens
 * Activity_CompareDetail for a batch id, waits for its room list, then taps a room to open the
 * scoring popup and ticks items in its grid. The popup is read through reflection, so the popup
 * helpers work only after a room has been tapped. Taps handled by xUtils are spaced by
 * XUTILS_TAP_GAP. Results are checked in the list rows, formatted room:score, and for photos also
 * by fetching the server's room list over HTTP.
 */
package com.bravara.gongyu;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravara.gongyu.bean.RoomScore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bravara.testing.StubServerRule;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class RatingCompareDetailTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** xUtils drops an @Event tap that comes within 300 ms of the one before, in any test. */
    static final long XUTILS_TAP_GAP = 300;

    /**
     * The PCID extra picks the batch whose rooms are listed; the tests use p14 for normal scoring
     * and p99 where saving is refused.
     */
    static Activity_CompareDetail open(String pcid) {
        Intent it = new Intent().putExtra("PCID", pcid).putExtra("PCMC", "检查");
        return Robolectric.buildActivity(Activity_CompareDetail.class, it).setup().get();
    }

    /**
     * Joins room name and score, so a room not yet scored reads like 201: with nothing after the
     * colon.
     */
    static String row(ListView list, int position) {
        RoomScore room = (RoomScore) list.getAdapter().getItem(position);
        return room.getFjmc() + ":" + room.getDf();
    }

    static PopupWindow popup(Activity_CompareDetail a) {
        // Null until a room is first tapped, which is why the waits check for null before
        // isShowing.
        return ReflectionHelpers.getField(a, "popupWindow");
    }

    static String popTitle(Activity_CompareDetail a) {
        return ((TextView) popup(a).getContentView().findViewById(R.id.pingfen_title)).getText().toString();
    }

    /** Ticks the scoring item at position, as a tap on its row does. */
    static void tick(Activity_CompareDetail a, int position) {
        GridView items = (GridView) popup(a).getContentView().findViewById(R.id.scorelist);
        // getChildAt takes an index among the views on screen, so the adapter position is shifted
        // by the first visible one: position 3 with position 2 on top is child 1.
        items.performItemClick(items.getChildAt(position - items.getFirstVisiblePosition()), position, position);
    }

    /**
     * Only item views currently laid out are counted, so ticks on items scrolled out of view are
     * invisible to this count.
     */
    static int ticked(Activity_CompareDetail a) {
        GridView items = (GridView) popup(a).getContentView().findViewById(R.id.scorelist);
        int n = 0;
        for (int i = 0; i < items.getChildCount(); i++) {
            n += ((CheckBox) items.getChildAt(i).findViewById(R.id.score_item_cb)).isChecked() ? 1 : 0;
        }
        return n;
    }

    /**
     * The h260dp qualifier makes the screen short, so the popup's grid cannot show all its items
     * at once.
     */
    @Test
    @Config(qualifiers = "h260dp")
    public void roomsAreScoredOneAfterAnother() throws Exception {
        final Activity_CompareDetail a = open("p14");
        final ListView list = (ListView) a.findViewById(R.id.list);
        final TextView build = (TextView) a.findViewById(R.id.buildNum);
        // Building 1 of batch p14 has three rooms, and the building label ends with a ∨ marker.
        StubServerRule.waitFor(() -> list.getCount() == 3);
        assertEquals("1号楼 ∨", build.getText().toString());
        assertEquals("102:92", row(list, 1));

        // Waits out the gap so this tap is not dropped as too close to an earlier one.
        Thread.sleep(XUTILS_TAP_GAP);
        build.performClick();
        // Choosing the second entry of the building dialog reloads the list with building 2's two
        // rooms.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        StubServerRule.waitFor(() -> list.getCount() == 2);
        assertEquals("2号楼", build.getText().toString());
        assertEquals("201:", row(list, 0));

        Thread.sleep(XUTILS_TAP_GAP);
        list.performItemClick(null, 0, 0);
        StubServerRule.waitFor(() -> popup(a) != null && popup(a).isShowing());
        // The title names building and room, and after each save it moves on to the next room.
        assertEquals("打分(2号楼/201)", popTitle(a));
        // The popup keeps its layout's 300dp (300 px at mdpi) though inflated without a parent.
        assertEquals(300, popup(a).getContentView().getWidth());
        // On this short screen the grid gives up room so that both buttons keep their height,
        // and shows one row of its two.
        final GridView items = (GridView) popup(a).getContentView().findViewById(R.id.scorelist);
        final TextView submit = (TextView) popup(a).getContentView().findViewById(R.id.score_submit);
        assertTrue(submit.getHeight() >= submit.getMinimumHeight() && submit.getMinimumHeight() > 0);
        // Two child views means a single row of two items is laid out.
        assertEquals(2, items.getChildCount());
        tick(a, 0);
        tick(a, 1);
        // The grid scrolls to the second row and reuses the first row's views for it; the ticks
        // given before stay, and show again after scrolling back.
        items.setSelection(2);
        StubServerRule.waitFor(() -> items.getFirstVisiblePosition() == 2);
        // The reused views must not carry over the ticks on items 0 and 1.
        assertEquals(0, ticked(a));
        tick(a, 3);
        items.setSelection(0);
        StubServerRule.waitFor(() -> items.getFirstVisiblePosition() == 0);
        // Back on the first row both earlier ticks show again, while item 3 is off screen and not
        // counted.
        assertEquals(2, ticked(a));
        // Saving 201 moves the popup on to 202 with nothing ticked; saving 202 untouched then
        // closes the popup, as it is the last room.
        popup(a).getContentView().findViewById(R.id.score_submit).performClick();
        StubServerRule.waitFor(() -> popTitle(a).equals("打分(2号楼/202)") && ticked(a) == 0);
        popup(a).getContentView().findViewById(R.id.score_submit).performClick();
        // 202, saved with no ticks, reads 100, while 201 has dropped to 82 after its three ticks.
        StubServerRule.waitFor(() -> !popup(a).isShowing() && row(list, 1).equals("202:100"));
        assertEquals("201:82", row(list, 0));
    }

    @Test
    @Config(qualifiers = "h260dp")
    public void anItemUntickedStaysUntickedAfterScrolling() throws Exception {
        final Activity_CompareDetail a = open("p14");
        final ListView list = (ListView) a.findViewById(R.id.list);
        StubServerRule.waitFor(() -> list.getCount() == 3);
        Thread.sleep(XUTILS_TAP_GAP);
        // Room 102 opens with two items already ticked from its saved score.
        list.performItemClick(null, 1, 1);
        StubServerRule.waitFor(() -> popup(a) != null && popup(a).isShowing());
        assertEquals(2, ticked(a));
        // Unticking item 0 must survive scrolling away and back.
        tick(a, 0);
        final GridView items = (GridView) popup(a).getContentView().findViewById(R.id.scorelist);
        items.setSelection(2);
        StubServerRule.waitFor(() -> items.getFirstVisiblePosition() == 2);
        items.setSelection(0);
        StubServerRule.waitFor(() -> items.getFirstVisiblePosition() == 0);
        assertEquals(1, ticked(a));
        submit(a);
        StubServerRule.waitFor(() -> popTitle(a).equals("打分(1号楼/103)"));
        popup(a).dismiss();
        // After the save, 102 rises from 92 to 97 with only one item left ticked.
        StubServerRule.waitFor(() -> row(list, 1).equals("102:97"));
    }

    @Test
    @Config(qualifiers = "h260dp")
    public void aSavedTickBelowTheFoldIsKeptWhenTheRoomIsScoredAgain() throws Exception {
        final Activity_CompareDetail a = open("p14");
        final ListView list = (ListView) a.findViewById(R.id.list);
        StubServerRule.waitFor(() -> list.getCount() == 3);
        Thread.sleep(XUTILS_TAP_GAP);
        list.performItemClick(null, 0, 0);
        StubServerRule.waitFor(() -> popup(a) != null && popup(a).isShowing());
        final GridView items = (GridView) popup(a).getContentView().findViewById(R.id.scorelist);
        // Item 3 can only be reached after scrolling to the second row.
        items.setSelection(2);
        StubServerRule.waitFor(() -> items.getFirstVisiblePosition() == 2);
        tick(a, 3);
        submit(a);
        StubServerRule.waitFor(() -> popTitle(a).equals("打分(1号楼/102)"));
        final PopupWindow first = popup(a);
        first.dismiss();
        // Row 101 reads 90 after the single tick below the fold.
        StubServerRule.waitFor(() -> row(list, 0).equals("101:90"));
        // Opened again, 违章电器 is ticked below the fold; 被褥未叠 is added without scrolling.
        Thread.sleep(XUTILS_TAP_GAP);
        list.performItemClick(null, 0, 0);
        StubServerRule.waitFor(() -> popup(a) != first && popup(a).isShowing());
        // The saved tick is on item 3, off screen, so the visible row shows none.
        assertEquals(0, ticked(a));
        tick(a, 1);
        submit(a);
        StubServerRule.waitFor(() -> popTitle(a).equals("打分(1号楼/102)"));
        popup(a).dismiss();
        // 87 is 90 less the newly ticked item, so the hidden tick counted again together with the
        // new one.
        StubServerRule.waitFor(() -> row(list, 0).equals("101:87"));
    }

    @Test
    public void ticksCountOnlyForTheRoomTheyWereGivenIn() throws Exception {
        final Activity_CompareDetail a = open("p14");
        final ListView list = (ListView) a.findViewById(R.id.list);
        final TextView build = (TextView) a.findViewById(R.id.buildNum);
        StubServerRule.waitFor(() -> list.getCount() == 3);
        Thread.sleep(XUTILS_TAP_GAP);
        build.performClick();
        // The third dialog entry shows all five rooms across buildings, and the label no longer
        // names a building.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        StubServerRule.waitFor(() -> list.getCount() == 5);
        assertEquals("楼宇丨∨", build.getText().toString());

        Thread.sleep(XUTILS_TAP_GAP);
        list.performItemClick(null, 0, 0);
        StubServerRule.waitFor(() -> popup(a) != null && popup(a).isShowing());
        tick(a, 2);
        // Cancelling leaves the tick on item 2 unsaved; the next room must not inherit it.
        popup(a).getContentView().findViewById(R.id.score_cancle).performClick();
        final PopupWindow first = popup(a);
        Thread.sleep(XUTILS_TAP_GAP);
        list.performItemClick(null, 1, 1);
        StubServerRule.waitFor(() -> popup(a) != first && popup(a).isShowing());
        assertEquals("打分(1号楼/102)", popTitle(a));
        // Room 102 shows just its own two saved ticks, not the cancelled tick from 101.
        assertEquals(2, ticked(a));
        tick(a, 1);
        submit(a);
        StubServerRule.waitFor(() -> popTitle(a).equals("打分(1号楼/103)") && ticked(a) == 0);
        popup(a).dismiss();
        // Toggling item 1 moves 102 from 92 to 95.
        StubServerRule.waitFor(() -> row(list, 1).equals("102:95"));
    }

    @Test
    public void aRefusedScoreKeepsTheRoomOpen() throws Exception {
        final Activity_CompareDetail a = open("p99");
        final ListView list = (ListView) a.findViewById(R.id.list);
        StubServerRule.waitFor(() -> list.getCount() == 3);
        Thread.sleep(XUTILS_TAP_GAP);
        list.performItemClick(null, 0, 0);
        StubServerRule.waitFor(() -> popup(a) != null && popup(a).isShowing());
        submit(a);
        // The failure toast is the signal here; the popup stays on the same room instead of moving
        // on.
        StubServerRule.waitFor(() -> "打分失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(popup(a).isShowing());
        assertEquals("打分(1号楼/101)", popTitle(a));
    }

    @Test
    public void photoIsUploadedWithTheScoreOrRemoved() throws Exception {
        final Activity_CompareDetail a = open("p14");
        final ListView list = (ListView) a.findViewById(R.id.list);
        StubServerRule.waitFor(() -> list.getCount() == 3);
        Thread.sleep(XUTILS_TAP_GAP);
        list.performItemClick(null, 0, 0);
        StubServerRule.waitFor(() -> popup(a) != null && popup(a).isShowing());

        // Entry 0 of the photo dialog starts an ACTION_PICK under request 0.
        Intent pick = choose(a, 0, 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri album = Uri.fromFile(new File(a.getCacheDir(), "album.png"));
        // The picked image is written to the cache folder first, so the crop step has a real file
        // to copy.
        write(a, album, Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album));
        crop(a);
        submit(a);
        // A photo with no ticked item is refused with a toast, and the latest dialog must not be
        // left showing.
        StubServerRule.waitFor(() -> "请勾选扣分项!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tick(a, 0);
        submit(a);
        // The next room's placeholder is shown before a new photo is taken, as it is for a user.
        final ImageView photo = (ImageView) popup(a).getContentView().findViewById(R.id.score_img);
        StubServerRule.waitFor(() -> popTitle(a).equals("打分(1号楼/102)") && ImageLoader.getInstance().getLoadingUriForView(photo) == null);
        // The server list now records 101 with score 95 and the uploaded photo's path.
        String rooms = get("/api/rest/pb/fj/dflist?lyid=1&pcid=p14");
        assertTrue(rooms, rooms.contains("\"fjid\":\"1-101\",\"fjmc\":\"101\",\"lyid\":\"1\",\"lymc\":\"1号楼\",\"df\":\"95\",\"fjdz\":\"/upload/wmpb/2.jpg\""));
        // Read through a UTF-8 Scanner, the first byte of the PNG signature is not valid UTF-8 and
        // becomes U+FFFD, followed by the letters PNG.
        assertTrue(get("/upload/wmpb/2.jpg").startsWith("\uFFFDPNG"));

        // Entry 1 starts the camera under request 1, and the test writes a 30 px picture to its
        // output Uri.
        Intent camera = choose(a, 1, 1);
        write(a, (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        crop(a);
        // The camera's photo (30 px) is the one shown, not the album's (40 px) cropped before it.
        StubServerRule.waitFor(() -> width(photo) == 30);
        photo.performClick();
        ShadowActivity.IntentForResult view = shadowOf(a).getNextStartedActivityForResult();
        // The viewer is built by hand from the intent the photo tap started, since Robolectric
        // records started activities without launching them.
        Activity_showImg shown = Robolectric.buildActivity(Activity_showImg.class, view.intent).setup().get();
        final ImageView big = (ImageView) shown.findViewById(R.id.show_img);
        StubServerRule.waitFor(() -> width(big) == 30);
        Thread.sleep(XUTILS_TAP_GAP);
        shown.findViewById(R.id.del_img).performClick();
        // Hands the viewer's result code and intent back to the scoring screen, as the system
        // would after the delete.
        shadowOf(a).receiveResult(view.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        submit(a);
        StubServerRule.waitFor(() -> popTitle(a).equals("打分(1号楼/103)"));
        // With the photo deleted, 102 is saved with an empty photo path.
        assertTrue(get("/api/rest/pb/fj/dflist?lyid=1&pcid=p14").contains("\"fjid\":\"1-102\",\"fjmc\":\"102\",\"lyid\":\"1\",\"lymc\":\"1号楼\",\"df\":\"92\",\"fjdz\":\"\""));
    }

    /** Taps the photo and picks entry which (0 album, 1 camera); returns the request it starts. */
    static Intent choose(Activity_CompareDetail a, int which, int requestCode) {
        popup(a).getContentView().findViewById(R.id.score_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, which, which);
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        // Fails at once if the chosen entry started a different request than expected.
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Plays the cropper: copies the picture it is given to its output and answers request 2. */
    static void crop(Activity_CompareDetail a) throws Exception {
        // The crop request is the next one the activity started after the picture result.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The input file is copied unchanged to the requested output, so the activity reads back
        // the picture it asked to crop; the result intent is empty.
        Files.copy(file(a, crop.intent.getData()).toPath(), file(a, out).toPath());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
    }

    static void write(Activity a, Uri uri, Bitmap bitmap) throws Exception {
        try (OutputStream out = new FileOutputStream(file(a, uri))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The file behind a file Uri or one of the app's FileProvider Uris (its cache folder). */
    static File file(Activity a, Uri uri) {
        // For a non-file Uri only the last path segment is used, joined to the cache folder, so a
        // provider Uri ending in crop.png maps to cacheDir/crop.png.
        return "file".equals(uri.getScheme()) ? new File(uri.getPath()) : new File(a.getCacheDir(), uri.getLastPathSegment());
    }

    static int width(ImageView image) {
        // Gives 0 for a null or non-bitmap drawable, so a wait on a width keeps polling until a
        // bitmap is shown.
        return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : 0;
    }

    static void submit(Activity_CompareDetail a) {
        popup(a).getContentView().findViewById(R.id.score_submit).performClick();
    }

    static String get(String path) throws Exception {
        // The \A delimiter matches only at the start of input, so next() returns the whole body;
        // an empty body throws NoSuchElementException.
        try (Scanner s = new Scanner(new URL("http://127.0.0.1" + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
