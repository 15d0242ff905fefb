/*
 * Sizes a LinearLayout to fit the line count of its TextView. Single-line text gets a fixed height
 * of 40 dp, and longer text lets the layout wrap its content. getLineCount is 0 before the
 * TextView has been laid out, so a run before layout takes the wrap-content branch.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.common.util.DensityUtil;

class LayoutAdjustRunnable implements Runnable {
    final ConsultDetailActivity activity;

    private final TextView textView;
    private final Context context;
    private final LinearLayout layout;

    LayoutAdjustRunnable(ConsultDetailActivity activity, TextView textView, Context context, LinearLayout layout) {
        this.activity = activity;
        this.textView = textView;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (textView.getLineCount() == 1) {
            // The 40 dp height is converted to pixels for this context by DensityUtil.
            int height = DensityUtil.dipToPx(context, 40.0F);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, height);
            // Both branches centre the content and keep the wrap-content width, so only the height
            // differs. Setting new params drops any margins or weight the layout had before.
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(params);
        }
    }
}
