/*
 * Phone-change reply: the common envelope plus the SMS send result.
 */
package com.cl.yikaotong.callback.bean;

public class Back_ChangePhone extends All_resultData {
	public MsgSendResult MsgSendResult;

}
