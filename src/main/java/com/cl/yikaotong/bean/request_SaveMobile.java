/*
 * Request bean adding validation type, two message results, a password and a new email to the
 * AppUserT fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.MsgSendResult;
import com.cl.yikaotong.config.Config;

public class request_SaveMobile extends AppUserT
{
  public int ValidateType;
  public MsgSendResult StepOneMsg;
  public MsgSendResult StepTwoMsg;
  /**
   * Copied from Config.password when constructed, so later changes to Config.password do not reach
   * an existing instance.
   */
  public String Pwd = Config.password;
  public String NewEmail;
}
