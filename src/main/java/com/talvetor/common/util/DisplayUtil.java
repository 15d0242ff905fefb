/*
 * Converts dp to pixels using the display density of the given context.
 */
package com.talvetor.common.util;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class DisplayUtil {
    /** dp to pixels, rounded to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 is 5.0, and the cast gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
