/*
 * A pull-to-refresh header view: it wraps an inflated header layout whose height starts at 0, and
 * callers grow or shrink it through setVisiableHeight. setState swaps the arrow, spinner and hint
 * text between the normal, ready and refresh states. It flips the arrow up on entering ready and
 * back down when going from ready to normal. Bottom gravity keeps the inflated content against the
 * lower edge while the visible height changes.
 */
package com.talvetor.palmHospital.myview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;

public class XListViewHeader extends LinearLayout {
	private LinearLayout headerView;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * Starts at STATE_NORMAL, so a first setState(STATE_NORMAL) returns at once and leaves the
	 * inflated views as the layout defines them.
	 */
	private int state = STATE_NORMAL;

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY= 1;
	public static final int STATE_REFRESH = 2;

	private final int animDuration = 180;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}

	/**
	* 初始化头部布局和箭头动画
	*/
	private void initView(Context context) {
		// A height of 0 keeps the header collapsed until setVisiableHeight is called with a
		// positive value.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(headerView,lp);
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);

		// Both rotations pivot on the arrow's own centre. With fillAfter, the arrow stays at the
		// end angle after the 180 ms run, so it keeps pointing up while the state is ready.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(animDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(animDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	/**
	* 根据当前状态设置RefreshView
	*
	* @param state 当前状态
	*/
	public void setState(int state) {
		// Repeated calls with the same state are ignored, so an arrow animation already running is
		// not restarted.
		if (state == this.state)
			return;

		if (state == STATE_REFRESH) {
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		// this.state still holds the previous state here, because it is only overwritten after the
		// switch.
		switch(state){
		case STATE_NORMAL:
			// Only a ready-to-normal move rotates the arrow back down. A refresh-to-normal move
			// clears any rotation, so the arrow reappears unrotated.
			if (this.state == STATE_READY) {
				arrowImage.startAnimation(rotateDownAnimation);
			}
			if (this.state == STATE_REFRESH) {
				arrowImage.clearAnimation();
			}
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		case STATE_READY:
			if (this.state != STATE_READY) {
				// Clearing first makes the up rotation start from the arrow's base angle, even if
				// a down rotation was still running.
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnimation);
				hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		case STATE_REFRESH:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		}

		this.state = state;
	}

	/**
	* 设置Header可见高度
	*
	* @param height 高度
	*/
	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, so -30 collapses the header instead of being passed to the
		// layout.
		if (height < 0)
			height = 0;
		// The cast holds because headerView was added with LinearLayout.LayoutParams in initView.
		LayoutParams lp = (LayoutParams)headerView.getLayoutParams();
		lp.height = height;
		headerView.setLayoutParams(lp);
	}

	/**
	* 获取Header可见高度
	*
	* @return Header可见高度
	*/
	public int getVisiableHeight() {
		// Returns the last height set through the layout params, not a measured height.
		return headerView.getLayoutParams().height;
	}
}
