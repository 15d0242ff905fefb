package com.talvetor.palmHospital.me;

import android.view.View;

import com.talvetor.palmHospital.tasks.DeleteContactTask;
import com.talvetor.server.entity.Contact;

class DeleteFriendClickListener implements View.OnClickListener {

	final FriendAdapter adapter;
	private final Contact contact;


	DeleteFriendClickListener(FriendAdapter adapter, int position) {
		this.adapter = adapter;
		this.contact = adapter.fragment.friends.get(position);
	}

	@Override
	public void onClick(View v) {
		// The contact is the one the row was bound to, and is passed on so the callback removes
		// that same contact, whatever the positions are by then.
		new DeleteContactTask(adapter.fragment.getActivity(),
						adapter.fragment.personInfo.getUserId(),
						contact.getFieldId(),
						new DeleteFriendCallback(this, contact)).execute();
	}
}
