package com.talvetor.palmHospital.listener;

import android.view.View;

/**
 * 列表项中的按钮点击回调
 */
public interface ContactActionListener {
	/**
	 * 列表项中的按钮点击
	 */
	void onContactAction(View v, int position, String contactId, String actionType);
}
