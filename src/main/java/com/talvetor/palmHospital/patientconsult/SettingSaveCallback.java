/*
 * Writes the saved count back into the number field once the save request succeeds.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;

class SettingSaveCallback implements ResultCallback<Boolean>{

    final ConsultSettingActivity activity;
    private final int number;

    SettingSaveCallback(ConsultSettingActivity activity,int number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onSuccess(Boolean result) {
        // Runs for any result, false included. A failure leaves the field as it was typed.
        activity.commentNumEdit.setText(new StringBuilder(String.valueOf(number)).toString());
    }

    @Override
    public void onFailure(Exception e) {
    }
}
