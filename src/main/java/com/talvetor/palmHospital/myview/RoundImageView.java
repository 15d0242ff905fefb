/*
 * Round avatar that adds only the two-argument constructor, used by layout inflation, to
 * CircularImage.
 */
package com.talvetor.palmHospital.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's round avatar: an image cut to the circle of CircularImage.
 */
public class RoundImageView extends CircularImage {
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
