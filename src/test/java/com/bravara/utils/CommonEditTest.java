/*
 * Tests CommonEdit, started through OrdersTesting's helpers. Opened with from set to chang, it
 * edits the user's mobile number. An entry of the wrong length shows a toast and the screen stays
 * open. A valid number is saved on the server, a toast confirms it, the screen finishes, and the
 * number shows on OwnActivity once that is resumed. A save the server refuses shows a toast and
 * the screen stays open. Opened with only info, ok hands the text back with result code 5.
 */
package com.bravara.utils;

import android.content.Intent;
import android.widget.EditText;

import com.bravara.venue.view.activity.OrdersTesting;
import com.bravara.venue.view.activity.OwnActivity;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonEditTest extends OrdersTesting {

    /**
     * Each open carries one extra, and whether it is from or info decides how the ok button
     * behaves.
     */
    private static CommonEdit open(String extra, String value) {
        return start(CommonEdit.class, new Intent(RuntimeEnvironment.getApplication(), CommonEdit.class)
                .putExtra(extra, value));
    }

    @Test
    public void fromTheUsersPageAnElevenCharacterMobileIsSavedAndShown() throws Exception {
        // The wait below holds until the user page for account 1002 has loaded its name.
        login("1002");
        final OwnActivity own = start(OwnActivity.class);
        waitFor(() -> text(own, R.id.name).equals("赵六"));
        final CommonEdit a = open("from", "chang");
        EditText field = a.findViewById(R.id.commonedit_reason);
        // Ten digits, one short of eleven, so the save is refused before any request is sent.
        field.setText("1390000000");
        a.findViewById(R.id.commonedit_ok).performClick();
        assertEquals("请填写正确的联系方式", toast());
        assertFalse(a.isFinishing());

        field.setText("13900000002");
        a.findViewById(R.id.commonedit_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals("保存成功", toast());
        // After the resume, the user page must show the number that was just saved.
        resume(own);
        waitFor(() -> text(own, R.id.tell).equals("13900000002"));
    }

    @Test
    public void aSaveTheServerRefusesIsToldAndStaysOpen() throws Exception {
        // For account 0 the server refuses the save.
        login("0");
        final CommonEdit a = open("from", "chang");
        ((EditText) a.findViewById(R.id.commonedit_reason)).setText("13900000002");
        a.findViewById(R.id.commonedit_ok).performClick();
        waitFor(() -> "保存失败".equals(toast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutFromOkReturnsTheTextWithResultFive() {
        CommonEdit a = open("info", "篮球");
        a.findViewById(R.id.commonedit_ok).performClick();
        assertEquals(5, shadowOf(a).getResultCode());
        assertEquals("篮球", shadowOf(a).getResultIntent().getStringExtra("info"));
        assertTrue(a.isFinishing());
    }
}
