/*
 * Uses TestSupport's launch, next and texts to follow one chain of started activities and print
 * each one. It stops at the first screen that is not the guide.
 */
package com.talvetor;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.home.GuideActivity;

import org.junit.Test;

/**
 * The app's start in its host (the README's start command): Robolectric creates the Application
 * from the manifest and launches the manifest's launcher activity, with the stand-in server
 * running. Each screen that shows is printed; the first run's guide is paged through to its end
 * and left, as a user does.
 */
public class AppStart extends TestSupport {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        while (screen != null) {
            // A finishing screen only hands over, so follow the activity it started; the loop ends
            // when it started none.
            if (screen.isFinishing()) {
                screen = next(screen);
                continue;
            }
            print(screen);
            // Any screen other than the guide is where a user lands, so stop there.
            if (!(screen instanceof GuideActivity)) {
                break;
            }
            ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
            // Move to the guide's last page first, so the pass button is pressed from the end of
            // the guide, as a user reaches it.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            screen.findViewById(R.id.pass_guide).performClick();
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
