/*
 * Converts dip to whole pixels by delegating to DisplayUtil.dpToPx, so both utilities always round
 * the same way.
 */
package com.talvetor.common.util;

import android.content.Context;

/**
 * Screen density conversion.
 */
public class DensityUtil {
    /** dip to pixels, rounded to the nearest pixel. */
    public static int dipToPx(Context context, float dip) {
        return DisplayUtil.dpToPx(context, dip);
    }
}
