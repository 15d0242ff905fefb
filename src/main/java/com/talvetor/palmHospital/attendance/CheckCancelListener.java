/*
 * Negative-button handler for the confirm dialog built by CheckResultCallback. It only dismisses
 * the dialog, so no sign action is taken.
 */
package com.talvetor.palmHospital.attendance;

import android.content.DialogInterface;

class CheckCancelListener implements DialogInterface.OnClickListener {
    final CheckResultCallback owner;

    CheckCancelListener(CheckResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
