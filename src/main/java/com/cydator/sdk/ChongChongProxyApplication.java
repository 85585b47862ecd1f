/*
 * Implements IApplicationListener by forwarding each application lifecycle event to CCPaySdk,
 * handing it SDKManager's application. The attach and configuration events pass their arguments
 * through.
 */
package com.cydator.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.garnorio.ccpay.sdk.CCPaySdk;

public class ChongChongProxyApplication implements IApplicationListener {
	@Override
	public void onProxyCreate() {
		CCPaySdk.getInstance().onCreate(SDKManager.getInstance().getApplication());
		
	}

	@Override
	public void onProxyAttachBaseContext(Context base) {
		CCPaySdk.getInstance().attachBaseContext(SDKManager.getInstance().getApplication(), base);
		
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig) {
		CCPaySdk.getInstance().onConfigurationChanged(SDKManager.getInstance().getApplication(), newConfig);
		
	}

	@Override
	public void onProxyTerminate() {
		CCPaySdk.getInstance().onTerminate();
		
	}

}
