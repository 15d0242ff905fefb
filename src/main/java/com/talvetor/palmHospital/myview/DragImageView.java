/*
 * Shows an image through its own Matrix. Each gesture copies the matrix into startMatrix when it
 * starts and rebuilds matrix from that copy on every move. Pan offsets and zoom factors are
 * therefore totals since the gesture began, not sums of per-event steps. Single-finger motion
 * counts only once it passes the touch slop, and moved decides at release whether the touch was a
 * tap.
 */
package com.talvetor.palmHospital.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Full-screen image viewer: the image is fitted into the screen area given by setScreen_W and
 * setScreen_H, one finger drags it, two fingers zoom it, and a tap without a move closes the
 * activity given by setmActivity.
 */
public class DragImageView extends ImageView {
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;

	private final Matrix matrix = new Matrix();
	private final Matrix startMatrix = new Matrix();
	/**
	 * Scaled touch slop in pixels: a drag shorter than this counts as a tap, and two fingers this
	 * close never start a zoom.
	 */
	private final int touchSlop;
	private int mode = NONE;
	private boolean moved;
	private float startX;
	private float startY;
	private float startDistance;
	private float midX;
	private float midY;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		fitImage();
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		fitImage();
	}

	/** Scales the image to fit the screen area and centres it there. */
	private void fitImage() {
		Drawable d = getDrawable();
		// Returns early until a drawable and both screen sizes exist, and also for drawables
		// without an intrinsic size.
		if (d == null || screen_W <= 0 || screen_H <= 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		// The smaller ratio keeps the whole image visible: 2000x1000 on 1080x1920 scales by
		// min(0.54, 1.92) = 0.54, and offsets (0, 690) then centre it.
		float scale = Math.min((float) screen_W / d.getIntrinsicWidth(),
				(float) screen_H / d.getIntrinsicHeight());
		matrix.setScale(scale, scale);
		matrix.postTranslate((screen_W - d.getIntrinsicWidth() * scale) / 2.0f,
				(screen_H - d.getIntrinsicHeight() * scale) / 2.0f);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			mode = DRAG;
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// In ZOOM mode startDistance is always above the slop, so the later division never
			// uses a near-zero spread.
			startDistance = distance(event);
			if (startDistance > touchSlop) {
				startMatrix.set(matrix);
				midX = (event.getX(0) + event.getX(1)) / 2.0f;
				midY = (event.getY(0) + event.getY(1)) / 2.0f;
				mode = ZOOM;
				// Set so that lifting the fingers after a zoom never counts as a tap.
				moved = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				float dx = event.getX() - startX;
				float dy = event.getY() - startY;
				if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
					moved = true;
				}
				if (moved) {
					matrix.set(startMatrix);
					matrix.postTranslate(dx, dy);
				}
			} else if (mode == ZOOM && event.getPointerCount() >= 2) {
				// Fingers that started 200 px apart and are now 300 px apart give 1.5, scaled
				// about the starting midpoint.
				float scale = distance(event) / startDistance;
				matrix.set(startMatrix);
				matrix.postScale(scale, scale, midX, midY);
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// With mode NONE the remaining finger does not pan until a new ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved && mode == DRAG && mActivity != null) {
				mActivity.finish();
			}
			mode = NONE;
			break;
		}
		return true;
	}

	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
