/*
 * Plain holder for a paged random-practice request: user, sign, how many questions to draw, a
 * batch id and the page. Callers fill it through the setters.
 */
package com.cl.yikaotong.callback.bean;

import com.cl.yikaotong.config.Config;

/**
 * 随机练习分页请求参数
 *
 */
public class suijiPageParam_request {

	/**
	 * The field copies whatever Config.appUser holds when this object is built. It is null if that
	 * static was not set yet, and it does not follow later changes to it.
	 */
	public AppUser AppUser = Config.appUser;
	public String Sign ="";
	public int RandomCount=20;
	public String BatchID = "";
	/**
	 * Stays null until setPage is called.
	 */
	public Page Page;
	
	
	public suijiPageParam_request() {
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

	public int getRandomCount() {
		return RandomCount;
	}

	public void setRandomCount(int randomCount) {
		RandomCount = randomCount;
	}

	public String getBatchID() {
		return BatchID;
	}

	public void setBatchID(String batchID) {
		BatchID = batchID;
	}

	public Page getPage() {
		return Page;
	}

	public void setPage(Page page) {
		Page = page;
	}

	
	
}
