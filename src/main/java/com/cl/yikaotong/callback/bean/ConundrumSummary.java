/*
 * Summary held by the conundrum chapter reply: total count plus system and chapter lists.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

//目录对象
public class ConundrumSummary {
	public int TotalCount;//81
	public ArrayList<zangjie_Bean>  SystemList;//系统01
	public ArrayList<zangjie_Bean>  ChapterList;//章节BB
}
