// Stand-in for DirectionalViewPager (a separate library that sits in android.support.v4.view): support-v4's
// ViewPager, which pages horizontally; the code asks only for horizontal.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * setOrientation ignores its argument here, unlike the library's, which can page vertically.
 */
public class DirectionalViewPager extends ViewPager {

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 is horizontal, which ViewPager already does. */
    public void setOrientation(int orientation) {
    }
}
