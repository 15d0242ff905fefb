/*
 * Stores the fetched on-duty time, off-duty time, shift label and attendance flag on the home
 * fragment, then starts the version check. On failure nothing is stored and no version check runs.
 */
package com.talvetor.palmHospital.home;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.SignTimeEntity;

/**
 * 考勤时间回调
 * 
 * 
 */
class SignTimeCallback implements ResultCallback<SignTimeEntity> {
	final HomeFragment fragment;

	SignTimeCallback(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(SignTimeEntity entity) {
		fragment.onTime = entity.getOnTime();
		fragment.offTime = entity.getOffTime();
		fragment.nightShift = entity.getLabel();
		fragment.attendanceStatus = entity.getNeededTime();
		
		
		new VersionCheckTask(fragment,
				fragment.getActivity()).execute();
	}

	@Override
	public void onFailure(Exception e) {
	}
}
