/*
 * Fills the fast-reply settings list: on success the fetched items replace the old list and a new
 * FastReplySettingAdapter is set on the list view. The progress indicator is dismissed on success
 * and failure alike.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.FastReplyList;

class FastReplyListCallback implements ResultCallback<FastReplyList> {

	FastReplyListCallback(FastReplySettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(FastReplyList result) {
		owner.replyItems.clear();
		owner.replyItems = result.getItems();
		owner.replyAdapter = new FastReplySettingAdapter(owner, owner, owner.replyItems);
		owner.fastReplyList.setAdapter(owner.replyAdapter);
		owner.replyAdapter.notifyDataSetChanged();
		owner.dismissProgress();
	}
	
	@Override
	public void onFailure(Exception e) {
		owner.dismissProgress();
	}
	
	final FastReplySettingActivity owner;

}
