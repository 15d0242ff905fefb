/*
 * A TimerTask that opens the soft keyboard for AddFastReplyActivity's fastReplyEdit when the timer
 * fires, taking the input manager from that field's context.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {
	final AddFastReplyActivity activity;
    ShowSoftInputTask(AddFastReplyActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager)activity.fastReplyEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        inputManager.showSoftInput(activity.fastReplyEdit, 0);
    }

}
