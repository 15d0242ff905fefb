package com.talvetor.palmHospital.patientconsult;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread. It cycles voiceFrame 1, 2, 3, 1 and posts a what 1 frame so the icon
 * is changed on the handler's thread. For example, 3 becomes 1.
 */
class VoiceFrameTask extends TimerTask {
    final ConsultDetailActivity activity;
    private final int position;

    VoiceFrameTask(ConsultDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        switch (activity.voiceFrame) {
            case 1:
                activity.voiceFrame++;
                break;
            case 2:
                activity.voiceFrame++;
                break;
            case 3:
                activity.voiceFrame = 1;
                break;
        }

        Message m = activity.handler.obtainMessage(1);
        Bundle b = new Bundle();
        b.putInt("startIndex", activity.voiceFrame);
        b.putInt("position", position);
        m.setData(b);
        m.sendToTarget();
    }
}
