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
        // Only the key-down half of Enter counts, so one press sends one update.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Integer.valueOf throws NumberFormatException if the field is empty or not a whole
            // number.
            activity.updateCommentNum(Integer.valueOf(activity.commentNumEdit.getText().toString()), activity.consultInfo.getStatus());
            isEnter = true;
        }
        // Returning true consumes Enter so the field does not also handle it.
        return isEnter;
    }

}
