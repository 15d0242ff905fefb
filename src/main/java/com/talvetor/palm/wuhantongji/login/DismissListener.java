/*
 * Button handler for the optional update prompt that only closes the dialog, leaving the app
 * running.
 */
package com.talvetor.palm.wuhantongji.login;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final VersionCheckTask task;

    DismissListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog , int which) {
        dialog.dismiss();
    }
}
