/*
 * Binds a list of contact query items to ListView rows, reusing row views through a ViewHolder
 * kept in each view's tag. Each row shows the item's phone and a check box for friend status. A
 * friend gets a checked, disabled box with no listener. Any other contact gets an unchecked,
 * enabled box whose click starts an add-friend request through AddFriendClickListener.
 */
package com.talvetor.palmHospital.addressbook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.ContactsQueryItem;

import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Package-visible so AddFriendCallback can replace an entry once a friend is added; it holds
     * the caller's list as passed.
     */
    List<ContactsQueryItem> contacts;
    final DepartmentTelActivity activity;


    /**
     * The raw List is assigned unchecked, so any element that is not a ContactsQueryItem only
     * fails later, with a ClassCastException in getView.
     */
    public ContactsAdapter(DepartmentTelActivity activity, Context context, List contacts) {
        this.activity = activity;
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = View.inflate(context, R.layout.employee_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.employee_name_txt);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.add_friend_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactsQueryItem item = contacts.get(position);
        // The name text view is filled with the phone field, not the name.
        holder.nameText.setText(item.getPhone());
        // Both branches set checked, clickable, enabled and the listener, because a recycled view
        // still carries the state of the row it last showed.
        if (item.isFriend()) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setClickable(false);
            holder.checkBox.setOnClickListener(null);
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setClickable(true);
            holder.checkBox.setEnabled(true);
            holder.checkBox.setOnClickListener(new AddFriendClickListener(this, item, holder, position));
        }

        return convertView;
    }

}
