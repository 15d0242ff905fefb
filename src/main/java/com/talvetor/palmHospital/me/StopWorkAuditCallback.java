/*
 * Receives the audit list from the server and builds the screen from it. It stores the result and
 * its items on StopWorkAuditActivity, looks up the list view, creates a fresh StopWorkAuditAdapter
 * and makes the activity the item-click handler.
 */
package com.talvetor.palmHospital.me;

import android.widget.ListView;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.entity.HomeInfo;
import com.talvetor.server.entity.LeaveItem;

import java.util.ArrayList;

class StopWorkAuditCallback implements ResultCallback<HomeInfo>{

    final StopWorkAuditActivity activity;
    
    StopWorkAuditCallback(StopWorkAuditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HomeInfo result) {
        activity.auditList = new ArrayList<LeaveItem>();
        activity.auditInfo = result;
        activity.auditList = activity.auditInfo.getItems();
        activity.listView = (ListView) activity.findViewById(R.id.stop_work_audit_list);
        // A new adapter is made on each successful load, replacing the previous one.
        activity.adapter = new StopWorkAuditAdapter(activity);
        activity.listView.setAdapter(activity.adapter);
        activity.listView.setOnItemClickListener(activity);
    }

    @Override
    public void onFailure(Exception e) {
        
    }

}
