/*
 * Click handler for a group row's favorite checkbox. It passes the checkbox itself, so the
 * listener can read the state the click just set, together with the group position and the row
 * value under keys[1], as a "favorite" action.
 */
package com.talvetor.palmHospital.adapter;

import android.view.View;
import android.widget.CheckBox;

import java.util.Map;

class CheckBoxClickListener implements View.OnClickListener {

    private final CheckBox checkBox;
    private final int position;
    private final Map rowData;
    private final String[] keys;
    final GroupChildAdapter adapter;

    CheckBoxClickListener(GroupChildAdapter adapter, CheckBox checkBox, int position, Map rowData, String[] keys) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.position = position;
        this.rowData = rowData;
        this.keys = keys;
    }

    @Override
    public void onClick(View v) {    // 收藏按钮的监听器
        if (adapter.actionListener != null) {
            adapter.actionListener.onContactAction(checkBox, position, (String) rowData.get(keys[1]), "favorite");
        }
    }
}
