/*
 * Plain holder for a paged chapter-practice request: user, page, sign and chapter id.
 */
package com.cl.yikaotong.callback.bean;

import com.cl.yikaotong.config.Config;

/**
 * 章节练习分页请求参数
 *
 */
public class zangjiePageParam_request {
	/**
	 * Reads Config.appUser once, when the object is built, so it stays null if the user was not
	 * set yet.
	 */
	public AppUser AppUser = Config.appUser;
	public Page Page;
	public String Sign = "";
	public String ChapterId = "";
	
	
	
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

	public String getChapterId() {
		return ChapterId;
	}

	public void setChapterId(String chapterId) {
		ChapterId = chapterId;
	}

	public zangjiePageParam_request() {
		super();

	}

	public Page getPage() {
		return Page;
	}

	public void setPage(Page page) {
		Page = page;
	}

	
	
}
