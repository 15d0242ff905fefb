/*
 * Groups the content text and delete button of one FastReplyAdapter row, with that adapter as
 * owner.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.Button;
import android.widget.TextView;

public class FastReplyRowHolder {

	public FastReplyRowHolder(FastReplyAdapter owner) {
		this.owner = owner;
	}
	
	TextView contentText;
	
	Button deleteButton;
	
	final FastReplyAdapter owner;
}
