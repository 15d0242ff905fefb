/*
 * Shows a loaded text in a popup centered over the consult activity's main layout and dims the
 * window to 0.6 alpha. The popup's cancel button, through PopupCancelListener, closes it and
 * restores full alpha.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.palm.wuhantongjiyihu.R;

class PopupDialogCallback implements ResultCallback<String> {

	PopupDialogCallback(PatientConsultActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String result) {
		View view = owner.getLayoutInflater().inflate(
				R.layout.dialog_patient_consult, null, false);
		// The final true makes the popup focusable, so it takes input ahead of the activity
		// window.
		PopupWindow popup = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(result);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel);
		cancelBtn.setOnClickListener(new PopupCancelListener(this, popup));
		popup.showAtLocation(owner.mainLayout, Gravity.CENTER, 0, 0);
		owner.setWindowAlpha(0.6f);
	}
	
	@Override
	public void onFailure(Exception e) {
	}

	final PatientConsultActivity owner;
}
