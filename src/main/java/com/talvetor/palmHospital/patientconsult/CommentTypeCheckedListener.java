/*
 * Turns the checked comment-type button into a status filter and reloads the comments from the
 * first page.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.RadioGroup;

class CommentTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {

	CommentTypeCheckedListener(CommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button 0 sets filter 9, and buttons 1, 2 and 3 set 0, 1 and 2; loadedCount goes back to
		// 0 before each reload so paging starts over.
		if (owner.statusButton0.isChecked()) {
			owner.statusFilter = 9;
			owner.loadedCount = 0;
			owner.reloadFirstPage();
		}

		if (owner.statusButton1.isChecked()) {
			owner.statusFilter = 0;
			owner.loadedCount = 0;
			owner.reloadFirstPage();
		}

		if (owner.statusButton2.isChecked()) {
			owner.statusFilter = 1;
			owner.loadedCount = 0;
			owner.reloadFirstPage();
		}

		if (owner.statusButton3.isChecked()) {
			owner.statusFilter = 2;
			owner.loadedCount = 0;
			owner.reloadFirstPage();
		}

	}

	final CommentActivity owner;
}
