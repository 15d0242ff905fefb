package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CommentList;

class PatientConsultCommentCallback implements ResultCallback<CommentList> {

	PatientConsultCommentCallback(PatientConsultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(CommentList result) {
		// The comment record count is kept for the action bar badge, and setupActionBar must run after
		// it is stored.
		owner.commentCount = result.getRecordCount();
		owner.setupActionBar();
	}
	
	@Override
	public void onFailure(Exception e) {
	}

	final PatientConsultActivity owner;
}
