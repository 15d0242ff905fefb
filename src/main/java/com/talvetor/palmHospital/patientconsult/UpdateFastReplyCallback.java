/*
 * Result handler for saving an edited fast reply: on success it shows a confirmation toast and
 * then finishes the AddFastReplyActivity it was built with.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;

class UpdateFastReplyCallback implements ResultCallback<Boolean> {
	final AddFastReplyActivity activity;

	UpdateFastReplyCallback(AddFastReplyActivity activity) {
		this.activity = activity;
	}

	/**
	 * Closes the edit screen only on success. On failure the screen stays open and shows no
	 * message.
	 */
	@Override
	public void onSuccess(Boolean result) {

		activity.showToast("修改快捷回复成功");
		activity.finish();

	}

	@Override
	public void onFailure(Exception e) {

	}
}
