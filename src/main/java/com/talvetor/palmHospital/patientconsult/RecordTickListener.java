/*
 * Counts down the voice recording time on each Chronometer tick, lowering the activity's remaining
 * seconds and refreshing the countdown display.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.Chronometer;
import android.widget.Toast;

class RecordTickListener implements Chronometer.OnChronometerTickListener {

    final ConsultDetailActivity activity;

    RecordTickListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    public void onChronometerTick(Chronometer arg0) {
        // At zero or below, the recording ends by itself. The timer stops, the voice is sent, and
        // the popup and timer are hidden. For example, with 1 second left, one tick lowers it to 0
        // and the next tick sends.
        if (activity.recordSeconds <= 0) {
            Toast.makeText(activity, "录音时间到", Toast.LENGTH_SHORT).show();
            activity.recordTimer.stop();
            activity.sendVoice();
            activity.voicePopup.setVisibility(View.GONE);
            activity.recordTimer.setVisibility(View.GONE);
            activity.sendAfterRecord = false;
        } else {
            activity.recordSeconds--;
            activity.updateCountdown();
        }
    }
}
