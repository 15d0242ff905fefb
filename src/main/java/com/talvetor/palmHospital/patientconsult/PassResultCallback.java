/*
 * Completes the pass flow started by PassClickListener. On success it closes the popup and shows a
 * toast saying the comment was approved, reaching the activity through the parent listener's
 * adapter. A failure leaves the popup open.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class PassResultCallback implements ResultCallback<Boolean>{

    final PassClickListener parent;

    private final PopupWindow window;

    PassResultCallback(PassClickListener parent, PopupWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public void onSuccess(Boolean obj) {
        window.dismiss();
        Toast.makeText(parent.adapter.activity, "已通过该评价", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Exception e) {
    }
}
