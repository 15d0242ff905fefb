/*
 * Replaces the consult list with a freshly fetched page and sets a new ConsultAdapter on the list
 * view; success and failure both end with owner.finishLoading.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ConsultList;

class ConsultListRefreshCallback implements ResultCallback<ConsultList> {

	ConsultListRefreshCallback(PatientConsultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ConsultList result) {
		// A new adapter is needed because the old one still holds the list reference that is
		// replaced here.
		owner.consultItems.clear();
		owner.consultItems = result.getConsultListItems();
		owner.adapter = new ConsultAdapter(owner, owner, owner.consultItems);
		owner.consultList.setAdapter(owner.adapter);
		owner.adapter.notifyDataSetChanged();
		owner.finishLoading();
	}
	
	@Override
	public void onFailure(Exception e) {
		owner.finishLoading();
	}

	final PatientConsultActivity owner;
}
