/*
 * Receives the result of the consult-permission check. A value of 0 shows a toast saying
 * consultation is not enabled, any other value opens the patient consult screen, and failures are
 * ignored.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.palmHospital.patientconsult.PatientConsultActivity;

class ConsultCheckCallback implements ResultCallback<Integer> {
    final HomeFragment fragment;

    ConsultCheckCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer consult) {
        // consult is unboxed for the comparison, so a null result throws NullPointerException
        // here.
        if (consult == 0) {
            ToastHelper.showToastOnUi(fragment.getActivity(),
                    "您暂未开通咨询，请联系管理员。");
        } else {
            fragment.startActivity(PatientConsultActivity.createIntent(fragment.getActivity()));
        }
    }

    @Override
    public void onFailure(Exception e) {
        ;
    }
}
