package com.talvetor.palmHospital.patientconsult;

class ConsultDetailRefresher implements Runnable {
	
	final ConsultDetailActivity activity;
	ConsultDetailRefresher(ConsultDetailActivity activity) {
		this.activity=activity;
	}

    /**
     * Calls activity.sendVoice() whenever it is posted or run.
     */
    public void run() {
        activity.sendVoice();
    }

}
