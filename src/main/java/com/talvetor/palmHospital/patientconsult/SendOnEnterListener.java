/*
 * Sends the message in ConsultDetailActivity when Enter is pressed in the view this listener is
 * attached to.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.KeyEvent;
import android.view.View;

class SendOnEnterListener implements View.OnKeyListener {
	final ConsultDetailActivity activity;
    SendOnEnterListener(ConsultDetailActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key down sends, so one press sends once; that event is consumed, while the matching
        // key up returns false.
        if (KeyEvent.KEYCODE_ENTER == keyCode &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
        	activity.sendMessage(null);
            return true;
        }
        return false;
    }

}
