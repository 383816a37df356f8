/*
 * Branch school reply: the common envelope plus a list of school ID and name pairs.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class Back_GetBranchSchoolList extends All_resultData {


	/*  "BranchSchoolList":[
	{
	       "ID":"1",
	       "Name":"测试学校1"},
	{
	    	"ID":"2",
	        "Name":"测试学校2"
	}]*/
	
		public ArrayList<shoolName> BranchSchoolList;
	
}
