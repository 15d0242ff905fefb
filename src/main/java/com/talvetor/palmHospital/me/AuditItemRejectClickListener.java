/*
 * Rejects the item on the audit detail screen by starting StopWorkAuditTask with decision value 2,
 * where the approval listener sends 1.
 */
package com.talvetor.palmHospital.me;

import android.view.View;

import com.talvetor.palmHospital.tasks.StopWorkAuditTask;

class AuditItemRejectClickListener implements View.OnClickListener {

    final StopWorkAuditItemActivity activity;
    
    AuditItemRejectClickListener(StopWorkAuditItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The id comes from the static selectedItem at the moment of the click.
        new StopWorkAuditTask(activity, StopWorkAuditItemActivity.selectedItem.getId(), 
                2, new AuditItemRejectCallback(this)).execute();
    }
    

}
