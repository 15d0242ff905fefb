package com.talvetor.palmHospital.me;

import android.widget.Button;
import android.widget.TextView;

/**
 * Caches a friend row's name text and delete button, stored as that row's view tag.
 */
class ViewHolder {
		public TextView nameText;
		public Button deleteButton;

		final FriendAdapter adapter;

		ViewHolder(FriendAdapter adapter) {
			this.adapter = adapter;
		}

	}
