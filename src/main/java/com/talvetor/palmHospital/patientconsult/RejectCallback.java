/*
 * Handles the result of a reject request from the review popup: on success it shows a toast,
 * closes the popup and sets the window back to full opacity, the same alpha the dismiss listener
 * applies. A failure leaves the popup open.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvetor.common.update.ResultCallback;

class RejectCallback implements ResultCallback<Boolean> {
    final RejectClickListener clickListener;
    private final PopupWindow popupWindow;

    RejectCallback(RejectClickListener clickListener, PopupWindow popupWindow) {
        this.clickListener = clickListener;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onSuccess(Boolean isSetSuccess) {

        Toast.makeText(clickListener.adapter.activity, "已拒绝该评价", Toast.LENGTH_SHORT).show();
        popupWindow.dismiss();
        clickListener.adapter.setWindowAlpha(1.0f);
    }

    @Override
    public void onFailure(Exception e) {

    }
}
