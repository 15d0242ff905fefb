/*
 * Turns the checked reply-status button into consultStatus and loads the consults again from the
 * first page.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.RadioGroup;

class ConsultTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	ConsultTypeCheckedListener(PatientConsultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons 0, 1 and 2 set status 0, 1 and 2; totalCount goes back to 0 before each load so
		// paging restarts.
		if (owner.replyStatusButton0.isChecked()) {
			owner.consultStatus = 0;
			owner.totalCount = 0;
			// 加载第一页数据
			owner.loadFirstPage();
		}
		if (owner.replyStatusButton1.isChecked()) {
			owner.consultStatus = 1;
			owner.totalCount = 0;
			// 加载第一页数据
			owner.loadFirstPage();
		}
		if (owner.replyStatusButton2.isChecked()) {
			owner.consultStatus = 2;
			owner.totalCount = 0;
			// 加载第一页数据
			owner.loadFirstPage();
		}
	}
	
	final PatientConsultActivity owner;
}
