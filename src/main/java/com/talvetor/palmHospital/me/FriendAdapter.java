/*
 * Feeds the friend rows of FriendListFragment to its ListView. Every call reads fragment.friends
 * afresh, so the list the callbacks assign later shows up without a new adapter. Each row shows a
 * contact's name and a delete button, and the button gets a DeleteFriendClickListener for the
 * row's contact.
 */
package com.talvetor.palmHospital.me;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.Contact;

class FriendAdapter extends BaseAdapter {

		final FriendListFragment fragment;

		FriendAdapter(FriendListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.friends.size();
		}

		@Override
		public Object getItem(int position) {
			return fragment.friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id. It is stable only until the list changes.
			return position;
		}

		@Override
		public View getView(int position, View layout, ViewGroup parent) {
			ViewHolder holder = null;
			// A null layout means there is no recycled row, so one is inflated and its views are
			// cached in a ViewHolder on the tag. A recycled row reuses its tag.
			if (layout == null) {
				layout = LayoutInflater.from(fragment.getActivity()).inflate(
								R.layout.my_friend_item, null);
				holder = new ViewHolder(this);
				holder.nameText = (TextView) layout
						.findViewById(R.id.my_friend_name);
				holder.deleteButton = (Button) layout
						.findViewById(R.id.ib_delete);
				layout.setTag(holder);
			} else {
				holder = (ViewHolder) layout.getTag();
			}

			Contact f = fragment.friends.get(position);
			holder.nameText.setText(f.getFieldName());
			// A new listener is set on every bind, so a recycled row never keeps the contact it
			// showed before.
			holder.deleteButton
					.setOnClickListener(new DeleteFriendClickListener(this,
							position));

			return layout;
		}
	}
