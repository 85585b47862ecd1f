// Stand-in for the channel's sign-in and billing SDK, which is not here.
package com.garnorio.ccsdk;

/**
 * Called when the player logs out of the channel.
 */
public interface SdkLogoutListener {
	void onLoginOut();
}
