/*
 * Same wiring as XExpandableListView, but on a plain ListView. The constructor builds the
 * XListViewPuller, every public call forwards to it, and touches and scroll frames pass through it
 * before ListView sees them.
 */
package com.talvetor.palmHospital.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. The header is the list's
 * first row, so item positions start at 1.
 */
public class XListView extends ListView {
	private final XListViewPuller puller;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		puller = new XListViewPuller(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		puller.setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		puller.setPullLoadEnable(enable);
	}

	public void setXListViewListener(XListViewListener listener) {
		puller.setXListViewListener(listener);
	}

	public void stopRefresh() {
		puller.stopRefresh();
	}

	public void stopLoadMore() {
		puller.stopLoadMore();
	}

	/** Ends both a refresh and a load more. */
	public void stopLoading() {
		// Each stop does nothing when its action is not running, so calling this while only one is
		// running leaves the other untouched.
		puller.stopRefresh();
		puller.stopLoadMore();
	}

	public void setRefreshTime(String time) {
		puller.setRefreshTime(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		puller.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Lets the puller step its scroll-back animation on each frame, before the list's own
		// scrolling.
		puller.computeScroll();
		super.computeScroll();
	}
}
