/*
 * Holds the views of one consult row, looked up once at inflation and kept in the row's tag so
 * ConsultAdapter.getView can reuse them.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.CheckBox;
import android.widget.TextView;

class ConsultViewHolder {

	ConsultViewHolder(ConsultAdapter owner) {
		this.owner = owner;
	}
	
	TextView nameText;

	TextView genderText;

	TextView ageText;

	CheckBox attentionBox;

	TextView contentText;

	PatientConsultActionBarRed unreadBadge;
	
	final ConsultAdapter owner;
}
