package com.cydator.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity events that SuperSYSDK passes on to the channel; each does nothing unless overridden.
 */
public class ActivityCallbackAdapter {
	public void onStart() {}

	public void onRestart() {}

	public void onPause() {}

	public void onResume() {}

	public void onNewIntent(Intent intent) {}

	public void onStop() {}

	public void onDestroy() {}

	public void onBackPressed() {}

	public void onConfigurationChanged(Configuration newConfig) {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}

	/**
	 * Named onRequestPermissionResult, without the s of Activity's onRequestPermissionsResult;
	 * SuperSYSDK forwards under this name.
	 */
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
}
