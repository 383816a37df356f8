/*
 * Profile update request that adds a QQ number and an address to the base request.
 */
package com.cl.yikaotong.callback;

import com.cl.yikaotong.callback.bean.AppUserT;

public class requst_UpdateAppUserInfo extends AppUserT {
	
	public String QQ;
	public String Address;
}
