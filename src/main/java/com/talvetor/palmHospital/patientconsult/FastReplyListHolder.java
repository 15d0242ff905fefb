package com.talvetor.palmHospital.patientconsult;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one fast-reply row's views, stored in the row's tag by FastReplySettingAdapter.
 */
public class FastReplyListHolder {

	public FastReplyListHolder(FastReplySettingAdapter owner) {
		this.owner = owner;
	}
	
	TextView contentText;
	
	Button deleteButton;
	
	final FastReplySettingAdapter owner;
}
