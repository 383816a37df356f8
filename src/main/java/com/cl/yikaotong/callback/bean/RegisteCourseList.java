/*
 * One course node in a course tree: identity, parent, subtitle, question count, integer flags and
 * child courses. It is Serializable, and its CourseList subclass inherits that, so a whole tree
 * can be serialized.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisteCourseList  implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/*"CourseList":[
		   			   {
		   					"ID":"022d998719b64af8ac364e9ed469fe4e",
		   					"Name":"服装定制师考试",
		   					"QuestionCount":0,
		   					"Sort":1,
		   					"IsRegiste":1
		   				}
		   			],
		   			"ID":"0f052d33a9574d7d8644cb6e50b0919e",
		   			"Name":"岗位证书",
		   			"ParentID":"3",
		   			"ParentName":"服装类",
		   			"Title":"优秀的酒店公关人员和江湖规矩人员",
		   			"Subtitle":"优秀的酒店公关人员和江湖规矩人员",
		   			"QuestionCount":0,
		   			"Level":2,
		   			"IsUse":1,
		   			"IsRegiste":0,
		   			"Type":0,
		   			"State":1,
		   			"Sort":2*/
	
	public String ID;
	public String Name;
	public String ParentID;
	public String ParentName;
	public String Subtitle;
	public int QuestionCount;
	public int Level;
	public int IsUse;
	public int Type;
	public int State;
	public int Sort;
	/**
	 * An integer, not a boolean; the samples show the values 0, 1 and 3.
	 */
	public int IsRegiste;
	/**
	 * Children use the CourseList subclass, which adds no fields, so nodes can nest to any depth.
	 */
	public ArrayList<CourseList> CourseList;
}
