/*
 * Background task that runs a paged contact query by keyword and query type through ApiService and
 * passes the ContactsQueryResult to the callback. call returns doRequest's result, and onSuccess
 * casts it back to ContactsQueryResult and hands it through deliverResult to the base onSuccess.
 */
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
	/**
	 * Sent unchanged, with no paging arithmetic done here.
	 */
	private int page;
	private String keyword;
	/**
	 * queryType is passed straight to queryContacts, with no range check here.
	 */
	private int queryType;

	@Override
	public Object call() throws OperationFailedException,
			JSONException {
		return doRequest();
	}

	public DepartmentTelQueryTask(Activity activity, int page,
			String keyword, int queryType,
			ResultCallback<ContactsQueryResult> callback) {
		super(activity);
		this.page = page;
		this.keyword = keyword;
		this.queryType = queryType;
		setCallback(callback);

	}

	/**
	 * Queries by page, keyword and query type, in that argument order.
	 */
	public ContactsQueryResult doRequest() throws OperationFailedException,
			JSONException {
		return mStub.queryContacts(page, keyword, queryType);
	}

	protected void deliverResult(ContactsQueryResult result) {
		super.onSuccess(result);
	}

	@Override
	protected void onSuccess(Object result) {
		// The cast holds only because call returns doRequest's value; any other kind of object
		// here would throw ClassCastException.
		ContactsQueryResult info = (ContactsQueryResult) result;
		deliverResult(info);
	}
}
