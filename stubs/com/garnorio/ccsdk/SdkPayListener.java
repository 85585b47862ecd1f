// Stand-in for the channel's sign-in and billing SDK, which is not here.
package com.garnorio.ccsdk;

/**
 * Answers a purchase: 200 paid, 201 unpaid, 202 unknown, 203 cancelled.
 */
public interface SdkPayListener {
	void onPayResult(int code, String msg, String orderId);
}
