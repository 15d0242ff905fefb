package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ConsultList;

class ConsultListLoadCallback implements ResultCallback<ConsultList> {

	ConsultListLoadCallback(PatientConsultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(ConsultList result) {
		// totalCount takes the response's page count, not its item count.
		owner.totalCount = result.getPageCount();
		// A refresh replaces the list with the result; paging appends to it, so consultItems must
		// accept addAll.
		if (owner.isRefreshing) {
			owner.consultItems = result.getConsultListItems();
		} else {
			owner.consultItems.addAll(result.getConsultListItems());
		}
		// A new adapter is built only when the list reference has just been replaced; an appended
		// page keeps the adapter, and with it the list's scroll position.
		if (owner.isRefreshing) {
			owner.adapter = new ConsultAdapter(owner, owner, owner.consultItems);
			owner.consultList.setAdapter(owner.adapter);
		}
		owner.adapter.notifyDataSetChanged();
		owner.finishLoading();
	}
	
	@Override
	public void onFailure(Exception e) {
		owner.finishLoading();
	}

	final PatientConsultActivity owner;
}
