package com.cydator.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.UUID;

/**
 * The game's side of the SDK layer: init, login, logout, role data, pay and exit go to CCSDK, and
 * activity events to the callback that CCSDK set on SDKManager.
 */
public class SuperSYSDK {

	private static SuperSYSDK instance;

	public static SuperSYSDK getInstance() {
		if (null == instance) {
			instance = new SuperSYSDK();
		}
		return instance;
	}

	private SuperSYSDK() {}

	public void init(Activity activity, SuperSYInitListener listener) {
		// Stores the game's listener before CCSDK starts, so any result reported during initSDK
		// finds it set.
		SDKManager.getInstance().init(activity, listener);
		CCSDK.getInstance().initSDK();
	}

	public void login(Activity activity) {
		CCSDK.getInstance().login();
	}

	public void logout() {
		CCSDK.getInstance().logout();
	}

	public void submitExtraData(UserExtraData data) {
		CCSDK.getInstance().submitUserInfo(data);
	}

	/**
	 * There is no order server, so each purchase gets a new unique order ID here.
	 */
	public void pay(Activity activity, PayParams params) {
		// Replaces any order ID already set; paying twice with the same params still sends two
		// different IDs.
		params.setOrderID(UUID.randomUUID().toString());
		CCSDK.getInstance().pay(params);
	}

	/**
	 * The channel closes the app while a player is logged in to it; otherwise the game decides.
	 */
	public void exitSDK(SuperSYExitListener listener) {
		// Checked on every call, so after a logout or failed login exit goes back to the game's
		// dialog.
		if (CCSDK.getInstance().isLogin()) {
			CCSDK.getInstance().exitSDK();
		} else {
			listener.onGameExit();
		}
	}

	private ActivityCallbackAdapter callback() {
		ActivityCallbackAdapter callback = SDKManager.getInstance().getActivityCallback();
		// Before CCSDK sets a callback, events go to a new do-nothing adapter and are dropped
		// instead of throwing.
		return callback == null ? new ActivityCallbackAdapter() : callback;
	}

	public void onStart() { callback().onStart(); }

	public void onRestart() { callback().onRestart(); }

	public void onPause() { callback().onPause(); }

	public void onResume() { callback().onResume(); }

	public void onNewIntent(Intent intent) { callback().onNewIntent(intent); }

	public void onStop() { callback().onStop(); }

	public void onDestroy() { callback().onDestroy(); }

	public void onBackPressed() { callback().onBackPressed(); }

	public void onConfigurationChanged(Configuration newConfig) { callback().onConfigurationChanged(newConfig); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		callback().onActivityResult(requestCode, resultCode, data);
	}

	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		callback().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
}
