package com.talvetor.palmHospital.patientconsult;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one fast-reply row's views, stored in the row's tag by FastReplyAdapter2.
 */
public class FastReplyListHolder {

	public FastReplyListHolder(FastReplyAdapter2 owner) {
		this.owner = owner;
	}
	
	TextView contentText;
	
	Button deleteButton;
	
	final FastReplyAdapter2 owner;
}
