/*
 * Checks YDHQ_Main_Share's title and its share button. The button copies the logo to external
 * storage under ydhq and starts a chooser that wraps a send intent carrying the subject, the text
 * with its download link, and the logo file as a stream. The back area finishes the screen.
 */
package com.bravara.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YDHQ_Main_ShareTest {

    @Test
    public void sharesTitleTextLinkAndTheCopiedLogo() {
        YDHQ_Main_Share s = Robolectric.setupActivity(YDHQ_Main_Share.class);
        assertEquals("我要分享", ((TextView) s.findViewById(R.id.title_text)).getText().toString());
        s.findViewById(R.id.share_btn).performClick();
        File logo = new File(Environment.getExternalStorageDirectory(), "ydhq/logo_haiyang.png");
        // A non-empty file shows the asset was copied before the intent was built.
        assertTrue(logo.length() > 0);
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("示例大学移动后勤APP", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("数字后勤 乐享校园"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://link.example/download"));
        // The stream must be a file URI for the copied logo, the same path checked above.
        assertEquals(Uri.fromFile(logo), send.getParcelableExtra(Intent.EXTRA_STREAM));
        s.findViewById(R.id.left_click_area).performClick();
        assertTrue(s.isFinishing());
    }
}
