/*
 * On a successful reject request, shows a toast saying the comment was rejected, closes the popup
 * and restores the window alpha to 1.0 through the parent listener's adapter; a failure changes
 * nothing.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class RejectResultCallback implements ResultCallback<Boolean>{

    RejectResultCallback(ReviewRejectClickListener parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    final ReviewRejectClickListener parent;
    private final PopupWindow window;


    @Override
    public void onSuccess(Boolean obj) {
        Toast.makeText(parent.adapter.activity, "已拒绝该评价", Toast.LENGTH_SHORT).show();
        window.dismiss();
        parent.adapter.setWindowAlpha(1.0f);
    }

    @Override
    public void onFailure(Exception e) {
    }
}
