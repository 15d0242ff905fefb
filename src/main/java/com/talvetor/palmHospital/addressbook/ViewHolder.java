/*
 * Caches one row's text view and check box; ContactsAdapter.getView fills it and stores it in the
 * row view's tag.
 */
package com.talvetor.palmHospital.addressbook;

import android.widget.CheckBox;
import android.widget.TextView;

public class ViewHolder {
    TextView nameText;
    CheckBox checkBox;
    final ContactsAdapter adapter;

    public ViewHolder(ContactsAdapter adapter) {
        this.adapter = adapter;
    }
}
