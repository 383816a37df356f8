/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.android.phone.mrpc.core;

/** Makes a proxy of an RPC service interface. */
public interface ad {
	<T> T a(Class<T> service, e config);
}
