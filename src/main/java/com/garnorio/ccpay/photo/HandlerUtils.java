/*
 * Posts the runnable to run on the handler's thread after delayMillis milliseconds.
 */
package com.garnorio.ccpay.photo;

import android.os.Handler;

class HandlerUtils {
	static void postDelayed(Handler handler, Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}
}
