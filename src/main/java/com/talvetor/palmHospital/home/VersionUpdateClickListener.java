package com.talvetor.palmHospital.home;

import android.content.DialogInterface;

import com.talvetor.server.entity.VersionInfo;

/**
 * Dialog button handler. It dismisses the dialog, then passes the version's download link to
 * HomeFragment.startUpdate.
 */
class VersionUpdateClickListener implements DialogInterface.OnClickListener {

	private final VersionInfo versionInfo;
	final VersionCheckTask fragment;

	VersionUpdateClickListener(VersionCheckTask fragment, VersionInfo versionInfo) {
    		this.fragment = fragment;
		this.versionInfo = versionInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.fragment.startUpdate(fragment.fragment.getActivity(),
				versionInfo.getDownloadLink());
	}

}
