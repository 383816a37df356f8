/*
 * Request bean adding a single SyncNotifyUrl string to the AppUserT fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;

 public class request_AlipaySaveSyncNotifyParam extends AppUserT
{
  public String SyncNotifyUrl;
}
