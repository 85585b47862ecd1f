// Stand-in for the channel's sign-in and billing SDK, which is not here.
package com.garnorio.ccsdk;

/**
 * Called when the channel closes the app.
 */
public interface SdkExitAppListener {
	void onExitApp();
}
