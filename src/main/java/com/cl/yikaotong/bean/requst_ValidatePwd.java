/*
 * Request bean adding a single Pwd string to the AppUserT fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;

 public class requst_ValidatePwd extends AppUserT
{
  public String Pwd;
}
