/*
 * Builds custom ActionBarSherlock bars from inflated layouts: a home icon, a title text, and a
 * right-hand next-step area that shows either an icon or text. A second variant adds a numeric
 * badge. Each method fills the inflated view, hides the sub-title image, replaces the bar's home
 * and title display with the custom view, and returns the same ActionBar for chaining.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.patientconsult.PatientConsultActionBarRed;

public class ActionBarHelper {

    public static com.actionbarsherlock.app.ActionBar setupActionBar(Activity activity, com.actionbarsherlock.app.ActionBar actionbar,
                                     Drawable homeIcon, CharSequence homeDesc, String nextDesc,
                                     Drawable nextIcon) {
        // A fresh view is inflated with no parent on every call, so each call replaces the bar's
        // previous custom view. homeDesc becomes the title text, not a description of the home
        // icon.
        View actionbarView = activity.getLayoutInflater().inflate(R.layout.gh_actionbar_custom_view, null);
        ImageView actionbarHome = (ImageView) actionbarView.findViewById(R.id.actionbar_home_btn);
        LinearLayout actionbarTitle = (LinearLayout) actionbarView.findViewById(R.id.actionbar_title_layout);
        TextView actionbarTitleTxt = (TextView) actionbarView.findViewById(R.id.actionbar_title_txt);
        ImageView actionbarTitleSub = (ImageView) actionbarView.findViewById(R.id.actionbar_title_sub_image);
        actionbarTitleSub.setVisibility(View.GONE);
        RelativeLayout actionbarNext = (RelativeLayout) actionbarView.findViewById(R.id.actionbar_next_step);
        ImageView nextStepView = (ImageView) actionbarView.findViewById(R.id.iv_next_step);
        TextView nextStepText = (TextView)actionbarView.findViewById(R.id.tv_next_step);

        if (homeIcon != null) {
            actionbarHome.setImageDrawable(homeIcon);
        }
        // Three cases: an icon wins even when nextDesc is also set; otherwise non-empty text is
        // shown and the icon hidden; with neither, both are hidden and the area's click listener
        // is cleared. INVISIBLE keeps each hidden child's space in the layout.
        if (nextIcon != null) {
            nextStepText.setVisibility(View.INVISIBLE);
            nextStepView.setImageDrawable(nextIcon);
        } else if (nextDesc != null && nextDesc.length() > 0) {
            nextStepView.setVisibility(View.INVISIBLE);
            nextStepText.setText(nextDesc);
        } else {
            nextStepText.setVisibility(View.INVISIBLE);
            nextStepView.setVisibility(View.INVISIBLE);
            actionbarNext.setOnClickListener(null);
        }
        // The standard home and title are turned off so that only the custom view is drawn.
        actionbar.setDisplayShowHomeEnabled(false);
        actionbarTitleTxt.setText(homeDesc);
        actionbar.setCustomView(actionbarView);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        return actionbar;
    }

    public static com.actionbarsherlock.app.ActionBar setupActionBarWithBadge(Activity activity, com.actionbarsherlock.app.ActionBar actionbar,
            Drawable homeIcon, CharSequence homeDesc, String nextDesc,
            Drawable nextIcon, int badge) {
        // Same setup on a layout that has a badge view. Here nextIcon is only tested and is never
        // drawn.
        View actionbarView = activity.getLayoutInflater().inflate(R.layout.patient_consult_actionbar_view, null);
        ImageView actionbarHome = (ImageView) actionbarView.findViewById(R.id.actionbar_home_btn);
        PatientConsultActionBarRed actionbarNext = (PatientConsultActionBarRed)
                actionbarView.findViewById(R.id.red_bar);
        // Any non-zero count, negatives included, is shown as its decimal text, so 3 shows "3". A
        // count of 0 hides the badge with GONE.
        if (badge != 0) {
            actionbarNext.setText(String.valueOf(badge));
        } else {
            actionbarNext.setVisibility(View.GONE);
        }
        LinearLayout actionbarTitle = (LinearLayout) actionbarView.findViewById(R.id.actionbar_title_layout);
        TextView actionbarTitleTxt = (TextView) actionbarView.findViewById(R.id.actionbar_title_txt);
        ImageView actionbarTitleSub = (ImageView) actionbarView.findViewById(R.id.actionbar_title_sub_image);
        actionbarTitleSub.setVisibility(View.GONE);


        TextView nextStepText = (TextView)actionbarView.findViewById(R.id.tv_next_step);

        if (homeIcon != null) {
            actionbarHome.setImageDrawable(homeIcon);
        }
        // The text is set only when nextIcon is null and nextDesc is non-empty. Otherwise the
        // layout's own text stays.
        if (nextIcon == null) {
            if (nextDesc != null && nextDesc.length() > 0) {
                nextStepText.setText(nextDesc);
            }
        }

        actionbar.setDisplayShowHomeEnabled(false);
        actionbarTitleTxt.setText(homeDesc);
        actionbar.setCustomView(actionbarView);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        return actionbar;
    }
}
