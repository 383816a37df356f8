/*
 * Course summary inside Back_GetChapterList, which maps it from the JSON key CourseSummay; it
 * holds the course entries and their total, with pass-through accessors.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

//科目类对象
public class CouseSummay {

	
	public ArrayList<zangjie_Bean> CourseList;//科目
	public int TotalCount;//共计
	public ArrayList<zangjie_Bean> getCourseList() {
		return CourseList;
	}
	public void setCourseList(ArrayList<zangjie_Bean> courseList) {
		CourseList = courseList;
	}
	public int getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(int totalCount) {
		TotalCount = totalCount;
	}
	
}
