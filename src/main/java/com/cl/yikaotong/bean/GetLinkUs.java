/*
 * Result bean adding one page URL to the All_resultData fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.All_resultData;

public class GetLinkUs  extends  All_resultData
{
  public String PageUrl;
}
