/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.android.phone.mrpc.core;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * RPC proxy factory. With no service to reach, every call is refused: a device-data report comes
 * back as a result that was not accepted, a log message gets {"success":false}, anything else
 * (the app list) null.
 */
public class o_2 implements ad {

	public o_2(Context context) {
	}

	@Override
	public <T> T a(Class<T> service, e config) {
		return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						Class<?> type = method.getReturnType();
						if (type == DeviceDataReportResult.class) {
							return new DeviceDataReportResult();
						}
						return type == String.class ? "{\"success\":false}" : null;
					}
				}));
	}
}
