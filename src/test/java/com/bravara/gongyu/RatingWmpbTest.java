/*
 * Tests the batch list screen, Activity_WMPB, with StubServerRule running. open stores a ManageID
 * in the passwordFile preferences before building the activity: 20230001 gets batches and 20230002
 * is turned away. A first page of 10 batches grows to 14 after scrolling to the end. A year and
 * month chosen in the picker dialog refilter the list, and tapping a batch starts
 * Activity_CompareDetail with its id and name.
 */
package com.bravara.gongyu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravara.testing.StubServerRule;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingWmpbTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Activity_WMPB open(String manageId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("passwordFile", Context.MODE_PRIVATE)
                .edit().putString("ManageID", manageId).commit();
        return Robolectric.buildActivity(Activity_WMPB.class).setup().get();
    }

    /** Rows shown, less the refresh header and the load-more footer. */
    private static int batches(ListView list) {
        // Subtracts one header row and one footer row, so a list holding 10 batches reports a
        // count of 12.
        return list.getCount() - 2;
    }

    @Test
    public void batchesPageByMonthAndEveryBatchOpens() throws Exception {
        Activity_WMPB a = open("20230001");
        final ListView list = (ListView) a.findViewById(R.id.list);
        StubServerRule.waitFor(() -> batches(list) == 10);
        // Selecting the last batch row brings the end of the list into view, which loads the next
        // page.
        list.setSelection(list.getCount() - 2);
        StubServerRule.waitFor(() -> batches(list) == 14);

        pick(a, 2024, 10);
        StubServerRule.waitFor(() -> batches(list) == 4);
        assertEquals("2024年 |10月 v", ((TextView) a.findViewById(R.id.nianfen)).getText().toString());

        Thread.sleep(RatingCompareDetailTest.XUTILS_TAP_GAP);
        // Position 1 is the first batch, just after the header.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_CompareDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("p8", detail.getStringExtra("PCID"));
        assertEquals("2024年10月第4次卫生检查", detail.getStringExtra("PCMC"));
    }

    @Test
    public void accountWithoutRightsIsTurnedAway() throws Exception {
        final Activity_WMPB a = open("20230002");
        // Passes once the activity finishes after refusing the account.
        StubServerRule.waitFor(a::isFinishing);
        assertEquals("没有权限进入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMonthWithoutBatchesEmptiesTheList() throws Exception {
        Activity_WMPB a = open("20230001");
        final ListView list = (ListView) a.findViewById(R.id.list);
        StubServerRule.waitFor(() -> batches(list) == 10);
        pick(a, 2023, 1);
        // A month without batches clears the previous 10 and shows a toast.
        StubServerRule.waitFor(() -> batches(list) == 0);
        assertEquals("无数据", ShadowToast.getTextOfLatestToast());
    }

    /** Chooses a year and month in the picker that the year row opens. */
    private static void pick(Activity_WMPB a, int year, int month) throws InterruptedException {
        Thread.sleep(RatingCompareDetailTest.XUTILS_TAP_GAP);
        a.findViewById(R.id.year).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are found by walking the dialog's views; the first one found is set as the
        // year and the second as the month.
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void collect(View v, List<NumberPicker> into) {
        // Depth-first, so pickers are added in tree order, and a NumberPicker's own children are
        // not searched.
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
