/*
 * On click, loads a text with LoadTextTask, and RuleStartCallback opens RuleActivity with that
 * text once the load succeeds.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;

import com.talvetor.palmHospital.tasks.LoadTextTask;

class RuleClickListener implements View.OnClickListener {

	RuleClickListener(PatientConsultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new LoadTextTask(owner, new RuleStartCallback(this)).execute();
	}

	final PatientConsultActivity owner;
}
