/*
 * Caches the text views and the pass and reject buttons of one audit row; StopWorkAuditAdapter
 * fills the fields, stores the holder as the row tag and clears it on reuse.
 */
package com.talvetor.palmHospital.me;

import android.widget.Button;
import android.widget.TextView;

class StopWorkAuditViewHolder {

    public TextView reasonView;
    public TextView nameView;
    public TextView departmentView;
    public TextView timeView;
    public TextView daysView;
    public Button passButton;
    public Button rejectButton;
    
    final StopWorkAuditActivity activity;
    
    StopWorkAuditViewHolder(StopWorkAuditActivity activity) {
        this.activity = activity;
    }
}
