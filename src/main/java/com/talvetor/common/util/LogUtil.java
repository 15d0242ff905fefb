/*
 * Writes a debug log line, using the first argument as the tag.
 */
package com.talvetor.common.util;

import android.util.Log;

public class LogUtil {
	public static void logDebug(String restInfo, String response) {
		Log.d(restInfo, response);
	}
}
