/*
 * Turns the Integer code returned by a leave application into a short toast on LeaveApplyActivity,
 * and finishes that activity only when the code means success.
 */
package com.talvetor.palmHospital.attendance;

import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class LeaveApplyCallback implements ResultCallback<Integer> {

	final LeaveApplyActivity activity;

	LeaveApplyCallback(LeaveApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Integer result) {
		// Codes 1 to 5 and 0 each show a rejection reason and keep the form open, any other value
		// shows nothing, and a failed request is ignored too; a null result throws when it is
		// unboxed for this comparison.
		if (result == 1) {
			Toast.makeText(activity, "日期不正确 ", Toast.LENGTH_SHORT).show();
		} else if (result == 2) {
			Toast.makeText(activity, "请假已经存在（含部分） ", Toast.LENGTH_SHORT)
					.show();
		} else if (result == 3) {
			Toast.makeText(activity, "已经有签到记录 ", Toast.LENGTH_SHORT).show();
		} else if (result == 4) {
			Toast.makeText(activity, "已有请假记录 ", Toast.LENGTH_SHORT).show();
		} else if (result == 5) {
			Toast.makeText(activity, "包含节假日 ", Toast.LENGTH_SHORT).show();
		} else if (result == 0) {
			Toast.makeText(activity, "参数错误 ", Toast.LENGTH_SHORT).show();
		} else if (result == -1) {
			Toast.makeText(activity, "请假成功 ", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public void onFailure(Exception exception) {
	}
}
