/*
 * Plain holder for one row of a major list, with a getter and a setter for each of its three
 * strings, all null until set.
 */
package com.cl.yikaotong.callback.bean;

/**
 * 专业列表项：分组标题、专业名称、专业ID
 */
public class selectZhuanye {
	private String title;
	private String name;
	private String id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
