/*
 * After a submit succeeds, reloads the consult detail for the activity of VoiceUploadCallback and
 * hands it to ConsultReloadCallback, which reaches back here through its parent; a failure does
 * nothing.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.palmHospital.tasks.LoadCounselDetailTask;

class SubmitResultCallback implements ResultCallback<Boolean>{
	final VoiceUploadCallback parent;
	SubmitResultCallback(VoiceUploadCallback parent) {
		this.parent=parent;
	}

	@Override
	public void onSuccess(Boolean result) {
		// The Boolean result is not checked, so any success starts the reload.
		new LoadCounselDetailTask(parent.activity,
                parent.activity.consultId, "", new ConsultReloadCallback(this)).execute();
	}

	@Override
	public void onFailure(Exception ex) {
		
	}
}
