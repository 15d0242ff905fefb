/*
 * Handles one page of contact query results for DepartmentTelActivity. It records the page count,
 * then either replaces the activity's queryItems (refresh) or appends to them, saving the old size
 * in previousCount. When mark is set, only items flagged selected are taken. The items then go
 * either to the expandable view through fillExpandableData or, for queryType 1, into a new
 * ContactsAdapter on the plain list.
 */
package com.talvetor.palmHospital.addressbook;

import android.text.TextUtils;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.ContactsQueryItem;
import com.talvetor.server.entity.ContactsQueryResult;

import java.util.ArrayList;
import java.util.List;

class ContactsQueryCallback implements ResultCallback<ContactsQueryResult> {

    final DepartmentTelActivity activity;

    ContactsQueryCallback(DepartmentTelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ContactsQueryResult result) {
        if (result != null) {
            activity.totalPages = result.getPageCount();

            // When mark is empty or "null", every returned item is kept. Otherwise only items
            // already flagged as favourites are kept.
            if (TextUtils.isEmpty(activity.mark) || "null".equals(activity.mark)) {
                if (activity.isRefresh) {
                    activity.queryItems.clear();
                    activity.queryItems = result.getItems();
                } else {
                    // previousCount is the size before appending. For example, 20 loaded items
                    // plus a page of 10 leaves previousCount at 20 and 30 items in the list.
                    activity.previousCount = activity.queryItems.size();
                    activity.queryItems.addAll(result.getItems());
                }
            } else {
                List<ContactsQueryItem> queryItems = new ArrayList<>();
                for (int i = 0; i < result.getItems().size(); i++) {
                    ContactsQueryItem info = result.getItems().get(i);
                    if (info.isSelected()) {
                        queryItems.add(info);
                    }
                }
                if (activity.isRefresh) {
                    activity.queryItems.clear();
                    activity.queryItems = queryItems;
                } else {
                    activity.previousCount = activity.queryItems.size();
                    activity.queryItems.addAll(queryItems);
                }
            }

            if (activity.queryType != 1) {
                //填充适配器数据
                activity.fillExpandableData();
            } else {
                // A new adapter is built each time because a refresh points queryItems at a
                // different list object, which an old adapter would not see.
                activity.listAdapter = new ContactsAdapter(activity, activity, activity.queryItems);
                activity.listView.setAdapter(activity.listAdapter);
                activity.listAdapter.notifyDataSetChanged();
                activity.onLoadFinished();
            }

        }

        // This sits outside the null check, so a null result still closes the progress dialog.
        activity.dismissProgress();
    }

    @Override
    public void onFailure(Exception error) {
        // After a failed load, page drops by one and loading is marked finished, so the list can
        // ask again.
        activity.page--;
        activity.onLoadFinished();
        activity.dismissProgress();
    }
}
