/*
 * Base screen for RoboGuice and ActionBarSherlock activities. Each instance adds itself to the
 * application's activity list during onCreate, gets the Application injected, and has a
 * short-toast helper.
 */
package com.talvetor.common.update;

import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

public class BaseActivity extends com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockActivity {

	@Inject Application mApplication;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 将Activity加入管理栈
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the activity is fully initialized by the time it is
		// registered.
		PalmHospitalApplication.getInstance().addActivity(this);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	public void showToast(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
