/*
 * Watches the message input of ConsultDetailActivity and swaps the plus and send buttons so that
 * only one shows: send while there is text, plus when the field is empty.
 */
package com.talvetor.palmHospital.patientconsult;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {
	final ConsultDetailActivity activity;
    InputTextWatcher(ConsultDetailActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

	@Override
	public void afterTextChanged(Editable s) {
		activity.softInputLayout.setVisibility(View.GONE);
		// TextUtils.isEmpty counts only null or zero length as empty, so text made only of spaces
		// still shows the send button.
		if (!TextUtils.isEmpty(s)) {
			activity.plusButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);


		} else {
			activity.plusButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);

		}
	}

}
