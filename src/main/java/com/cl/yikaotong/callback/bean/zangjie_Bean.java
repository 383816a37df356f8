/*
 * Chapter or category entry with an id, a name, question and finished counts, an all-page flag and
 * a sort key. CuoTiLianXi fills only ID, Name and QuestionCount.
 */
package com.cl.yikaotong.callback.bean;

public class zangjie_Bean {

	public String ID;
	public String Name;
	public int QuestionCount;
	public int FinishedCount;
	public boolean IsAllPage;
	public int Sort;

	
	
	
	/**
	 * CuoTiLianXi shows this count in each list row and opens practice only when it is above zero.
	 */
	public int getQuestionCount() {
		return QuestionCount;
	}

	public int getFinishedCount() {
		return FinishedCount;
	}

	public void setFinishedCount(int finishedCount) {
		FinishedCount = finishedCount;
	}

	/**
	 * The getter keeps the field's Is prefix, which yields this double name.
	 */
	public boolean isIsAllPage() {
		return IsAllPage;
	}

	public void setIsAllPage(boolean isAllPage) {
		IsAllPage = isAllPage;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public void setQuestionCount(int questionCount) {
		QuestionCount = questionCount;
	}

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
}
