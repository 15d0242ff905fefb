/*
 * Handles the reply to a consult-status request made from the settings screen. On success it opens
 * ConsultSettingActivity, and the fetched status info is not passed along. Failure is ignored.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.palmHospital.patientconsult.ConsultSettingActivity;
import com.talvetor.server.entity.ConsultStatusInfo;

class ConsultSettingCallback implements ResultCallback<ConsultStatusInfo> {
    final SettingActivity activity;

    ConsultSettingCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ConsultStatusInfo consultStatusInfo) {
        // The activity serves both as the Context for the intent and as the component that starts
        // it.
        activity.startActivity(ConsultSettingActivity.createIntent(activity));
    }

    @Override
    public void onFailure(Exception e) {

    }
}
