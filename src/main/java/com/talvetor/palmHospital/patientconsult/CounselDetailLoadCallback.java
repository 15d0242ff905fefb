/*
 * Receives a consult detail loaded for PeriodicPollTask and applies it to that task's activity: it
 * stores the detail and its items, rebuilds the list adapter and closes progress.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CounselDetail;

class CounselDetailLoadCallback implements ResultCallback<CounselDetail> {
	final PeriodicPollTask holder;
    CounselDetailLoadCallback(PeriodicPollTask holder) {
        super();
        this.holder=holder;
    }

    @Override
    public void onSuccess(CounselDetail result) {
        holder.activity.counselDetail = result;
        // A null result overwrites counselDetail but keeps the old list and adapter; a failure
        // changes nothing.
        if (holder.activity.counselDetail != null) {
        	holder.activity.counselList = holder.activity.counselDetail.getItems();
            // 设置adapter
            holder.activity.setupAdapter();
            holder.activity.dismissProgress();
        }
    }

    @Override
    public void onFailure(Exception ex) {

    }

}
