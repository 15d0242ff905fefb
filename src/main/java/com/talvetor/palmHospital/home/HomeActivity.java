/*
 * Hosts the home screen. onCreate puts a HomeFragment in the container, hides the action bar and
 * registers a receiver that finishes the activity on a "finish" broadcast. Back presses by a
 * logged-in user are handled in two steps. The backPressed flag is shared with ExitResetTask,
 * which the Timer runs to close the exit window.
 */
package com.talvetor.palmHospital.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.inject.Inject;
import com.talvetor.common.update.GuahaoActivity;
import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.server.api.ApiService;
import com.talvetor.server.api.HttpService;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends GuahaoActivity {

	@Inject
	HttpService mClient;
	@Inject ApiService mStub;
	@Inject Application mApplication;
	
	/**
	 * Boxed flags shared with ExitResetTask, which writes them from the timer thread.
	 */
	Boolean backPressed = false;
	Boolean exitTimedOut = false;
	/**
	 * One timer for the activity, and each first back press schedules a fresh task on it.
	 */
	Timer exitTimer = new Timer();
	/**
	 * A single TimerTask can be scheduled only once, so each first press schedules a new one.
	 */
	TimerTask exitTask = new ExitResetTask(this);
	
	private FinishReceiver finishReceiver;
	
	public static Intent createIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		showHomeFragment();
		initTracking();
		
		finishReceiver = new FinishReceiver(this);
		IntentFilter filter = new IntentFilter("finish");
		// Unregistered in onDestroy, so registration is paired with the activity's lifetime.
		registerReceiver(finishReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
	

	private void showHomeFragment() {
		replaceFragment(HomeFragment.newInstance());
	}

	/**
	 * replace removes any fragment already in the container before it adds the new one.
	 */
	private void replaceFragment(Fragment fragment) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.fragment_container, fragment);
		ft.commit();
	}

	private void initTracking() {
		// The helper configures the bar and the next line hides it, so the home screen shows no
		// action bar.
		ActionBarHelper.setupActionBar(this, getSupportActionBar(), null,"", "", null).setDisplayShowHomeEnabled(false);
		getSupportActionBar().hide();
	}

	/**
	 * 连续两次,退出应用.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Logged in, the first back press shows a toast and opens a 2000 ms window, and a second
		// press finishes. Other keys and logged-out users go to super.
		boolean isConsumed = true;
		// Read on each key release, so logging in or out changes back handling at once.
		boolean isLoggedIn = mClient.isLoggedIn();
		
		if (isLoggedIn && keyCode == KeyEvent.KEYCODE_BACK) {
			if (!backPressed) {
				backPressed = true;
				Toast.makeText(this, getString(R.string.another_time_to_exit), Toast.LENGTH_SHORT).show();
				// After 2000 ms ExitResetTask clears backPressed. A press after that shows the
				// toast again instead of exiting.
				exitTask = new ExitResetTask(this); exitTimer.schedule(exitTask, 2000);
				
			} else {
				// This is the second press inside the window. isConsumed stays true, so the event
				// is consumed.
				finish();
			}
		} else {
			isConsumed = super.onKeyUp(keyCode, event);
		}
		
		return isConsumed;
	}
}
