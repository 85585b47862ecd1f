// Stand-in for the channel's sign-in and billing SDK, which is not here.
package com.garnorio.ccsdk;

/**
 * Answers the channel's login.
 */
public interface SdkLoginListener {
	void onLoginSuccess(SdkUser user);

	void onLoginFail(String msg);

	void onLoginCancel();
}
