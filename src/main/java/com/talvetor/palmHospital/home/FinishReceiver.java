/*
 * Lets other screens close the home screen. HomeActivity registers this receiver for the "finish"
 * action in onCreate and unregisters it in onDestroy, and each matching broadcast calls finish.
 */
package com.talvetor.palmHospital.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 此广播接受者在收到 finish 广播后关闭首页
 *
 */
public class FinishReceiver extends BroadcastReceiver {
	final HomeActivity activity;

    public FinishReceiver(HomeActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
