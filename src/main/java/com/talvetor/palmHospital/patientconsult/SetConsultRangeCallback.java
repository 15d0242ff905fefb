/*
 * When saving the consult range succeeds, shows a confirming toast and closes
 * SetConsultRangeActivity; on failure the activity stays open and shows no message.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;

class SetConsultRangeCallback implements ResultCallback<Boolean> {

	SetConsultRangeCallback(SetConsultRangeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Boolean result) {
		owner.showToast("设置咨询范围成功");
		owner.finish();
	}
	
	@Override
	public void onFailure(Exception e) {
	}

	final SetConsultRangeActivity owner;
}
