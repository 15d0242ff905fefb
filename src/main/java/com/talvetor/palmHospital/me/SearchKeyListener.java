/*
 * Key handler on the friend search box. It only hides the soft keyboard when Enter is pressed, and
 * the search itself runs from the text watcher as the text changes.
 */
package com.talvetor.palmHospital.me;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchKeyListener implements View.OnKeyListener {

	final FriendListFragment fragment;

	SearchKeyListener(FriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean rst = false;
		// Only the key-down of Enter is consumed, so the box gets no Enter of its own, while the
		// key-up and all other keys pass through.
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager keyBoard = (InputMethodManager) fragment
					.getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			keyBoard.hideSoftInputFromWindow(v.getWindowToken(), 0);
			rst = true;
		}
		return rst;
	}
}
