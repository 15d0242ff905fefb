/*
 * A Boolean result callback that ignores both success and failure, for requests whose outcome
 * needs no reaction on the consult screen.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;

class EmptyResultCallback implements ResultCallback<Boolean> {
    EmptyResultCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    final ConsultDetailActivity activity;

    public void onSuccess(Boolean flag) {
    }

    public void onFailure(Exception e) {
    }
}
