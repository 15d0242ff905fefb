/*
 * Holds the detail activity it was built for. Both result methods have empty bodies, so this class
 * reads neither the downloaded File nor the exception.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.common.update.ResultCallback;

import java.io.File;

/**
 * Result of VoiceDownloadTask. Playback reads the path stored per message (voicePaths), so the
 * downloaded copy needs no further step; failures are already toasted by UpdateTask.
 */
class VoiceDownloadCallback implements ResultCallback<File> {
    VoiceDownloadCallback(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    final ConsultDetailActivity activity;

    public void onSuccess(File file) {
    }

    public void onFailure(Exception e) {
    }
}
