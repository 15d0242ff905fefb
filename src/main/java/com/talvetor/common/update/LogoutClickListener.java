/*
 * Closes the dialog, then hands control to the owning UpdateTask's logout. UpdateTask attaches
 * this handler to its token-failure dialog.
 */
package com.talvetor.common.update;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final UpdateTask task;

    LogoutClickListener(UpdateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        task.logout();
    }
}
