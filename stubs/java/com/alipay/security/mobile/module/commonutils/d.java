/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.security.mobile.module.commonutils;

/** Logs a failure. */
public class d {
	public static void a(Throwable t) {
		t.printStackTrace();
	}
}
