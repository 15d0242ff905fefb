/*
 * Hides the activity's softInputLayout on any touch of the view it is attached to, and returns
 * false so the touch still reaches the view's usual handling.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
	final ConsultDetailActivity activity;
	HideOnTouchListener(ConsultDetailActivity activity) {
		this.activity=activity;
	}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	activity.softInputLayout.setVisibility(View.GONE);
        return false;
    }

}
