/*
 * Reapplies a reloaded consult detail to ConsultDetailActivity after a submit, reaching the
 * activity through SubmitResultCallback and its VoiceUploadCallback parent; it stores the detail
 * and its items, rebuilds the adapter and closes progress.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CounselDetail;

class ConsultReloadCallback implements
ResultCallback<CounselDetail> {
	final SubmitResultCallback parent;
	ConsultReloadCallback(SubmitResultCallback  parent) {
		this.parent=parent;
	}
@Override
public void onSuccess(CounselDetail result) {
    parent.parent.activity.counselDetail = result;
    // A null result changes only counselDetail, and a failure changes nothing.
    if (parent.parent.activity.counselDetail != null) {
    	parent.parent.activity.counselList = parent.parent.activity.counselDetail.getItems();
        // 设置adapter
        parent.parent.activity.setupAdapter();
        parent.parent.activity.dismissProgress();
    }
}

@Override
public void onFailure(Exception ex) {

}
}
