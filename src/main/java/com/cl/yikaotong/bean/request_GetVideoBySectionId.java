/*
 * Request bean adding a CourseId string to the AppUserT fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;

 public class request_GetVideoBySectionId extends AppUserT
{
  public String CourseId;
}
