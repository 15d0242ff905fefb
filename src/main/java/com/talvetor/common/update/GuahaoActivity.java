/*
 * Fragment-capable RoboGuice and ActionBarSherlock base activity. Each instance adds itself to the
 * application's activity list in onCreate, and an ApiService is injected into a private field.
 */
package com.talvetor.common.update;

import android.os.Bundle;

import com.google.inject.Inject;
import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;
import com.talvetor.server.api.ApiService;

public class GuahaoActivity extends com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity {
	
	@Inject
	private ApiService mGuahaoStub;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将Activity加入管理栈
		PalmHospitalApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
}
