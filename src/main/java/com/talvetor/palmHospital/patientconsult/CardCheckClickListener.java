package com.talvetor.palmHospital.patientconsult;

import android.view.View;

/**
 * onClick runs after the toggle, so isChecked() gives the new state. 1 is sent when checked and 0
 * otherwise, with the card title, and kept on the card, which the chat's rows are drawn from.
 */
class CardCheckClickListener implements View.OnClickListener{


		private final ConsultDetailViewHolder holder;
		final ConsultDetailAdapter adapter;


		CardCheckClickListener(ConsultDetailAdapter consultDetailAdapter, ConsultDetailViewHolder holder) {
			this.adapter = consultDetailAdapter;
			this.holder = holder;
		}

		@Override
		public void onClick(View v) {
			adapter.card.setReplyCount(holder.pointCheck.isChecked() ? 1 : 0);
			if (holder.pointCheck.isChecked()) {
				adapter.activity.startAttention(adapter.card.getTitle(),1); 
			}else {
				adapter.activity.startAttention(adapter.card.getTitle(),0); 
			}
		}
		
	}
