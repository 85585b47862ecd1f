package com.cydator.sdk;

/**
 * Called when the SDK hands exit to the game, which then shows its own exit confirmation.
 */
public interface SuperSYExitListener {
	/**
	 * SuperSYSDK.exitSDK calls this only when CCSDK reports no logged-in player.
	 */
	void onGameExit();
}
