/*
 * Keeps the consult count controls in step with the on/off toggle. On enables the number field and
 * both buttons and colors the number; off disables them and grays the number. Each change can also
 * send the current level with 1 or 0 through activity.updateCommentNum, subject to the guard
 * below.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.CompoundButton;

import com.talvetor.palm.wuhantongjiyihu.R;

class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ConsultSettingActivity activity;

    SettingCheckedListener(ConsultSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Branches on activity.toggleButton's own state, not on the isChecked argument.
        if (activity.toggleButton.isChecked()) {
            // Sends the current level with 1 (on) or 0 (off), but only once consultOpen is already
            // true and the status has loaded. A change before that only updates the views.
            if (activity.consultOpen && activity.consultInfo != null) {
                activity.updateCommentNum(activity.consultInfo.getLevel(), 1);
            }
            activity.consultOpen = true;
            activity.numberText.setTextColor(activity.getResources().getColor(R.color.tv_number));
            activity.commentNumEdit.setEnabled(true);
            activity.addButton.setEnabled(true);
            activity.subtractButton.setEnabled(true);
        } else {
            if (activity.consultOpen && activity.consultInfo != null) {
                activity.updateCommentNum(activity.consultInfo.getLevel(), 0);
            }
            // Set to true in both branches, so after the first change every later one sends,
            // provided consultInfo has loaded.
            activity.consultOpen = true;
            activity.numberText.setTextColor(activity.getResources().getColor(R.color.gray_color_1));
            activity.commentNumEdit.setEnabled(false);
            activity.addButton.setEnabled(false);
            activity.subtractButton.setEnabled(false);
        }
    }

}
