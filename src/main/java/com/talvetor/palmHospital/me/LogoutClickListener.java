/*
 * Passes a dialog click on to the SettingActivity given at construction by calling its logout;
 * neither the dialog nor the button index is read.
 */
package com.talvetor.palmHospital.me;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	LogoutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Whichever dialog button this is attached to logs the user out.
		activity.logout();
	}
}
