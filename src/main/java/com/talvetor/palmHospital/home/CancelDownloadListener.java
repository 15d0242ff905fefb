/*
 * Handles the cancel button of the update progress dialog. It closes the dialog, unbinds from the
 * download service and stops it, and ends the app when the update was mandatory.
 */
package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final HomeFragment fragment;

    CancelDownloadListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
       // Unbinds at most once. firstBind is cleared before unbinding, and the download callback
       // checks the same flag before it unbinds.
       if ((fragment.firstBind) && (fragment.serviceConnection != null)) {
    	 fragment.firstBind = false;
         fragment.getActivity().unbindService(fragment.serviceConnection);
        }
        if (fragment.updateServiceIntent != null) {
        	fragment.getActivity().stopService(fragment.updateServiceIntent);
        }
        // VersionCheckTask sets forceUpdate to true when the installed version is below the lowest
        // allowed one, so in that case cancelling terminates the application.
        if (fragment.forceUpdate) {
            PalmHospitalApplication.getInstance().onTerminate();
        }
	}

}
