package com.talvetor.palmHospital.me;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.talvetor.palmHospital.tasks.LoadFriendsTask;

/**
 * Every edit, including clearing the box, starts a new LoadFriendsTask with the trimmed text. The
 * delete icon tests the untrimmed text, so "  " shows the icon but searches "".
 */
class SearchTextWatcher implements TextWatcher {

	final FriendListFragment friendFragment;

	SearchTextWatcher(FriendListFragment friendFragment) {
		this.friendFragment = friendFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			friendFragment.searchDelIcon.setVisibility(View.GONE);
		} else {
			friendFragment.searchDelIcon.setVisibility(View.VISIBLE);
		}
		friendFragment.searchKeyword = s.toString().trim();
		new LoadFriendsTask(friendFragment.getActivity(),
						friendFragment.personInfo.getUserId(),
						friendFragment.searchKeyword, new FriendSearchCallback(
								this)).execute();
	}
}
