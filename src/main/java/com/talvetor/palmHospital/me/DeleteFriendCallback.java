package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.util.ToastHelper;

class DeleteFriendCallback implements ResultCallback<Boolean> {

	final DeleteFriendClickListener clickListener;
	private final int position;

	DeleteFriendCallback(DeleteFriendClickListener clickListener, int position) {
		this.clickListener = clickListener;
		this.position = position;
	}

	@Override
	public void onSuccess(Boolean aBoolean) {
		ToastHelper.showToastOnUi(clickListener.adapter.fragment.getActivity(),
						"移除成功");
		// Removes the row at the position captured at bind time, then notifies so the rows rebind.
		// On failure the row stays.
		clickListener.adapter.fragment.friends.remove(position);
		clickListener.adapter.fragment.adapter.notifyDataSetChanged();
		clickListener.adapter.fragment.totalPeopleText.setText("共" + clickListener.adapter.fragment.friends.size() + "人");
	}

	@Override
	public void onFailure(Exception e) {

	}
}
