/*
 * Tests the first launch: the launcher finishes and opens the guide, whose pages follow the
 * guide_pics array, whose indicator dots track the current page, and whose pass button appears
 * only on the last page and leads to login. Once the guide has been passed, a later launch opens
 * the login form directly.
 */
package com.talvetor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.talvetor.TestSupport;
import com.talvetor.palm.wuhantongji.login.LoginActiviy;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.home.GuideActivity;

import org.junit.Test;

public class StartTest extends TestSupport {

    @Test
    public void firstLaunchShowsGuideWhoseLastPageLeadsToLoginThenLoginStraightAway() throws Exception {
        Activity login = launch();
        assertTrue(login.isFinishing());
        Activity guide = next(login);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
        View pass = guide.findViewById(R.id.pass_guide);
        // The pager has one page for each entry of guide_pics.
        assertEquals(guide.getResources().getStringArray(R.array.guide_pics).length, pager.getAdapter().getCount());
        ImageView first = (ImageView) guide.findViewById(R.id.imgIndication_01);
        ImageView last = (ImageView) guide.findViewById(R.id.imgIndication_03);
        // Only three dots are in use, so the fourth is hidden and imgIndication_03 marks the last
        // page.
        assertEquals(View.GONE, guide.findViewById(R.id.imgIndication_04).getVisibility());
        // Drawable level 1 marks the dot of the current page and level 0 the others, as the swap
        // after moving to the last page shows.
        assertEquals(1, first.getDrawable().getLevel());
        assertEquals(View.INVISIBLE, pass.getVisibility());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(0, first.getDrawable().getLevel());
        assertEquals(1, last.getDrawable().getLevel());
        assertEquals(View.VISIBLE, pass.getVisibility());
        pass.performClick();
        assertTrue(guide.isFinishing());
        assertTrue(next(guide) instanceof LoginActiviy);

        // After the guide has been passed once, launch() lands on the login form itself, which
        // stays open.
        Activity later = launch();
        assertTrue(later instanceof LoginActiviy);
        assertTrue(!later.isFinishing());
    }
}
