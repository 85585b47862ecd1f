package com.garnorio.ccpay.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import com.garnorio.ccpay.photo.PhotoCapture;

/**
 * The activity that photo capture runs in: shows a modal loading dialog while the photo is
 * processed and hands the camera's result to PhotoCapture.
 */
public class BaseDlgLoadingFragmentActivity extends Activity {
	private ProgressDialog loadingDialog;

	public void showLoadingDialog(String text) {
		// Indeterminate and not cancelable, so Back cannot close it; only dismissLoadingDialog
		// does.
		loadingDialog = ProgressDialog.show(this, null, text, true, false);
	}

	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaches PhotoCapture whatever its request code.
		PhotoCapture.getInstance().onCaptureResult(this, requestCode, resultCode, data);
	}
}
