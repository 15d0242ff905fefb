/*
 * Finishes an add-friend request started from one contact row. On success it disables that row's
 * check box, marks the item as a friend and puts it back into the adapter's list at the same
 * position. It then redraws the list, so getView shows the row as already added.
 */
package com.talvetor.palmHospital.addressbook;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ContactsQueryItem;

class AddFriendCallback implements ResultCallback<String> {

    final AddFriendClickListener parent;
    private final ViewHolder holder;
    private final ContactsQueryItem item;
    private final int position;

    AddFriendCallback(AddFriendClickListener parent, ViewHolder holder, ContactsQueryItem item, int position) {
        this.parent = parent;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onSuccess(String s) {

        holder.checkBox.setClickable(false);
        holder.checkBox.setEnabled(false);
        item.setFriend(true);
        // Writing the item back keeps the adapter's list in step, so a later rebind of this
        // position reads isFriend as true and keeps the box locked.
        parent.adapter.contacts.set(position, item);
        parent.adapter.notifyDataSetChanged();

    }

    /**
     * The task has shown the error; rebinding draws the clicked box unchecked again.
     */
    @Override
    public void onFailure(Exception e) {
        parent.adapter.notifyDataSetChanged();
    }
}
