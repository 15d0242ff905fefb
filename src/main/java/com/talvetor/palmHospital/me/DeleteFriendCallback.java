package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;
import com.talvetor.server.entity.Contact;

class DeleteFriendCallback implements ResultCallback<Boolean> {

	final DeleteFriendClickListener clickListener;
	private final Contact contact;

	DeleteFriendCallback(DeleteFriendClickListener clickListener, Contact contact) {
		this.clickListener = clickListener;
		this.contact = contact;
	}

	@Override
	public void onSuccess(Boolean aBoolean) {
		ToastHelper.showToastOnUi(clickListener.adapter.fragment.getActivity(),
						"移除成功");
		// Removes the contact the row was bound to, then notifies so the rows rebind. On failure
		// the row stays.
		clickListener.adapter.fragment.friends.remove(contact);
		clickListener.adapter.fragment.adapter.notifyDataSetChanged();
		clickListener.adapter.fragment.totalPeopleText.setText("共" + clickListener.adapter.fragment.friends.size() + "人");
	}

	@Override
	public void onFailure(Exception e) {

	}
}
