/*
 * Search item with a display name and its pinyin form; the one-argument constructor leaves
 * pinYinName empty.
 */
package com.cl.yikaotong.callback.bean;

//示范本上的搜素
public class f3_SearchBean {

	
	public String name = "";// 未分组
	public String pinYinName = "";// 拼音名
	public f3_SearchBean(String name) {
		this.name = name;
	}
	public f3_SearchBean(String name, String pinYinName) {
		this.name = name;
		this.pinYinName = pinYinName;
	}
	
}
