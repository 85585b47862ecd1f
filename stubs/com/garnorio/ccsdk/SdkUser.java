// Stand-in for the channel's sign-in and billing SDK, which is not here.
package com.garnorio.ccsdk;

/**
 * The player the channel signed in.
 */
public class SdkUser {
	public String uid;
	public String token;
	public String userName;

	public boolean isAuthenticated() {
		return false;
	}

	public String getBirthday() {
		return "";
	}
}
