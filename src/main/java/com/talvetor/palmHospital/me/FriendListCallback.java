/*
 * Receives the full friend list that FriendListFragment.loadFriends requests. It stores the result
 * and replaces friends, then resets the adapter and item-click handler and writes the head count,
 * for example "共12人". On failure the empty list from loadFriends stays.
 */
package com.talvetor.palmHospital.me;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ContactList;

class FriendListCallback implements ResultCallback<ContactList>{

		final FriendListFragment fragment;

		FriendListCallback(FriendListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(ContactList contactList) {
			fragment.contactList = contactList;
			fragment.friends = fragment.contactList.getItems();
			// Setting the adapter again makes the ListView re-read the list that was just swapped
			// in.
			fragment.friendList.setAdapter(fragment.adapter);
			fragment.friendList.setOnItemClickListener(fragment);
			fragment.totalPeopleText.setText("共"+fragment.friends.size()+"人");
		}

		@Override
		public void onFailure(Exception e) {

		}
	}
