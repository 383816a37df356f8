/*
 * Holds one paper's ID, name, sort value and question count, each with a getter and a setter.
 */
package com.cl.yikaotong.callback.bean;

/**
 * 试卷列表项
 */
public class ExamList_item {
	private String ID;
	private String Name;
	/**
	 * Both int fields read 0 until a setter or a parser assigns them.
	 */
	private int Sort;
	private int TotalCount;// 题目总数

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
}
