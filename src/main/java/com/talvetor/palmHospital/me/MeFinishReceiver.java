/*
 * Closes ActivityMe whenever it receives a broadcast; the intent's action and extras are not
 * checked, so any filtering depends on how the receiver is registered.
 */
package com.talvetor.palmHospital.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeFinishReceiver extends BroadcastReceiver{

    final ActivityMe activity;

    public MeFinishReceiver(ActivityMe activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
    

}
