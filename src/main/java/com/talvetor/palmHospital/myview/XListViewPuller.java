/*
 * Grows the header's visible height when the list is pulled down at its top, and the footer
 * content's bottom margin when it is pulled up at its end, each by the finger travel divided by
 * OFFSET_RATIO. On release, a header taller than its measured content starts a refresh, and a
 * margin above PULL_LOAD_MORE_DELTA starts a load more. One Scroller then animates the header or
 * the margin back, stepped by computeScroll. pullRefreshing and pullLoading stop repeat callbacks
 * until stopRefresh or stopLoadMore is called.
 */
package com.talvetor.palmHospital.myview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.talvetor.palm.wuhantongjiyihu.R;

/**
 * Pull-to-refresh and load-more shared by XListView and XExpandableListView: it adds the
 * XListViewHeader and a footer to the list and follows the touches the list hands on.
 */
class XListViewPuller implements View.OnClickListener {
	/**
	 * Which part the shared scroller is animating; a later startScroll replaces an earlier one.
	 */
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer margin in pixels, not scaled by density.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** Pulls move the header or footer by the finger's distance divided by this. */
	private static final float OFFSET_RATIO = 1.8f;

	private final ListView list;
	private final Scroller scroller;
	private final XListViewHeader header;
	private final LinearLayout footer;
	private final LinearLayout footerContent;
	private final ProgressBar footerProgress;
	private final TextView footerHint;
	private XListViewListener listener;

	/**
	 * -1 means no gesture has started; the first event then seeds it, which gives a zero delta.
	 */
	private float lastY = -1;
	private int scrollBack;
	private int headerHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;
	private boolean enablePullLoad;
	private boolean pullLoading = false;

	XListViewPuller(ListView list) {
		this.list = list;
		scroller = new Scroller(list.getContext(), new DecelerateInterpolator());

		header = new XListViewHeader(list.getContext());
		list.addHeaderView(header);

		footer = new LinearLayout(list.getContext());
		footerContent = new LinearLayout(list.getContext());
		footerContent.setGravity(Gravity.CENTER);
		int padding = (int) (10 * list.getResources().getDisplayMetrics().density);
		footerContent.setPadding(padding, padding, padding, padding);
		footerProgress = new ProgressBar(list.getContext(), null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerContent.addView(footerProgress);
		footerHint = new TextView(list.getContext());
		footerHint.setPadding(padding, 0, 0, 0);
		footerContent.addView(footerHint);
		// Putting the content in a LinearLayout gives it LinearLayout.LayoutParams, which
		// getFooterMargin and setFooterMargin cast to.
		footer.addView(footerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		list.addFooterView(footer);
		setPullLoadEnable(false);
	}

	void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
	}

	void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (enable) {
			pullLoading = false;
			footerContent.setVisibility(View.VISIBLE);
			setFooterLoading(false, "查看更多");
			footer.setOnClickListener(this);
		} else {
			// Only the content hides; the outer footer stays a list row, so positions and the last
			// visible index still count it.
			footerContent.setVisibility(View.GONE);
			footer.setOnClickListener(null);
		}
	}

	void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			header.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			setFooterLoading(false, "查看更多");
		}
	}

	void setRefreshTime(String time) {
		((TextView) header.findViewById(R.id.xlistview_header_time)).setText(time);
	}

	/** A tap on the footer loads the next page, as a pull past it does. */
	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	/** Called from the list's onTouchEvent before the list handles the event itself. */
	void onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		// Unless a later footer was added, this last position is this footer's row.
		int last = list.getCount() - 1;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Uses raw screen coordinates, so the list moving under the finger while the header
			// grows does not feed back into the delta.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (enablePullRefresh && list.getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// A 90 px move down grows the header by 90 / 1.8 = 50 px.
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (enablePullLoad && list.getLastVisiblePosition() == last
					&& (getFooterMargin() > 0 || deltaY < 0)) {
				// Sign flipped: an upward move is negative, so 36 px up adds 36 / 1.8 = 20 px of
				// margin.
				updateFooterMargin(-deltaY / OFFSET_RATIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (list.getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing
						&& header.getVisiableHeight() > getHeaderHeight()) {
					pullRefreshing = true;
					header.setState(XListViewHeader.STATE_REFRESH);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// Runs either way: it hides the header, or returns it to full height while a
				// refresh runs.
				resetHeaderHeight();
			}
			if (list.getLastVisiblePosition() == last) {
				if (enablePullLoad && getFooterMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
	}

	/** Called from the list's computeScroll: moves the header or footer back as the scroller runs. */
	void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				setFooterMargin(scroller.getCurrY());
			}
			// Asks for another frame so computeScroll keeps running until the scroller ends.
			list.postInvalidate();
		}
	}

	/** The header's full height: a pull past it releases into a refresh. */
	private int getHeaderHeight() {
		if (headerHeight == 0) {
			View content = header.getChildAt(0);
			// Measured once, unconstrained, from the header's first child, then cached in
			// headerHeight.
			content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			headerHeight = content.getMeasuredHeight();
		}
		return headerHeight;
	}

	private void updateHeaderHeight(float delta) {
		// The int cast drops fractions, so a scaled delta under 1 px changes nothing.
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (!pullRefreshing) {
			header.setState(header.getVisiableHeight() > getHeaderHeight()
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		list.setSelection(0);
	}

	/** Scrolls the header back to hidden, or to its full height while a refresh runs. */
	private void resetHeaderHeight() {
		int height = header.getVisiableHeight();
		// A refreshing header at or below full height stays put; one pulled beyond it animates
		// back down to full height.
		if (height == 0 || (pullRefreshing && height <= getHeaderHeight())) {
			return;
		}
		int finalHeight = pullRefreshing ? getHeaderHeight() : 0;
		scrollBack = SCROLL_BACK_HEADER;
		// For example, a 150 px header while refreshing, with a 100 px full height, scrolls by -50
		// over 400 ms.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		list.invalidate();
	}

	private int getFooterMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent.getLayoutParams();
		// Negative margins clamp to 0, the footer's resting size.
		lp.bottomMargin = margin < 0 ? 0 : margin;
		footerContent.setLayoutParams(lp);
	}

	private void updateFooterMargin(float delta) {
		setFooterMargin(getFooterMargin() + (int) delta);
		if (!pullLoading) {
			footerHint.setText(getFooterMargin() > PULL_LOAD_MORE_DELTA ? "松开载入更多" : "查看更多");
		}
	}

	private void resetFooterMargin() {
		int margin = getFooterMargin();
		if (margin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			list.invalidate();
		}
	}

	private void startLoadMore() {
		if (pullLoading) {
			return;
		}
		pullLoading = true;
		// The loading state is set before the listener runs, so a listener that stops at once
		// still ends in the idle state.
		setFooterLoading(true, "正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setFooterLoading(boolean loading, String hint) {
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerHint.setText(hint);
	}
}
