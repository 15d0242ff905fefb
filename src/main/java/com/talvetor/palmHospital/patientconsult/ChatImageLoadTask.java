/*
 * Fetches the chat image on a background thread and hands the bitmap to
 * ShowChatImageActivity.showBitmap on the UI thread; the URL is read from the owner's imageUrl,
 * not from the execute arguments.
 */
package com.talvetor.palmHospital.patientconsult;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.talvetor.common.util.UrlBitmapLoader;

/**
 * 加载聊天图片的任务
 * 
 */
class ChatImageLoadTask extends AsyncTask<String, Integer, Bitmap> {
	ChatImageLoadTask(ShowChatImageActivity owner) {
		this.owner = owner;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		showImage(result);
	}

	protected Bitmap loadBitmap(String... params) {
		return UrlBitmapLoader.fetchBitmap(owner.imageUrl);
	}

	protected void showImage(Bitmap result) {
		owner.showBitmap(result);
	}

	final ShowChatImageActivity owner;
}
