/*
 * Request bean adding the current and new password, one message result and a validation type to
 * AppUserT.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.MsgSendResult;

 public class request_SavePwd extends AppUserT
{
  public String Pwd;
 public String NewPwd;
  public MsgSendResult StepOneMsg;
  public int ValidateType;
}
