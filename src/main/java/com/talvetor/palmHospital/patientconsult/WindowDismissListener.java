/*
 * Runs whenever the review popup closes, by any route, and sets the activity window back to full
 * opacity after the 0.6 dimming applied when the popup opened.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.PopupWindow;

import com.talvetor.common.util.LogUtil;

class WindowDismissListener implements PopupWindow.OnDismissListener {
    final CommentListAdapter adapter;

    WindowDismissListener(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        LogUtil.logDebug("zhangsan", "OnDismiss");
        adapter.setWindowAlpha(1.0f);
    }
}
