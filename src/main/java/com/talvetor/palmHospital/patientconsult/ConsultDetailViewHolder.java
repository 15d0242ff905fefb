/*
 * Holds the views one row looked up, so binding does not search the layout again. Chat rows fill
 * the first seven fields, timeTv to readPoint; the card row fills the rest, which are nine image
 * views and their nine containers, which are hidden by slot.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.palmHospital.myview.CircularImage;

class ConsultDetailViewHolder{
		/**
		 * Chat-row fields; doctorPhoto is set only in reply rows.
		 */
		TextView timeTv;
		CircularImage doctorPhoto;
		ImageView stateIv;
		LinearLayout contentLayout;
		LinearLayout voiceLayout;
		TextView voiceNum;
		TextView readPoint;

		/**
		 * Card-row fields, left null in the holders of chat rows.
		 */
		TextView cardName;
		TextView cardSex;
		TextView cardAge;
		CheckBox pointCheck;
		TextView detailContent;
		ImageView detailImage1;
		ImageView detailImage2;
		ImageView detailImage3;
		ImageView detailImage4;
		ImageView detailImage5;
		ImageView detailImage6;
		ImageView detailImage7;
		ImageView detailImage8;
		ImageView detailImage9;
		
		LinearLayout detailImageLayout1;
		LinearLayout detailImageLayout2;
		LinearLayout detailImageLayout3;
		LinearLayout detailImageLayout4;
		LinearLayout detailImageLayout5;
		LinearLayout detailImageLayout6;
		LinearLayout detailImageLayout7;
		LinearLayout detailImageLayout8;
		LinearLayout detailImageLayout9;
	}
