/*
 * Closes the delete confirmation dialog that FastReplyDeleteListener builds, without deleting
 * anything.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.DialogInterface;

class FastReplyDeleteCancelListener implements DialogInterface.OnClickListener {

	FastReplyDeleteCancelListener(FastReplyDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	final FastReplyDeleteListener owner;

}
