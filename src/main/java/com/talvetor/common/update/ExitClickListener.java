/*
 * Dialog button handler that ends the application through PalmHospitalApplication.onTerminate,
 * whichever button index is passed. UpdateTask uses it as its exit choice.
 */
package com.talvetor.common.update;

import android.content.DialogInterface;

import com.talvetor.palm.wuhantongjiyihu.application.PalmHospitalApplication;

class ExitClickListener implements DialogInterface.OnClickListener {
	final UpdateTask task;

	ExitClickListener(UpdateTask task) {
		this.task=task;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
			PalmHospitalApplication.getInstance().onTerminate();
	}
}
