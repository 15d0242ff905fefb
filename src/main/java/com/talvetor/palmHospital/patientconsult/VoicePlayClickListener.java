/*
 * On click, resets the shared animation frame to 1, hides the given TextView and starts playing
 * the voice at this position through the activity.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.TextView;

class VoicePlayClickListener implements View.OnClickListener {
    VoicePlayClickListener(ConsultDetailActivity activity, TextView textView, int position) {
        this.activity = activity;
        this.textView = textView;
        this.position = position;
    }

    final ConsultDetailActivity activity;

    private final TextView textView;

    private final int position;

    public void onClick(View v) {
        // Starting at 1 means the first run of VoiceFrameTask moves the frame to 2 and shows frame
        // two.
        activity.voiceFrame = 1;
        textView.setVisibility(View.INVISIBLE);
        activity.playVoice(position);
    }
}
