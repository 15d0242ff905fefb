package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CommentList;

class PatientConsultCommentCallback implements ResultCallback<CommentList> {

	PatientConsultCommentCallback(PatientConsultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CommentList result) {
		// The comment record count becomes the action bar mode, and setupActionBar must run after
		// it is stored.
		owner.actionBarMode = result.getRecordCount();
		owner.setupActionBar();
	}
	
	@Override
	public void onFailure(Exception e) {
	}

	final PatientConsultActivity owner;
}
