/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.security.mobile.module.a.a;

/** Where the RPC gateway is: none is reachable here. */
public class a {
	public static String a() {
		return "";
	}
}
