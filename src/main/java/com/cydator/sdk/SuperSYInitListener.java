package com.cydator.sdk;

/**
 * The game's listener for the SDK's init, login, logout, pay and account-switch results.
 */
public interface SuperSYInitListener {
	void onInitResult(int resultCode, String msg);

	/**
	 * resultCode 4 carries userId and token; 5 carries null for both.
	 */
	void onLoginResult(int resultCode, String userId, String token);

	void onLogout();

	void onPayResult(int payCode, String msg);

	void onSwitchAccount(String userId, String token);
}
