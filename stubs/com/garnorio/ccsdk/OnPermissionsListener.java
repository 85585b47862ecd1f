// Stand-in for the channel's sign-in and billing SDK, which is not here.
package com.garnorio.ccsdk;

/**
 * Answers the channel's permission request.
 */
public interface OnPermissionsListener {
	void onSuccess(int requestCode);

	void onFail(int requestCode);

	void onCancel();

	boolean onShowTipDialog();

	String getPermissionTip();
}
