package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.CounselList;

class CounselListCallback implements ResultCallback<CounselList>{

    final CounselActivity activity;

    CounselListCallback(CounselActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CounselList result) {
        // Replaces the list on refresh. Otherwise it appends, which needs counselItems from an
        // earlier load.
        activity.loadedCount = result.getPageCount();
        if (activity.isRefresh) {
            activity.counselItems = result.getItems();
        } else {
            activity.counselItems.addAll(result.getItems());
        }
        // A new adapter is built and set when the list was replaced or none is set yet; an
        // appended page keeps the adapter, and with it the list's scroll position.
        if (activity.isRefresh || activity.counselAdapter == null) {
            activity.counselAdapter = new CommentListAdapter(activity, activity, activity.counselItems);
            activity.consultList.setAdapter(activity.counselAdapter);
        }
        activity.counselAdapter.notifyDataSetChanged();
        activity.finishLoading();

    }

    @Override
    public void onFailure(Exception e) {
        // finishLoading runs on failure too, so the loading state always ends.
        activity.finishLoading();
    }
}
