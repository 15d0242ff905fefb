/*
 * Receives the leave-request list from the server and stores it and its items on
 * StopWorkAskForActivity. It attaches the activity's adapter to the list view only when there is
 * at least one item.
 */
package com.talvetor.palmHospital.me;

import java.util.ArrayList;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CloseList;
import com.talvetor.server.entity.LeaveDetailItem;

class StopWorkAskForCallback implements ResultCallback<CloseList>{

    final StopWorkAskForActivity activity;
    
    StopWorkAskForCallback(StopWorkAskForActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CloseList result) {
        activity.stopWorkInfo = result;
        activity.stopWorkList = new ArrayList<LeaveDetailItem>();
        activity.stopWorkList = activity.stopWorkInfo.getItems();
        if (activity.stopWorkList.size() != 0) {
            // The adapter reads activity.stopWorkList, so it sees the list assigned just above.
            activity.listView.setAdapter(activity.adapter);
        }
    }

    @Override
    public void onFailure(Exception e) {
        
    }

}
