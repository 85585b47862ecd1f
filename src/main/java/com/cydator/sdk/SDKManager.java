/*
 * Keeps process-wide state linking the game to the channel: one lazily created instance holds the
 * Application, the game's Activity and listener, and the channel's activity callback. Application
 * hooks go to a ChongChongProxyApplication, and the channel's onResult, onLoginResult and onLogout
 * become calls on the game's listener, so init must run before any of them.
 */
package com.cydator.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's side of the SDK layer: holds the application, the game's activity and listener,
 * passes application events to the channel and routes the channel's result codes to the game.
 */
public class SDKManager {

	private static SDKManager instance;

	public static SDKManager getInstance() {
		if (null == instance) {
			instance = new SDKManager();
		}
		return instance;
	}

	private SDKManager() {}

	private final IApplicationListener applicationListener = new ChongChongProxyApplication();
	private Application application;
	private Activity context;
	private SuperSYInitListener listener;
	private ActivityCallbackAdapter activityCallback;

	/**
	 * Reached through SuperSYSDK.init, which calls it before CCSDK.initSDK so the listener is
	 * already set when init results come back.
	 */
	void init(Activity activity, SuperSYInitListener initListener) {
		context = activity;
		listener = initListener;
	}

	public Activity getContext() {
		return context;
	}

	public Application getApplication() {
		return application;
	}

	public void onAppCreate(Application app) {
		application = app;
		applicationListener.onProxyCreate();
	}

	public void onAppAttachBaseContext(Application app, Context base) {
		application = app;
		applicationListener.onProxyAttachBaseContext(base);
	}

	public void onAppConfigurationChanged(Application app, Configuration newConfig) {
		application = app;
		applicationListener.onProxyConfigurationChanged(newConfig);
	}

	public void onTerminate() {
		applicationListener.onProxyTerminate();
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		activityCallback = callback;
	}

	ActivityCallbackAdapter getActivityCallback() {
		return activityCallback;
	}

	/**
	 * 1, 2: init; 5: login failed or cancelled; 10, 11, 33, 34: pay success, failure, cancel, unknown.
	 */
	public void onResult(int code, String msg) {
		// Any other code is ignored. Code 5 reports a failed login with null uid and token; a
		// successful login comes through onLoginResult instead, always as code 4.
		switch (code) {
		case 1:
		case 2:
			listener.onInitResult(code, msg);
			break;
		case 5:
			listener.onLoginResult(code, null, null);
			break;
		case 10:
		case 11:
		case 33:
		case 34:
			listener.onPayResult(code, msg);
			break;
		}
	}

	public void onLoginResult(String result) {
		try {
			// If result isn't JSON or lacks uid or token, the JSONException is only printed and
			// the game gets no login callback.
			JSONObject json = new JSONObject(result);
			listener.onLoginResult(4, json.getString("uid"), json.getString("token"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void onLogout() {
		listener.onLogout();
	}
}
