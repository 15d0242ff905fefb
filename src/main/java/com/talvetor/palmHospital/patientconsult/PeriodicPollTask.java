/*
 * Polls the consult detail every 30 seconds. Each run first reschedules itself on the activity's
 * handler, then starts a detail load whose result goes to CounselDetailLoadCallback.
 */
package com.talvetor.palmHospital.patientconsult;

import com.talvetor.palmHospital.tasks.LoadCounselDetailTask;

class PeriodicPollTask implements Runnable {

    final ConsultDetailActivity activity;

    PeriodicPollTask(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.handler.postDelayed(this, 30000);
        new LoadCounselDetailTask(activity, activity.consultId, "",
                new CounselDetailLoadCallback(this)).execute();
    }
}
