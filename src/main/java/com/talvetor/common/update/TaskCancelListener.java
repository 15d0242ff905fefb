/*
 * Cancelling the progress dialog cancels the owning UpdateTask and allows its running background
 * work to be interrupted.
 */
package com.talvetor.common.update;

import android.content.DialogInterface;

class TaskCancelListener implements DialogInterface.OnCancelListener {
    final UpdateTask task;

    TaskCancelListener(UpdateTask taskSave) {
        task = taskSave;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
