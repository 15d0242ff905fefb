/*
 * Handles the result of an approve request sent from the review popup: on success it closes the
 * popup, whose dismiss listener restores the window's opacity, and shows a toast; a failure leaves
 * the popup open.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class ApproveCallback implements ResultCallback<Boolean> {
	final ApproveClickListener clickListener;
	private final PopupWindow popupWindow;

	ApproveCallback(ApproveClickListener clickListener, PopupWindow popupWindow) {
		this.clickListener = clickListener;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onSuccess(Boolean isSetSuccess) {

		popupWindow.dismiss();
		Toast.makeText(clickListener.adapter.activity, "已通过该评价", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(Exception e) {

	}
}
