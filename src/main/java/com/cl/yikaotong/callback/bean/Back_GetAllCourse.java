/*
 * Reply listing all courses as a tree of RegisteCourseList nodes, each of which may nest its own
 * CourseList. It declares the envelope fields itself instead of extending All_resultData and has
 * no UserTokenObject. Because it and every node type are Serializable, the whole tree can be
 * passed or stored at once. The accessors only pass fields through.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;
import java.util.ArrayList;

/*
{
	"CourseList":[
		{
			"ID":"1",
			"Name":"拿个证2",
			"IsUse":1,
			"IsRegiste":1,
			"CourseList":[
				{
					"ID":"1",
					"Name":"1",
					"ParentName":"1",
					"Sort":0,
					"QuestionCount":null,
					"IsRegiste":1
				}
			]
		},
		{
			"ID":"2",
			"Name":"666",
			"IsUse":0,
			"IsRegiste":0,
			"ParentID":"1",
			"Title":"666",
			"QuestionNum":null,
			"State":1,
			"Subtitle":"7777"
		},
		{
			"ID":"3",
			"Name":"444",
		}
	],
	"ReturnStatus":true,
	"ReturnMsg":"",
	"IsAuthenticated":true,
	"CurrentSystemDate":"/Date(1442976930441)/"
}
 * */
public class Back_GetAllCourse implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Null if the reply has no CourseList key, and an empty list if the key holds an empty array.
	 */
	public ArrayList<RegisteCourseList> CourseList;
	public boolean ReturnStatus;
	public String ReturnMsg;
	public boolean IsAuthenticated;
	public String CurrentSystemDate;
	public ArrayList<RegisteCourseList> getCourseList() {
		return CourseList;
	}
	public void setCourseList(ArrayList<RegisteCourseList> courseList) {
		CourseList = courseList;
	}
	public boolean isReturnStatus() {
		return ReturnStatus;
	}
	public void setReturnStatus(boolean returnStatus) {
		ReturnStatus = returnStatus;
	}
	public String getReturnMsg() {
		return ReturnMsg;
	}
	public void setReturnMsg(String returnMsg) {
		ReturnMsg = returnMsg;
	}
	/**
	 * The name reads isIsAuthenticated because the field itself already begins with Is.
	 */
	public boolean isIsAuthenticated() {
		return IsAuthenticated;
	}
	public void setIsAuthenticated(boolean isAuthenticated) {
		IsAuthenticated = isAuthenticated;
	}
	public String getCurrentSystemDate() {
		return CurrentSystemDate;
	}
	public void setCurrentSystemDate(String currentSystemDate) {
		CurrentSystemDate = currentSystemDate;
	}
	/**
	 * Static accessor for the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
