/*
 * One banner entry: ID, target page address, state tag and image path, all strings with
 * pass-through accessors.
 */
package com.cl.yikaotong.callback.bean;

public class PictureAdvertisementList {

	/*"ID":"2",
    "PageUrl":"http://www.baidu.com/",
    "State":"topic01",
    "ImgPath":"imgtuan/youhuiquan/1103.png"*/
	public String ID;
	public String PageUrl;
	/**
	 * A string tag such as topic01 in the sample, not a number.
	 */
	public String State;
	public String ImgPath;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPageUrl() {
		return PageUrl;
	}
	public void setPageUrl(String pageUrl) {
		PageUrl = pageUrl;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getImgPath() {
		return ImgPath;
	}
	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}
	
	
}
