/*
 * Keeps one process-wide client that, when first built, creates three remote-service proxies from
 * a single shared config and then relays calls to them. getAppList forwards one request and
 * returns its result. reportData runs the upload on a separate DeviceDataReportTask thread,
 * passing it this instance and the request. It then polls the shared static reportResult until
 * that field becomes non-null or its time runs out. logCollect sends a message and reads a JSON
 * "success" flag from the reply.
 */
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

public final class DeviceSecurityRpcClient
  implements DeviceSecurityRpc
{
  /**
   * Created on the first getInstance call; the Context from that call is the only one kept, and
   * later arguments are ignored.
   */
  private static DeviceSecurityRpcClient instance = null;
  private Context context = null;
  private ad rpcFactory = null;
  private BugTrackMessageService bugTrackService = null;
  /**
   * Package-private, unlike the other proxies, so same-package code such as the task given this
   * instance can reach it.
   */
  DeviceDataReportService reportService = null;
  private AppListCmdService appListService = null;
  /**
   * Static and volatile, so a write from another thread is seen by the polling loop in reportData;
   * null means no result yet.
   */
  static volatile DeviceDataReportResult reportResult;

  /**
   * Private, so the only instance comes from getInstance(Context). If a proxy cannot be created,
   * the later fields stay null, and each method checks for that or catches the failure.
   */
  private DeviceSecurityRpcClient(Context context)
  {
    this.context = context;
    try
    {
      // One config object, with its field a set from a.a(), is shared by all three proxies built
      // below.
      e config = new e();
      config.a = a.a();
      this.rpcFactory = new o_2(context);
      this.bugTrackService = this.rpcFactory.a(BugTrackMessageService.class, config);
      this.reportService = this.rpcFactory.a(DeviceDataReportService.class, config);
      this.appListService = this.rpcFactory.a(AppListCmdService.class, config);
    }
    catch (Exception ex)
    {
      d.a(ex);
    }
  }

  /**
   * Synchronized, so two threads making the first call cannot create two instances.
   */
  public static synchronized DeviceSecurityRpcClient getInstance(Context context)
  {
    if (instance == null)
      instance = new DeviceSecurityRpcClient(context);
    return instance;
  }

  @Override
  public final AppListResult getAppList(String os, String userId, String token, String apdid)
  {
    // Stays null if the call throws, including the NullPointerException raised when appListService
    // was never created.
    AppListCmdResult result = null;
    try
    {
      AppListCmdRequest request = new AppListCmdRequest();
      request.os = os;
      request.apdid = apdid;
      request.userId = userId;
      request.token = token;
      result = this.appListService.getAppListCmd(request);
      return result;
    }
    catch (Exception ex)
    {
    }
    return result;
  }

  /**
   * Synchronized because every call clears and waits on the same static reportResult, so two
   * overlapping reports would read each other's result.
   */
  @Override
  public final synchronized DeviceDataReportResult reportData(DeviceDataReportRequest request)
  {
    if (this.reportService != null)
    {
      try
      {
        // Cleared before the thread starts, so a result left by an earlier call is not returned as
        // this one's.
        reportResult = null;
        new Thread(new DeviceDataReportTask(this, request)).start();
        // poll every 50 ms, for about five minutes at most, until the worker thread stores its result
        for (int i = 300000; (reportResult == null) && (i >= 0); i -= 50)
          Thread.sleep(50L);
      }
      catch (Exception ex)
      {
        d.a(ex);
      }
    }
    // Null when reportService is missing, when no result appeared in time, or when the sleep was
    // interrupted.
    return reportResult;
  }

  @Override
  public final boolean logCollect(String message)
  {
    // Returns true only when a reply parses and its "success" value is true; a missing service or
    // a skipped call gives false.
    boolean bool = false;
    if (!com.alipay.security.mobile.module.commonutils.a.a(message))
    {
      if (this.bugTrackService != null)
      {
        String response = null;
        try
        {
          // The message passes through commonutils a.e before sending; a thrown call leaves
          // response null.
          response = this.bugTrackService.logCollect(com.alipay.security.mobile.module.commonutils.a.e(message));
        }
        catch (Exception ex)
        {
        }
        if (!com.alipay.security.mobile.module.commonutils.a.a(response))
        {
          try
          {
            return ((Boolean) new JSONObject(response).get("success")).booleanValue();
          }
          catch (JSONException ex)
          {
            // A malformed reply or a missing "success" key lands here and falls through to false.
            d.a(ex);
          }
        }
      }
      bool = false;
    }
    return bool;
  }
}
