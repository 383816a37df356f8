/*
 * Plain holder for a paged system-practice request: user, sign, a system id and the page.
 */
package com.cl.yikaotong.callback.bean;

import com.cl.yikaotong.config.Config;

/**
 * 系统练习分页请求参数
 *
 */
public class xitongPageParam_request {

	/**
	 * Takes the Config.appUser reference at construction time, so it may be null and does not
	 * track later changes.
	 */
	public AppUser AppUser = Config.appUser;
	public String Sign ="";
	public String SystemId="";
	/**
	 * Null until setPage is called.
	 */
	public Page Page;
	
	
	public xitongPageParam_request() {
		super();

	}

	public AppUser getAppUser() {
		return AppUser;
	}

	public void setAppUser(AppUser appUser) {
		AppUser = appUser;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

	public String getSystemId() {
		return SystemId;
	}

	public void setSystemId(String systemId) {
		SystemId = systemId;
	}

	public Page getPage() {
		return Page;
	}

	public void setPage(Page page) {
		Page = page;
	}

	
}
