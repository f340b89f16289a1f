/*
 * Drives GuideActivity through its pager. There are three pages, and the go button stays hidden
 * until the last page is shown; on that page the third dot takes the chosen drawable. A click on
 * go then stores GUIDE as YES, starts YDHQ_Main and finishes the guide.
 */
package com.bravara.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravara.utils.PublicUtils;
import com.example.fragmenttabhost_njlg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void goAppearsOnTheLastPageStoresTheGuideAndOpensTheMainScreen() {
        GuideActivity g = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = (ViewPager) g.findViewById(R.id.guide_page);
        View go = g.findViewById(R.id.guide_go);
        // Three pages means index 2 is the last one, which the visibility checks below rely on.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Index 1 is a middle page, so go must still be GONE there; only moving to index 2 makes
        // it VISIBLE.
        assertEquals(View.GONE, go.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, go.getVisibility());
        assertEquals(R.drawable.guide_dot_choose,
                shadowOf(g.findViewById(R.id.page3).getBackground()).getCreatedFromResId());
        go.performClick();
        assertEquals("YES", PublicUtils.getUserData("GUIDE"));
        assertEquals(YDHQ_Main.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g.isFinishing());
    }
}
