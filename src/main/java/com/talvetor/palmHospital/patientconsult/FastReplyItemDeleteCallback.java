/*
 * Ends a fast-reply delete started from FastReplySettingAdapter's confirm dialog. On success it
 * shows a toast and reloads the replies through the activity reached by the owner chain; on
 * failure it dismisses the dialog.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.DialogInterface;

import com.talvetor.common.update.ResultCallback;

class FastReplyItemDeleteCallback implements ResultCallback {

	private final DialogInterface dialog;
	
	FastReplyItemDeleteCallback(FastReplyItemConfirmListener owner,
			DialogInterface dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(Object result) {
		owner.owner.owner.activity.showToast("删除快捷用语成功");
		owner.owner.owner.activity.loadReplies();
	}
	
	@Override
	public void onFailure(Exception e) {
		dialog.dismiss();
	}
	
	final FastReplyItemConfirmListener owner;
}
