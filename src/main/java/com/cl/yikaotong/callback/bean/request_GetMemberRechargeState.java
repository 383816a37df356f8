/*
 * Request for a recharge's payment state, adding the recharge ID to the base request.
 */
package com.cl.yikaotong.callback.bean;

public class request_GetMemberRechargeState extends AppUserT {
	
	public String RechargeId;
}
