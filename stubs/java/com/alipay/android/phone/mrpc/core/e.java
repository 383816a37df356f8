/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.android.phone.mrpc.core;

/** RPC configuration: the gateway address. */
public class e {
	public String a;
}
