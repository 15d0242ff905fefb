/*
 * Draws the normal image into an offscreen layer, then draws the mask over it with DST_IN. The
 * mask is built on the first draw and cached until onSizeChanged clears it.
 */
package com.talvetor.palmHospital.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose image shows only where the mask from createCircleBitmap is opaque. The mask
 * is made at the view's size and made again when the size changes.
 */
public abstract class ShapeImageView extends ImageView {
	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Bitmap mask;

	public ShapeImageView(Context context) {
		super(context);
		init();
	}

	public ShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShapeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// DST_IN keeps the image only where the mask has alpha, scaled by that alpha.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
	}

	/** The mask, as large as the view: opaque where the image shows. */
	public abstract Bitmap createCircleBitmap();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mask = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		// The layer confines DST_IN to this view's pixels; without it, the mask would also cut
		// away whatever lies behind the view.
		int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		if (mask == null) {
			// Built lazily here, after onSizeChanged has dropped any old mask, so it matches the
			// current size.
			mask = createCircleBitmap();
		}
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		canvas.restoreToCount(saved);
	}
}
