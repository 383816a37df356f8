/*
 * Common reply envelope with success flag, message, user token, authentication flag and server
 * date text; reply classes extend it and add their own payload.
 */
package com.cl.yikaotong.callback.bean;

public class All_resultData {

	/*"ReturnStatus":true,"ReturnMsg":"","UserTokenObject":{"UserID":"...","Account":"...","Name":""},"IsAuthenticated":true,
	 * "CurrentSystemDate":"/Date(1417850228778)/"*/
	
	public boolean ReturnStatus;
	public String ReturnMsg;
	public UserTokenObject UserTokenObject;
	public boolean IsAuthenticated;
	public String CurrentSystemDate;
}
