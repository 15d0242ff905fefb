/*
 * Hands its refresh and load-more calls to an XListViewPuller created in the constructor, which
 * adds the header and footer rows to this list. Touch events and scroll frames reach the puller
 * first and then ExpandableListView, so normal scrolling still works.
 */
package com.talvetor.palmHospital.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView with the same pull-to-refresh header and load-more footer as XListView.
 */
public class XExpandableListView extends ExpandableListView {
	private final XListViewPuller puller;

	public XExpandableListView(Context context, AttributeSet attrs) {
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

	public void setRefreshTime(String time) {
		puller.setRefreshTime(time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The puller only observes the event; the list's own handling decides whether it is
		// consumed.
		puller.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		puller.computeScroll();
		super.computeScroll();
	}
}
