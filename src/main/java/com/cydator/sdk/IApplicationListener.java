package com.cydator.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel's side of the application lifecycle, called by SDKManager.
 */
public interface IApplicationListener {
	/**
	 * SDKManager stores the application before every call here except onProxyTerminate.
	 */
	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration newConfig);

	void onProxyTerminate();
}
