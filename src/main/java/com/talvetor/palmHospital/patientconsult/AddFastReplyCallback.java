/*
 * Shows a success toast after a quick reply is added and then finishes the owning activity; a
 * failure does nothing, leaving the activity open.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;

class AddFastReplyCallback implements ResultCallback<Boolean> {

	AddFastReplyCallback(AddFastReplyActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Boolean result) {
		owner.showToast("添加快捷回复成功");
		owner.finish();
	}
	
	@Override
	public void onFailure(Exception e) {
	}

	final AddFastReplyActivity owner;
}
