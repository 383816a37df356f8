package com.alipay.security.mobile.module.a;

import com.alipay.security.mobile.module.commonutils.d;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;

/**
 * Runs one device-data report on the client's proxy and stores the result in
 * DeviceSecurityRpcClient.reportResult, where the waiting caller picks it up.
 */
final class DeviceDataReportTask
  implements Runnable
{
  private final DeviceSecurityRpcClient client;
  private final DeviceDataReportRequest request;

  DeviceDataReportTask(DeviceSecurityRpcClient client, DeviceDataReportRequest request)
  {
    this.client = client;
    this.request = request;
  }

  @Override
  public final void run()
  {
    try
    {
      DeviceSecurityRpcClient.reportResult = this.client.reportService.reportData(this.request);
    }
    catch (Exception ex)
    {
      d.a(ex);
    }
  }
}
