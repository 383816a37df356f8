/*
 * Request bean adding a CourseId that starts as an empty string rather than null.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;

public class request_ReStartExercises extends AppUserT
{
  public String CourseId = "";
}
