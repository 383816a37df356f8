/*
 * Carries one introduction entry; only ID, Name and PageUrl are exposed, while State and ImgPath
 * have no getters.
 */
package com.cl.yikaotong.callback.bean;

/**
 * 考试介绍项
 */
public class IntroductionItemList {
	private String ID;
	private String Name;
	private String State;
	private String ImgPath;
	private String PageUrl;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getPageUrl() {
		return PageUrl;
	}
}
