/*
 * Leaves the guide when its button is tapped. A logged-in session goes straight to the home screen
 * and any other session goes to login. In both cases the guide finishes, so back does not return
 * to it.
 */
package com.talvetor.palmHospital.home;

import android.view.View;

import com.talvetor.palm.wuhantongji.login.LoginActiviy;

class GuideStartClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	if (activity.client.isLoggedIn()) {
    		activity.startActivity(HomeActivity.createIntent(activity));
            activity.finish();
            
    	} else {
            activity.startActivity(LoginActiviy.createIntent(activity));
            activity.finish();
            
    	}
    }

}
