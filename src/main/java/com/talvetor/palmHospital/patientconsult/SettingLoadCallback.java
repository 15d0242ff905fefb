/*
 * Applies the loaded consult status to the settings screen: it stores the status, writes its level
 * into the number field and sets the toggle from its status.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ConsultStatusInfo;

class SettingLoadCallback implements ResultCallback<ConsultStatusInfo> {

    final ConsultSettingActivity activity;

    SettingLoadCallback(ConsultSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsultStatusInfo result) {
        activity.consultInfo = result;
        // Puts the cursor at the end of the text: a level of 12 gives the text "12" and selection
        // 2.
        activity.commentNumEdit.setText(new StringBuilder().append(activity.consultInfo.getLevel()).toString());
        activity.commentNumEdit.setSelection(new StringBuilder().append(activity.consultInfo.getLevel()).toString().length());
        // Status 0 unchecks the toggle; any other value checks it.
        if (activity.consultInfo.getStatus() == 0) {
            activity.toggleButton.setChecked(false);
        } else {
            activity.toggleButton.setChecked(true);
        }
        // The user's first switch is saved even when loading left the toggle as it was.
        activity.consultOpen = true;
    }

    /**
     * A failed load changes nothing, so consultInfo stays null and the key and toggle listeners
     * send no update.
     */
    @Override
    public void onFailure(Exception e) {
    }
}
