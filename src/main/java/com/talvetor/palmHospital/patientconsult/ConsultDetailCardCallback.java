/*
 * Handles the result of a consult detail card load for ConsultDetailActivity: it stores the card
 * and its attachments on the activity, then chains a second load of the consult detail into
 * ConsultDetailStateCallback.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.palmHospital.tasks.LoadCounselDetailTask;
import com.talvetor.server.entity.CounselDetailCard;

class ConsultDetailCardCallback implements
		ResultCallback<CounselDetailCard> {
	final ConsultDetailActivity activity;
    ConsultDetailCardCallback(ConsultDetailActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onSuccess(CounselDetailCard result) {
        activity.counselDetailCard = result;
        if (activity.counselDetailCard != null) {
        	activity.attachList = activity.counselDetailCard.getAttaches();
        }

        // This runs even when the card is null, so the detail still loads, and the progress dialog
        // stays open until the chained callback handles it.
        new LoadCounselDetailTask(activity,activity.consultId, "",
                new ConsultDetailStateCallback(this)).execute();
    }

    @Override
    public void onFailure(Exception ex) {
    	activity.dismissProgress();
    }

}
