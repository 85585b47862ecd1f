/*
 * Treats null and zero-length strings alike; a string of spaces counts as non-empty.
 */
package com.cydator.sdk;

public class SDKTools {
	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
