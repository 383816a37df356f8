/*
 * Request bean adding consultation text, reachable by field or accessors, to AppUserT fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;

public class SaveCourseConsultation  extends AppUserT
{
  public String getContent()
  {
    return this.Content;
  }
  public void setContent(String content)
  {
    this.Content = content;
  }

  public String Content;
}
