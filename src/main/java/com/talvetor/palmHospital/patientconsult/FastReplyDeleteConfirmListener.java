/*
 * Runs when the confirm button of the delete dialog is pressed. It starts DeleteFastReplyTask with
 * the held reply's id, using the adapter's activity as context, and passes the dialog on so
 * FastReplyDeleteCallback can close it.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.DialogInterface;

import com.talvetor.palmHospital.tasks.DeleteFastReplyTask;
import com.talvetor.server.entity.FastReplyItem;

class FastReplyDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final FastReplyItem reply;
	
	FastReplyDeleteConfirmListener(FastReplyDeleteListener owner,
			FastReplyItem reply) {
		this.owner = owner;
		this.reply = reply;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DeleteFastReplyTask(owner.owner.activity,
				reply.getFastReplyId(), new FastReplyDeleteCallback(this, dialog)).execute();
	}
	
	final FastReplyDeleteListener owner;

}
