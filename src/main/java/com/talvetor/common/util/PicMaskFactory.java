/*
 * Lazily builds two image filters, one for head pictures and one for expert pictures, and caches
 * each in a static field so later calls reuse it. Each filter is sized from the intrinsic width
 * and height of its mask drawable and assembled from that size plus drawable resources.
 */
package com.talvetor.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talvetor.palm.wuhantongjiyihu.R;

public class PicMaskFactory {

    private static com.a.a.d headPicFilter;
    private static com.a.a.d expertPicFilter;

    public static com.a.a.d getHeadPicFilter(Context context) {
        // Only the first call's context is used; once the filter is cached, later contexts are
        // ignored.
        if (headPicFilter == null) {
            Drawable headPicMaskDrawable =
                    context.getResources().getDrawable(R.drawable.head_pic_mask_small);
            int width = headPicMaskDrawable.getIntrinsicWidth();
            int height = headPicMaskDrawable.getIntrinsicHeight();
            // Built from the mask's size, the mask drawable and a blend drawable with a true flag.
            // The expert filter below omits the blend part.
            headPicFilter = new com.d.a.a.c(
                    new com.d.a.a.d(width, height),
                    new com.d.a.a.b(context, R.drawable.head_pic_mask_small),
                    new com.d.a.a.a(context, R.drawable.head_pic_blend_small, true)
            );
        }
        return headPicFilter;
    }

    public static com.a.a.d getExpertPicFilter(Context context) {
        if (expertPicFilter == null) {
            Drawable expertPicMaskDrawable =
                    context.getResources().getDrawable(R.drawable.expert_small1);
            int width = expertPicMaskDrawable.getIntrinsicWidth();
            int height = expertPicMaskDrawable.getIntrinsicHeight();
            expertPicFilter = new com.d.a.a.c(
                    new com.d.a.a.d(width, height),
                    new com.d.a.a.b(context, R.drawable.expert_small1)
            );
        }
        return expertPicFilter;
    }
}
