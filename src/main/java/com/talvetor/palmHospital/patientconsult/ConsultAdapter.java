/*
 * Binds PatientConsultActivity's consults to rows showing name, gender, age, last message, an
 * unread badge and a focus checkbox. Each row keeps a ConsultViewHolder in its tag so it can be
 * recycled. Clicking the checkbox goes through ConsultAttentionClickListener to startAttention,
 * which runs SetAttentionTask and reports the result with AttentionResultCallback.
 */
package com.talvetor.palmHospital.patientconsult;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;
import com.talvetor.palmHospital.tasks.SetAttentionTask;
import com.talvetor.server.entity.ConsultListItem;

import java.util.List;

class ConsultAdapter extends BaseAdapter {

	public ConsultAdapter(PatientConsultActivity owner, Context context,
			List _consults) {
		this.owner = owner;
		this.context = context;
		consults = _consults;
	}

	@Override
	public int getCount() {
		return consults.size();
	}

	@Override
	public Object getItem(int position) {
		return consults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConsultViewHolder holder = null;
		// Inflation and view lookups happen only for a new row; a recycled row gets its holder
		// back from the tag.
		if (convertView == null) {
			holder = new ConsultViewHolder(this);
			convertView = View.inflate(context,
					R.layout.patient_consult_list_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.patient_consult_patient_name_txt);
			holder.genderText = (TextView) convertView
					.findViewById(R.id.patient_consult_patient_gender_iv);
			holder.ageText = (TextView) convertView
					.findViewById(R.id.patient_consult_patient_age_txt);
			holder.attentionBox = (CheckBox) convertView
					.findViewById(R.id.patient_consult_collect_patient_cb);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.patient_consult_content_txt);
			holder.unreadBadge = (PatientConsultActionBarRed) convertView
					.findViewById(R.id.unread_num);
			convertView.setTag(holder);
		} else {
			holder = (ConsultViewHolder) convertView.getTag();
		}

		ConsultListItem consult = consults.get(position);
		// Every field is set again on each call, because a recycled row still shows the previous
		// consult; isFocus 0 clears the box and any other value checks it.
		if(consult.getIsFocus()==0){
		
			holder.attentionBox.setChecked(false);
		}else{
			holder.attentionBox.setChecked(true);
		}
		// 点击重点关注勾选框事件
		holder.attentionBox
				.setOnClickListener(new ConsultAttentionClickListener(this, holder, consult));
		// 判断性别
		if (consult.getConsultPatientSex() == 1) {
			// Sex 1 shows male; any other value shows female.
			holder.genderText.setText("男");
		} else {
			holder.genderText.setText("女");
		}

		holder.nameText.setText(consult.getConsultPatientName());
		holder.ageText.setText(consult.getConsultPatientAge() + "岁");
		holder.contentText.setText(consult.getLastMessage());

		// 未读数量
		if (consult.getExpertNotReadNum() >= 1) {
			// The badge shows only for one or more unread messages, so 3 shows "3"; at 0 it is
			// GONE and takes no space.
			holder.unreadBadge.setVisibility(View.VISIBLE);
			holder.unreadBadge.setText((consult.getExpertNotReadNum()) + "");
		} else {
			holder.unreadBadge.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * The same flag is sent by the task and handed to AttentionResultCallback to choose its toast.
	 */
	final void startAttention(String consultPatientId, int flag) {
		new SetAttentionTask(owner, consultPatientId, flag, new AttentionResultCallback(this, flag)).execute();
	}

	private Context context;

	private List<ConsultListItem> consults;

	final PatientConsultActivity owner;
}
