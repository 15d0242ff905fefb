package com.talvetor.palmHospital.patientconsult;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

class ChatImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	ChatImageLayoutListener(ShowChatImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onGlobalLayout() {
		// statusBarHeight 0 means the offset is not measured yet. Storing rect.top lets later layouts
		// skip this, unless the top is itself 0.
		if (owner.statusBarHeight == 0) {
			Rect rect = new Rect();
			// 取得窗口可见区域
			owner.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
			// 显示图片的高度为屏幕高度减去可见区域顶部偏移
			owner.statusBarHeight = rect.top;
			// For example, a 1920 screen height with a top of 75 gives an image area 1845 high.
			owner.dragImageView.setScreen_H(owner.screenHeight - owner.statusBarHeight);
			// 显示图片的宽度为全屏
			owner.dragImageView.setScreen_W(owner.screenWidth);
		}
	}
	
	final ShowChatImageActivity owner;
}
