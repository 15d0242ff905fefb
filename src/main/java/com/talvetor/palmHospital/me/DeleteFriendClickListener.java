package com.talvetor.palmHospital.me;

import android.view.View;

import com.talvetor.palmHospital.tasks.DeleteContactTask;

class DeleteFriendClickListener implements View.OnClickListener {

	final FriendAdapter adapter;
	private final int position;


	DeleteFriendClickListener(FriendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The contact id is read from friends at click time. The position is passed on so the
		// callback removes that same row.
		new DeleteContactTask(adapter.fragment.getActivity(),
						adapter.fragment.personInfo.getUserId(),
						(adapter.fragment.friends.get(position)).getFieldId(),
						new DeleteFriendCallback(this, position)).execute();
	}
}
