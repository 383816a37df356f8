package com.alipay.security.mobile.module.a;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

/**
 * The device-security RPC client's three calls: fetch the app list, report device data, send a
 * log message.
 */
public interface DeviceSecurityRpc
{
  AppListResult getAppList(String os, String userId, String token, String apdid);

  DeviceDataReportResult reportData(DeviceDataReportRequest request);

  boolean logCollect(String message);
}
