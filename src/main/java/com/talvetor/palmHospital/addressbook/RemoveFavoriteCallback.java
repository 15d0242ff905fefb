/*
 * Handles the reply to a remove-favourite request. On success it shows a toast and asks the
 * activity to remove the entry at the stored position from its list. On failure nothing changes
 * and no message is shown.
 */
package com.talvetor.palmHospital.addressbook;

import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.server.entity.FavoriteEntity;

class RemoveFavoriteCallback implements ResultCallback<FavoriteEntity> {
    final DepartmentTelActivity activity;
    private final int position;

    RemoveFavoriteCallback(DepartmentTelActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(FavoriteEntity favoriteEntity) {
        Toast.makeText(activity, "取消收藏成功", Toast.LENGTH_SHORT).show();
        //从收藏列表中删除取消收藏的科室
        activity.removeItem(position);
    }

    @Override
    public void onFailure(Exception e) {

    }
}
