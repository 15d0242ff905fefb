/*
 * Holds the image and text views of one grid cell so a recycled cell can be rebound without
 * looking its views up again.
 */
package com.talvetor.palmHospital.home;

import android.widget.ImageView;
import android.widget.TextView;

class HomeGridViewHolder{

    public ImageView imageView;
    public TextView textView;
    final HomeGridAdapter adapter;

	HomeGridViewHolder(HomeGridAdapter adapter) {
        this.adapter = adapter;
	}
	
}
