/*
 * When a popup window closes, logs the dismissal and has the review adapter set the window alpha
 * back to 1.0, which is fully opaque.
 */
package com.talvetor.palmHospital.patientconsult;

import android.widget.PopupWindow;

import com.talvetor.common.util.LogUtil;

class DialogDismissListener implements PopupWindow.OnDismissListener{
    DialogDismissListener(CommentReviewAdapter adapter) {
        this.adapter = adapter;
    }

    final CommentReviewAdapter adapter;
    @Override
    public void onDismiss() {
        LogUtil.logDebug("zhangsan", "OnDismiss");
        adapter.setWindowAlpha(1.0f);
    }
}
