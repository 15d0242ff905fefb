/*
 * Applies a leave type picked from a list dialog: the clicked index selects the label in
 * leaveTypes, the stored type is that index plus one (index 1 gives 2), and the dialog is then
 * cancelled.
 */
package com.talvetor.palmHospital.attendance;

import android.content.DialogInterface;

class LeaveTypeClickListener implements DialogInterface.OnClickListener {

	final LeaveApplyActivity activity;

	LeaveTypeClickListener(LeaveApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final String text = activity.leaveTypes[which];
		// 请假类型从1开始编号
		activity.leaveType = which + 1;
		activity.leaveTypeText.setText(text);
		dialog.cancel();
	}
}
