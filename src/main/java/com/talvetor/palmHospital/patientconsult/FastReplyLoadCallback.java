/*
 * Installs a loaded quick-reply list on FastReplyActivity. On success it replaces the activity's
 * reply list with the result's items, builds a new FastReplyAdapter over them and sets it on the
 * list view. Both success and failure dismiss the progress indicator.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.FastReplyList;

class FastReplyLoadCallback implements ResultCallback<FastReplyList> {
    final FastReplyActivity activity;

    FastReplyLoadCallback(FastReplyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(FastReplyList result) {

        activity.replyItems.clear();
        activity.replyItems = result.getItems();
        activity.replyAdapter = new FastReplyAdapter(activity, activity, activity.replyItems);
        activity.fastReplyList.setAdapter(activity.replyAdapter);
        activity.replyAdapter.notifyDataSetChanged();
        activity.dismissProgress();

    }

    @Override
    public void onFailure(Exception e) {

        activity.dismissProgress();
    }
}
