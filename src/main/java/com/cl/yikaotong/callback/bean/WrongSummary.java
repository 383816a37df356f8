/*
 * Wrong-answer overview: total count plus system and chapter lists.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class WrongSummary {
	
	public int TotalCount;//共计81
	public  ArrayList<zangjie_Bean> SystemList;
	public   ArrayList<zangjie_Bean> ChapterList;

}
