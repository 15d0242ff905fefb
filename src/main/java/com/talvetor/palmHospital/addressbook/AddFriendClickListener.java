/*
 * Starts an add-friend request when a contact's check box is tapped. It sends the current user's
 * id and the contact's name, and hands the task an AddFriendCallback that carries the same row
 * holder, item and position so the result can update that row.
 */
package com.talvetor.palmHospital.addressbook;

import android.view.View;

import com.talvetor.palmHospital.tasks.AddFriendTask;
import com.talvetor.server.entity.ContactsQueryItem;

class AddFriendClickListener implements View.OnClickListener {

    final ContactsAdapter adapter;
    private final ContactsQueryItem item;
    private final ViewHolder holder;
    private final int position;

    AddFriendClickListener(ContactsAdapter adapter, ContactsQueryItem item, ViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AddFriendTask task = new AddFriendTask(adapter.activity, adapter.activity.personInfo.getUserId(), item.getName(), new AddFriendCallback(this, holder, item, position));
        task.execute();
    }
}
