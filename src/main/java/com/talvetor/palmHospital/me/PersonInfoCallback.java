/*
 * Receives the loaded doctor info for ActivityMe: on success it stores the result in the screen's
 * userInfo and writes the user name and current department into its two labels; a failure is
 * ignored, so the labels keep their layout text.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.DoctorInfo;

class PersonInfoCallback implements ResultCallback<DoctorInfo> {
	final ActivityMe activity;
	PersonInfoCallback(ActivityMe activity) {
        this.activity = activity;
    }

	@Override
	public void onSuccess(DoctorInfo doctorInfo) {

    activity.userInfo = doctorInfo;
		activity.nameView.setText(activity.userInfo.getUserName());
		activity.departmentView.setText(activity.userInfo.getCurDeptName());
	}

	@Override
	public void onFailure(Exception e) {

	}

}
