/*
 * Application subclass that forwards create, base-context attach, configuration change and
 * terminate events first to SDKManager and then to CCPaySdk. CCPaySdk receives the application
 * that SDKManager's getApplication returns, not this directly.
 */
package com.cydator.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.garnorio.ccpay.sdk.CCPaySdk;

public class SuperSYApplicationBK extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		SDKManager.getInstance().onAppCreate(this);
		CCPaySdk.getInstance().onCreate(SDKManager.getInstance().getApplication());
	}
	
	@Override
	public void attachBaseContext(Context base) {
		// super runs first so the base context is attached before either SDK sees it.
		super.attachBaseContext(base);
		SDKManager.getInstance().onAppAttachBaseContext(this, base);
		CCPaySdk.getInstance().attachBaseContext(SDKManager.getInstance().getApplication(), base);
	}

	@Override
	public void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKManager.getInstance().onAppConfigurationChanged(this, newConfig);
		CCPaySdk.getInstance().onConfigurationChanged(SDKManager.getInstance().getApplication(), newConfig);
	}
	
	@Override
	public void onTerminate() {
		SDKManager.getInstance().onTerminate();
		CCPaySdk.getInstance().onTerminate();
	}

}
