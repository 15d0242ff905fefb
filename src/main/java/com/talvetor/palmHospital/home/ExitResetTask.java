package com.talvetor.palmHospital.home;

import java.util.TimerTask;

class ExitResetTask extends TimerTask {
    final HomeActivity activity;

    ExitResetTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    	// Runs on the timer thread 2000 ms after the first back press. It ends the exit window.
    	activity.backPressed = false;
    	activity.exitTimedOut = true;
    }

}
