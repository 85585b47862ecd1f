/*
 * Shows the text as a short-duration toast in the given context.
 */
package com.garnorio.ccpay.photo;

import android.content.Context;
import android.widget.Toast;

class ToastUtils {
	static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
