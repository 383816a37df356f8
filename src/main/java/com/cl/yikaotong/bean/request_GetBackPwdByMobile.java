package com.cl.yikaotong.bean;

/** 该javabean 是 获取账号密码时，传递参数需要的javabean*/
public class request_GetBackPwdByMobile
{
  /**
   * Does not extend AppUserT, so MobileNo is its only field.
   */
  public String MobileNo;
}
