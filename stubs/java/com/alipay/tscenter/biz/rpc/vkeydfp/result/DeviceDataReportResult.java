/* Stand-in for a piece of the payment service's device-security RPC, which can't be had here: its services refuse. */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

/** A device-data report's answer: success stays false, the report was not accepted. */
public class DeviceDataReportResult {
	public boolean success;
}
