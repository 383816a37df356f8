/*
 * PageIndex is a public field with no accessor, initialised to the first page.
 */
package com.cl.yikaotong.callback.bean;

/**
 * 分页参数，页码从1开始
 */
public class Page {
	public int PageIndex = 1;
}
