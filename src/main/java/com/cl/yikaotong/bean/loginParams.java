/*
 * Login request fields, each starting as an empty string rather than null.
 */
package com.cl.yikaotong.bean;

public class loginParams
{
  public String loginName = "";
  public String password = "";
  public String imei = "";
  public String macAddress = "";
  public String appVersion = "";
  public String os = "";
}
