package com.talvetor.palmHospital.tasks;

import android.app.Activity;

import com.google.inject.Inject;
import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.entity.ContactsQueryResult;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;

/**
 * 
 * 类描述：查询科室医生电话表
 */

public class DepartmentTelQueryTask extends UpdateTask {

	@Inject
	private ApiService mStub;
	private int departmentId;
	private String keyword;
	/**
	 * page is passed straight to queryContacts, with no range check here.
	 */
	private int page;

	@Override
	public Object call() throws OperationFailedException,
			JSONException {
		return doRequest();
	}

	public DepartmentTelQueryTask(Activity activity, int departmentId,
			String keyword, int page,
			ResultCallback<ContactsQueryResult> callback) {
		super(activity);
		this.departmentId = departmentId;
		this.keyword = keyword;
		this.page = page;
		setCallback(callback);

	}

	/**
	 * Queries by department, keyword and page, in that argument order.
	 */
	public ContactsQueryResult doRequest() throws OperationFailedException,
			JSONException {
		return mStub.queryContacts(departmentId, keyword, page);
	}

	protected void deliverResult(ContactsQueryResult result) {
		super.onSuccess(result);
	}

	/**
	 * The same cast pattern as LoginTask. A non-ContactsQueryResult throws ClassCastException,
	 * while null passes the cast.
	 */
	@Override
	protected void onSuccess(Object result) {
		ContactsQueryResult info = (ContactsQueryResult) result;
		deliverResult(info);
	}
}
