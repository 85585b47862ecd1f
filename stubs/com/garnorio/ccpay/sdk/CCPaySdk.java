// Stand-in for the channel's sign-in and billing SDK, which is not here. Permissions go to Android;
// login signs in a new guest; pay answers unpaid (201); every other call writes a log line.
package com.garnorio.ccpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkExitAppListener;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkLogoutListener;
import com.garnorio.ccsdk.SdkPayListener;
import com.garnorio.ccsdk.SdkUser;

import java.util.UUID;

public class CCPaySdk {
	private static final String TAG = "CCPaySdk";
	private static CCPaySdk instance;

	public static CCPaySdk getInstance() {
		if (instance == null) {
			instance = new CCPaySdk();
		}
		return instance;
	}

	private Activity activity;
	private SdkLogoutListener logoutListener;
	private int permissionRequestCode;
	private OnPermissionsListener permissionsListener;
	private String nextLoginFailure;
	private int nextPayCode = 201;

	/** For tests only: the next login fails with this message. */
	public void failNextLogin(String msg) {
		nextLoginFailure = msg;
	}

	/** For tests only: the next purchase answers this code instead of unpaid. */
	public void answerNextPay(int code) {
		nextPayCode = code;
	}

	private static String name(Object o) {
		return o == null ? "null" : o.getClass().getSimpleName();
	}

	public void init(Activity activity) {
		this.activity = activity;
		Log.d(TAG, "init " + name(activity));
	}

	public void onCreate(Context context) { Log.d(TAG, "onCreate " + name(context)); }

	public void attachBaseContext(Context app, Context base) { Log.d(TAG, "attachBaseContext " + name(app)); }

	public void onConfigurationChanged(Context app, Configuration c) { Log.d(TAG, "onConfigurationChanged " + name(app)); }

	public void onTerminate() { Log.d(TAG, "onTerminate"); }

	public void onPause(Activity a) { Log.d(TAG, "onPause " + name(a)); }

	public void onResume(Activity a) { Log.d(TAG, "onResume " + name(a)); }

	public void onStop(Activity a) { Log.d(TAG, "onStop " + name(a)); }

	public void onRestart(Activity a) { Log.d(TAG, "onRestart " + name(a)); }

	public void onDestroy(Activity a) { Log.d(TAG, "onDestroy " + name(a)); }

	public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void showFloating(Activity a) { Log.d(TAG, "showFloating"); }

	public void dismissFloating(Activity a) { Log.d(TAG, "dismissFloating"); }

	public void killApp(Activity a) { Log.d(TAG, "killApp"); }

	public void submitExtraData(PlayUserInfo info) { Log.d(TAG, "submitExtraData " + info); }

	public void setOnLoginOutListener(SdkLogoutListener listener) {
		logoutListener = listener;
	}

	public void requestPermission(String[] permissions, int requestCode, OnPermissionsListener listener) {
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				permissionRequestCode = requestCode;
				permissionsListener = listener;
				activity.requestPermissions(permissions, requestCode);
				return;
			}
		}
		listener.onSuccess(requestCode);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult " + requestCode);
		OnPermissionsListener listener = permissionsListener;
		if (listener == null || requestCode != permissionRequestCode) {
			return;
		}
		permissionsListener = null;
		if (grantResults.length == 0) {
			listener.onCancel();
			return;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				listener.onFail(requestCode);
				return;
			}
		}
		listener.onSuccess(requestCode);
	}

	public void login(Activity a, boolean auto, SdkLoginListener listener) {
		Log.d(TAG, "login auto=" + auto);
		if (nextLoginFailure != null) {
			String msg = nextLoginFailure;
			nextLoginFailure = null;
			listener.onLoginFail(msg);
			return;
		}
		SdkUser user = new SdkUser();
		user.uid = UUID.randomUUID().toString();
		user.token = UUID.randomUUID().toString();
		user.userName = "guest";
		listener.onLoginSuccess(user);
	}

	public void logout(Activity a) {
		Log.d(TAG, "logout");
		if (logoutListener != null) {
			logoutListener.onLoginOut();
		}
	}

	public void exitApp(Activity a, boolean showDialog, SdkExitAppListener listener) {
		Log.d(TAG, "exitApp");
		listener.onExitApp();
	}

	public void pay4OLGame(Activity a, String orderId, String sku, String productName, String price,
			String cpOrderId, PlayUserInfo info, SdkPayListener listener) {
		Log.d(TAG, "pay4OLGame " + orderId + " " + productName + " " + price + " " + info);
		int code = nextPayCode;
		nextPayCode = 201;
		listener.onPayResult(code, code == 201 ? "unpaid: no billing service here" : "test answer", orderId);
	}
}
