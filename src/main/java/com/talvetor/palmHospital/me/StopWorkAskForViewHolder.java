/*
 * Caches the reason, time and status-icon views of a leave-request row; StopWorkAskForAdapter
 * stores it as the row's tag and refills it on each bind.
 */
package com.talvetor.palmHospital.me;

import android.widget.ImageView;
import android.widget.TextView;

class StopWorkAskForViewHolder {

    public TextView reasonView;
    public TextView timeView;
    public ImageView resultIcon;
    
    final StopWorkAskForAdapter adapter;
    
    StopWorkAskForViewHolder(StopWorkAskForAdapter adapter) {
        this.adapter = adapter;
    }
}
