/*
 * Each run reads the recorder's volume, passes it to the activity's updateAmplitude, and queues
 * the activity's amplitudeTask on its handler again.
 */
package com.talvetor.palmHospital.patientconsult;

class AmplitudeUpdateRunnable implements Runnable {
	
	final ConsultDetailActivity activity;
	AmplitudeUpdateRunnable(ConsultDetailActivity activity) {
		this.activity=activity;
	}

    public void run() {
        double amplitude = activity.voiceRecorder.getVolume();
        activity.updateAmplitude(amplitude);
        // Re-posts amplitudeTask every 300 ms. The loop lasts until it is removed from the
        // handler.
        activity.handler.postDelayed(activity.amplitudeTask, 300);
    }

}
