/*
 * Sends every message to android.util.Log under the one tag "calbefen".
 */
package cn.calbefen.common.util;

import android.util.Log;

/**
 * 平台日志
 */
public class Logger {
	private static final String TAG = "calbefen";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
