/*
 * When a voice clip finishes, resets the playback state for that list position. It stops and
 * releases the shared MediaPlayer, cancels the frame animation timer and marks the position as not
 * playing. It then sends a what 2 message so the handler shows the resting icon.
 */
package com.talvetor.palmHospital.patientconsult;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ConsultDetailActivity activity;
    private final int position;

    VoiceCompletionListener(ConsultDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        Log.i("lisi", "正常播放完毕的监听方法被回调...");

        activity.mediaPlayer.stop();
        // A cancelled Timer cannot schedule again, so it is dropped along with its task rather
        // than kept.
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;

        }
        if (activity.timerTask != null) {
            activity.timerTask.cancel();
            activity.timerTask = null;
        }
        activity.playingFlags.put(position, false);
        activity.mediaPlayer.release();

        // A released player cannot be used again, so clearing the field keeps it from being
        // reached through the activity.
        activity.mediaPlayer = null;
        Message m = activity.handler.obtainMessage(2);
        Bundle b = new Bundle();
        b.putInt("position", position);
        m.setData(b);
        m.sendToTarget();
    }
}
