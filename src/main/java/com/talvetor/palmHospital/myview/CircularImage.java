/*
 * Supplies ShapeImageView with a view-sized ARGB_8888 bitmap that holds one filled, anti-aliased
 * black oval.
 */
package com.talvetor.palmHospital.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends ShapeImageView {
	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createCircleBitmap() {
		// Needs a view that has been laid out, because a zero width or height makes
		// Bitmap.createBitmap throw; the oval spans the full bounds, so it is a circle only in a
		// square view.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		float width = getWidth();
		float height = getHeight();
		float radius = 0.0f;
		canvas.drawOval(new RectF(radius, radius, width, height), paint);
		return bitmap;
	}
}
