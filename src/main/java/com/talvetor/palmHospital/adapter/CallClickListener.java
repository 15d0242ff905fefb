/*
 * Click handler for a child row's call button. It reads the phone under keys[0] from that row's
 * map and reports it to the adapter's listener as a "call" action, with no view and position 0.
 */
package com.talvetor.palmHospital.adapter;

import android.view.View;

import java.util.Map;

class CallClickListener implements View.OnClickListener {

    private final Map rowData;
    private final String[] keys;
    final GroupChildAdapter adapter;

    CallClickListener(GroupChildAdapter adapter, Map rowData, String[] keys) {
        this.adapter = adapter;
        this.rowData = rowData;
        this.keys = keys;
    }

    @Override
    public void onClick(View v) {    // 打电话监听
        adapter.actionListener.onContactAction(null, 0, (String) rowData.get(keys[0]), "call");
    }
}
