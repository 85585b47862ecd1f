/*
 * Writes debug-level log messages, all under the one tag PhotoCapture.
 */
package com.garnorio.ccpay.photo;

import android.util.Log;

class LogUtils {
	static void d(String msg) {
		Log.d("PhotoCapture", msg);
	}
}
