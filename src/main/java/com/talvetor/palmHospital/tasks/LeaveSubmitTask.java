/*
 * Background task that submits a leave application with a date range, a reason and a type through
 * ApiService, and passes back the Integer status code described above. call delegates to
 * doRequest, and the stub is injected rather than passed in.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 类描述：请假申请提交返回值为0表示参数错误；1表示日期不正确；2表示请假已经存在（含部分）；
 * 3表示已经有签到记录了；4表示已有请假记录；5表示包含节假日；-1表示请假成功
 */
@SuppressWarnings("rawtypes")
public class LeaveSubmitTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private String startDate;
	private String endDate;
	private String reason;
	/**
	 * LeaveTypeClickListener stores values of this form, the picked index plus one; the value is
	 * sent here without any check.
	 */
	private int type;

	@Override
	public Object call() throws OperationFailedException, JSONException {
		return doRequest();
	}

	public LeaveSubmitTask(Activity activity, String startDate, String endDate,
			String reason, int type, ResultCallback<Integer> callback) {
		super(activity);
		this.startDate = startDate;
		this.endDate = endDate;
		this.reason = reason;
		this.type = type;
		setCallback(callback);
	}

	/**
	 * Returns the code from applyVacation. LeaveApplyCallback maps it to messages and finishes only
	 * on -1.
	 */
	public Integer doRequest() throws OperationFailedException, JSONException {
		return mStub.applyVacation(startDate, endDate, reason, type);
	}

}
