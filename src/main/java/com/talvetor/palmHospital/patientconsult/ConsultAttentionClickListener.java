package com.talvetor.palmHospital.patientconsult;

import android.view.View;

import com.talvetor.server.entity.ConsultListItem;

class ConsultAttentionClickListener implements View.OnClickListener {

	ConsultAttentionClickListener(ConsultAdapter owner,
			ConsultViewHolder holder, ConsultListItem consult) {
		this.owner = owner;
		this.holder = holder;
		this.consult = consult;
	}

	@Override
	public void onClick(View v) {
		// The checkbox has already toggled when onClick runs, so its new state gives the flag:
		// checked sends 1, unchecked sends 0. The item keeps it, so the row shows it when drawn again.
		consult.setIsFocus(holder.attentionBox.isChecked() ? 1 : 0);
		if (holder.attentionBox.isChecked()) {
			owner.startAttention(consult.getConsultPatientId(), 1);
		} else {
			owner.startAttention(consult.getConsultPatientId(), 0);
		}
	}
	
	final ConsultAdapter owner;
	
	private final ConsultViewHolder holder;
	
	private final ConsultListItem consult;

}
