/*
 * Reply listing the courses a user has registered for, each a RegisteCourseList node that may nest
 * sub-courses. Like Back_GetAllCourse, it declares the envelope fields itself, without
 * UserTokenObject, and is Serializable. The accessors only pass fields through.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Back_UserRegisteCourse  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/*"RegisteCourseList":[
	   			   {
	   			   "ID":"022d998719b64af8ac364e9ed469fe4e",
	   			   "Name":"服装定制师考试",
	   			   "ParentID":"3",
	   			   "ParentName":"服装类",
	   			   "Title":"适用于服装企业基层客服、销售、商品策划、人力资源、企业文化、市场营销等人员。",
	   			   "Subtitle":"服装定制师考试",
	   			   "QuestionCount":0,
	   			   "Level":2,
	   			   "IsUse":1,
	   			   "Type":1,
	   			   "State":0,
	   			   "Sort":1
	   			    }]*/
	public ArrayList<RegisteCourseList> RegisteCourseList;
	public boolean ReturnStatus;
	public String ReturnMsg;
	public boolean IsAuthenticated;
	public String CurrentSystemDate;
	/**
	 * Returns the held list itself rather than a copy, so a caller's changes show in this object.
	 */
	public ArrayList<RegisteCourseList> getRegisteCourseList() {
		return RegisteCourseList;
	}
	public void setRegisteCourseList(
			ArrayList<RegisteCourseList> registeCourseList) {
		RegisteCourseList = registeCourseList;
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
	 * The doubled Is comes from the field name IsAuthenticated.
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
