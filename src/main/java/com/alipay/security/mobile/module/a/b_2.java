package com.alipay.security.mobile.module.a;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ad;
import com.alipay.android.phone.mrpc.core.e;
import com.alipay.android.phone.mrpc.core.o_2;
import com.alipay.security.mobile.module.a.a.a;
import com.alipay.security.mobile.module.commonutils.d;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared client for three RPC service proxies. Each call gives back null or false on
 * failure instead of throwing.
 */
public final class b_2
  implements a_2
{
  private static b_2 f = null;
  private Context a_3 = null;
  private ad b = null;
  private BugTrackMessageService c = null;
  DeviceDataReportService d_2 = null;
  private AppListCmdService e = null;
  static volatile DeviceDataReportResult g;

  /**
   * Private, so the only instance comes from a(Context). If a proxy cannot be created, the later
   * fields stay null, and each method checks for that or catches the failure.
   */
  private b_2(Context context)
  {
    this.a_3 = context;
    try
    {
      e config = new e();
      config.a = a.a();
      this.b = new o_2(context);
      this.c = this.b.a(BugTrackMessageService.class, config);
      this.d_2 = this.b.a(DeviceDataReportService.class, config);
      this.e = this.b.a(AppListCmdService.class, config);
    }
    catch (Exception ex)
    {
      d.a(ex);
    }
  }

  /**
   * Synchronized so that concurrent first calls build only one instance. The first caller's
   * context is kept, and later arguments are ignored.
   */
  public static synchronized b_2 a(Context context)
  {
    if (f == null)
      f = new b_2(context);
    return f;
  }

  @Override
  public final AppListResult a(String os, String userId, String token, String apdid)
  {
    // Any failure here, including a null proxy, makes the method return null.
    AppListCmdResult result = null;
    try
    {
      AppListCmdRequest request = new AppListCmdRequest();
      request.os = os;
      request.apdid = apdid;
      request.userId = userId;
      request.token = token;
      result = this.e.getAppListCmd(request);
      return result;
    }
    catch (Exception ex)
    {
    }
    return result;
  }

  @Override
  public final synchronized DeviceDataReportResult a(DeviceDataReportRequest request)
  {
    if (this.d_2 != null)
    {
      try
      {
        // Cleared first so that the loop waits for a new value rather than one left by an earlier
        // call.
        g = null;
        new Thread(new c_2(this, request)).start();
        // poll every 50 ms, for about five minutes at most, until the worker thread stores its result
        for (int i = 300000; (g == null) && (i >= 0); i -= 50)
          Thread.sleep(50L);
      }
      catch (Exception ex)
      {
        d.a(ex);
      }
    }
    // Null if the proxy is missing or no value arrives before the wait ends.
    return g;
  }

  @Override
  public final boolean a(String message)
  {
    boolean bool = false;
    if (!com.alipay.security.mobile.module.commonutils.a.a(message))
    {
      if (this.c != null)
      {
        String response = null;
        try
        {
          response = this.c.logCollect(com.alipay.security.mobile.module.commonutils.a.e(message));
        }
        catch (Exception ex)
        {
        }
        // A missing response, including one left null by a failed call, gives false.
        if (!com.alipay.security.mobile.module.commonutils.a.a(response))
        {
          try
          {
            boolean br = ((Boolean) new JSONObject(response).get("success")).booleanValue();
            return br;
          }
          catch (JSONException ex)
          {
            d.a(ex);
          }
        }
      }
      bool = false;
    }
    return bool;
  }
}
