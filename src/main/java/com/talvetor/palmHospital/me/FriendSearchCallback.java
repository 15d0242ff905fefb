/*
 * Receives the result of a keyword search started by SearchTextWatcher. It replaces the fragment's
 * contactList and friends with the returned items and sets the adapter again so the rows refresh.
 * Failure is ignored.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ContactList;

class FriendSearchCallback implements ResultCallback<ContactList> {

	final SearchTextWatcher watcher;


	FriendSearchCallback(SearchTextWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public void onSuccess(ContactList contactList) {
		watcher.friendFragment.contactList = contactList;
		// Each reply overwrites friends whole, so the last reply to arrive decides what is shown.
		watcher.friendFragment.friends = watcher.friendFragment.contactList
				.getItems();
		watcher.friendFragment.friendList
				.setAdapter(watcher.friendFragment.adapter);
		watcher.friendFragment.friendList
				.setOnItemClickListener(watcher.friendFragment);
	}

	@Override
	public void onFailure(Exception e) {

	}
}
