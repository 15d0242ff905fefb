/*
 * Closes the consult popup and sets the activity's window alpha back to 1.0, undoing the 0.6
 * dimming that PopupDialogCallback applies when it shows the popup.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelListener implements View.OnClickListener {

	PopupCancelListener(PopupDialogCallback owner, PopupWindow popup) {
		this.owner = owner;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.owner.setWindowAlpha(1.0f);
	}

	final PopupDialogCallback owner;
	
	private final PopupWindow popup;
}
