/*
 * Sends the count typed in commentNumEdit when Enter is pressed, with the loaded status unchanged.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.KeyEvent;
import android.view.View;

class SettingKeyListener implements View.OnKeyListener{

    final ConsultSettingActivity activity;

    SettingKeyListener(ConsultSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isEnter = false;
        // Only Enter's ACTION_DOWN is consumed; its ACTION_UP and all other keys return false and
        // pass on.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An empty field, or a status not loaded yet, sends nothing; the field takes only
            // digits.
            if (activity.consultInfo != null && activity.commentNumEdit.length() > 0) {
                // A number beyond int range makes Integer.valueOf throw NumberFormatException.
                activity.updateCommentNum(Integer.valueOf(activity.commentNumEdit.getText().toString()), activity.consultInfo.getStatus());
            }
            isEnter = true;
        }
        return isEnter;
    }

}
