/*
 * Shows a confirmation toast when a favourite request succeeds. It then marks the group row at the
 * stored position as a favourite and refreshes the expandable adapter so the row redraws. A failed
 * request changes nothing and shows nothing.
 */
package com.talvetor.palmHospital.addressbook;

import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.FavoriteEntity;

import java.util.Map;

class AddFavoriteCallback implements ResultCallback<FavoriteEntity> {
    final DepartmentTelActivity activity;
    private final int position;

    AddFavoriteCallback(DepartmentTelActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(FavoriteEntity favoriteEntity) {
        Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
        Map<String, String> tempMap = activity.groupData.get(position);
        // The favourite column of the group map holds a String, so the flag is stored as the text
        // "true", not a boolean.
        tempMap.put(activity.groupFrom[2], Boolean.toString(true));
        activity.expandableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Exception e) {

    }
}
