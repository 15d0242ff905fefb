/*
 * Implemented by the list's owner; until it calls stopRefresh or stopLoadMore, no new refresh or
 * load more is reported.
 */
package com.talvetor.palmHospital.myview;

/**
 * Callbacks of XListView and XExpandableListView: a pull past the header asks for a refresh, a
 * pull past the footer (or a tap on it) for the next page.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
