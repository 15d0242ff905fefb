/*
 * Opens RuleActivity with the loaded text, using the intent from RuleActivity.createIntent,
 * started from the consult activity reached through the click listener; a failed load opens
 * nothing.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;

class RuleStartCallback implements ResultCallback<String> {

	RuleStartCallback(RuleClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		owner.owner.startActivity(RuleActivity.createIntent(owner.owner, result));
	}
	
	@Override
	public void onFailure(Exception e) {
	}

	final RuleClickListener owner;

}
