/*
 * Standalone request holding only an Email, without the AppUserT fields.
 */
package com.cl.yikaotong.bean;

 public class request_GetBackPwdByEmail
{
  public String Email;
}
