/*
 * Cooperative school reply: the common envelope plus a list of schools, each with an ID, a name, a
 * sort value and a list of image path entries.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class Back_GetCooperativeSchool extends All_resultData {
	

	/*
	 * "CooperativeSchoolList":[
	{
       "ID":"7ab84b5a49d94c85a20178c93cb4e799",
       "Name":"服务学校1",
        "Sort":3,
        "ImageList":[{"Path":"showimg\/logo\/xyzn.png"},{"Path":"showimg\/logo\/xyzn.png"}]
       	},
	{
		"ID":"7ab84b5a49d94c85a20178c93cb4e799",
		"Name":"服务学校2",
		"Sort":3,
		"ImageList":[{"Path":"showimg\/logo\/xyzn.png"},{"Path":"showimg\/logo\/xyzn.png"}]
		}
	]*/
		public ArrayList<SchoolList> CooperativeSchoolList;
	
}
