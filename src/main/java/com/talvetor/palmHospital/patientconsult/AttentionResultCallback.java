/*
 * Shows a toast on the consult activity when a focus change started by
 * ConsultAdapter.startAttention succeeds; mode is the flag that was sent, so 0 picks the cancel
 * message and any other value the set message.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class AttentionResultCallback implements ResultCallback<Boolean> {

	AttentionResultCallback(ConsultAdapter owner, int mode) {
		this.owner = owner;
		this.mode = mode;
	}

	@Override
	public void onSuccess(Boolean result) {
		if (mode == 0) {
			Toast.makeText(owner.owner, "取消重点关注成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner, "重点关注成功", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onFailure(Exception e) {

	}

	final ConsultAdapter owner;
	
	private final int mode;

}
