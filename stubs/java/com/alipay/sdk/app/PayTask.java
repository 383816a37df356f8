/*
 * Stand-in for the payment SDK's PayTask, a billing service that can't be had here. No payment
 * can be made through it: every pay() answers unpaid (resultStatus 4000, not 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		return "resultStatus={4000};memo={支付服务不可用};result={}";
	}

	public String getVersion() {
		return "stand-in";
	}
}
