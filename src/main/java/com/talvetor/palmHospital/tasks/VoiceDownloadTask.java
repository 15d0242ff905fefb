/*
 * Saves the body of an HTTP GET into an hq_100 folder on external storage and returns that File as
 * the task result. call() creates the folder, names the local file after the URL's last path
 * segment, and copies the response in 8 KB chunks. Finally blocks close the output, then the
 * input, then disconnect, even when reading throws.
 */
package com.talvetor.palmHospital.tasks;

import android.app.Activity;
import android.os.Environment;

import com.talvetor.common.update.ResultCallback;
import com.talvetor.common.update.UpdateTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a voice message's file (a plain HTTP GET of its URL) into /sdcard/hq_100/, the
 * folder the recordings use, and returns the local file.
 */
public class VoiceDownloadTask extends UpdateTask<File> {

	private String voiceUrl;

	public VoiceDownloadTask(Activity activity, String voiceUrl,
			ResultCallback<File> callback) {
		super(activity);
		this.voiceUrl = voiceUrl;
		setCallback(callback);
	}

	@Override
	public File call() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "hq_100");
		dir.mkdirs();
		// Keeps everything after the last slash, so a/b/c.mp3 becomes c.mp3. With no slash,
		// lastIndexOf gives -1 and substring(0) keeps the whole string. FileOutputStream
		// overwrites any existing file with the same name.
		File file = new File(dir, voiceUrl.substring(voiceUrl.lastIndexOf('/') + 1));
		HttpURLConnection conn = (HttpURLConnection) new URL(voiceUrl).openConnection();
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8 * 1024];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		return file;
	}

}
