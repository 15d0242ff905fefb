/*
 * Plain holder for the row views of the two comment adapters, keeping the adapter that created it
 * in owner. The name, sex, age, level, gray divider and time fields are shared by both adapters.
 * The rest come in two parallel sets, one per adapter, and any field an adapter does not fill
 * keeps its default null.
 */
package com.talvetor.palmHospital.patientconsult;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds one comment row's views, stored in the row's tag by CommentListAdapter (counsel comments)
 * and CommentReviewAdapter (comment review), which each fill their own set of fields.
 */
class CommentViewHolder {

	CommentViewHolder(BaseAdapter owner) {
		this.owner = owner;
	}

	TextView nameText;

	TextView sexText;

	TextView ageText;

	TextView levelText;

	View grayView;

	TextView timeText;

	/* CommentListAdapter */
	TextView checkCommentText;

	TextView consultContentText;

	TextView commentContentText;

	TextView starView1;

	TextView starView2;

	TextView starView3;

	TextView starView4;

	TextView starView5;

	RelativeLayout commentPatientLayout;

	LinearLayout fiveStarLayout;

	TextView departmentText;

	/* CommentReviewAdapter */
	TextView checkText;

	TextView consultText;

	TextView commentText;

	TextView star1;

	TextView star2;

	TextView star3;

	TextView star4;

	TextView star5;

	LinearLayout departmentLayout;

	/**
	 * Set once in the constructor, so a row's holder always points back to the adapter that built
	 * it.
	 */
	final BaseAdapter owner;
}
