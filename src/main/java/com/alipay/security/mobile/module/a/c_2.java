package com.alipay.security.mobile.module.a;

import com.alipay.security.mobile.module.commonutils.d;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;

/**
 * Runs one device-data report on the client's proxy and stores the result in b_2.g, where the
 * waiting caller picks it up.
 */
final class c_2
  implements Runnable
{
  private final b_2 a;
  private final DeviceDataReportRequest b;

  c_2(b_2 client, DeviceDataReportRequest request)
  {
    this.a = client;
    this.b = request;
  }

  @Override
  public final void run()
  {
    try
    {
      b_2.g = this.a.d_2.reportData(this.b);
    }
    catch (Exception ex)
    {
      d.a(ex);
    }
  }
}
