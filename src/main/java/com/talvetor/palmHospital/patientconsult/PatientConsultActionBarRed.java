/*
 * A small badge view: a RelativeLayout that paints a red filled circle behind a centered white
 * TextView, whose text and size callers change through setText and setTextSize.
 */
package com.talvetor.palmHospital.patientconsult;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PatientConsultActionBarRed extends RelativeLayout {

	private Paint paint = new Paint();
	private TextView textView;

	public PatientConsultActionBarRed(Context context) {
		super(context);
		initViews();
	}

	public PatientConsultActionBarRed(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void setText(String text) {
		textView.setText(text);
	}
	
	public void setTextSize(int size) {
		textView.setTextSize(size);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		paint.setAntiAlias(true);
		// setLayerType first exists in Honeycomb, so it is called only when the running version is
		// newer than that.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		textView = new TextView(getContext());
		
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// One-argument setTextSize uses scaled pixels, so the default is 8sp, and setTextSize
		// later replaces it in the same unit.
		textView.setTextSize(8);
		textView.setTextColor(android.graphics.Color.WHITE);
		textView.setLayoutParams(params);
		addView(textView);
		
	}


	/**
	 * The circle is drawn before super.dispatchDraw so the child text lands on top; its radius is
	 * half the width, so a 20 by 20 view gets a radius 10 circle that fills it.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 设置画笔颜色
		paint.setColor(android.graphics.Color.RED);
		// 画内部实心圆
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2,
				paint);

		// 画文字
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
