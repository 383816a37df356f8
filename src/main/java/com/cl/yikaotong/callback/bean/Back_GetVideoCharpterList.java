/*
 * Video chapter reply: the common envelope plus chapters, each with an ID, a name, a sort value
 * and child sections that hold videos.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class  Back_GetVideoCharpterList extends All_resultData {
	
	

	/*"CharpterList":[{
		"ID":"1",
		"Name":"第一章节",
		"ChildrenList":[{"ID":"11112","Name":"第一vip2","VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168e","Name":"【申论】概括","State":0}]}],
		"VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168f","Name":"【申论】作业布置","State":0}]},
		{
		"ID":"2",
		"Name":"第二章节","
		ChildrenList":[{"ID":"11113","Name":"第一vip3","VideoList":[{"Key": "785f15c2323852c0574c83a7d15e168e",	"Name":"【申论】概括","State":0}]}
		],
		"VideoList":[{"Key":"785f15c2323852c0574c83a7d15e168f","Name":"【申论】作业布置","State":0}]
	}]
}*/

	public ArrayList<CharpterList> CharpterList;
	
	
	
}
