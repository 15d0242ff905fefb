/*
 * Holds the detail activity so its sendVoice call can be handed to any code that takes a Runnable.
 */
package com.talvetor.palmHospital.patientconsult;

class SendVoiceRunnable implements Runnable {
	
	final ConsultDetailActivity activity;
	SendVoiceRunnable(ConsultDetailActivity activity) {
		this.activity=activity;
	}

    /**
     * Calls activity.sendVoice() whenever it is posted or run.
     */
    public void run() {
        activity.sendVoice();
    }

}
