/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.security.mobile.module.commonutils;

/** String helpers. */
public class a {
	/** Blank: null or only white space. */
	public static boolean a(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The message as it is sent. */
	public static String e(String s) {
		return s;
	}
}
