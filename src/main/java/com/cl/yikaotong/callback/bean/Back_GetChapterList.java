package com.cl.yikaotong.callback.bean;

import com.google.gson.annotations.SerializedName;

//获取科目详细对象
/*
{"ReturnStatus":true,"ReturnMsg":"","UserTokenObject":null,"IsAuthenticated":true,"CurrentSystemDate":"/Date(1443076423774)/",
"CourseSummay":
	{"TotalCount":30,"
	CourseList":[
			{"id":"100","name":"理论法律1","Sort":0},
			{"id":"100","name":"理论法律1","Sort":0}]}}
*/
public class Back_GetChapterList {
	
	/**
	 * Declares status fields directly rather than extending All_resultData, so there is no
	 * UserTokenObject here.
	 */
	public boolean ReturnStatus ;//接口调用是否成功 , 看到对象不用在意这个字段 
	public String ReturnMsg;    // 接口调用是否成功的消息
	public boolean IsAuthenticated ;//true
	public String CurrentSystemDate;//当前日期date
	/**
	 * In the sample, TotalCount 30 comes with two entries, so it is a server figure and not the
	 * list length.
	 */
	@SerializedName("CourseSummay")
	public CouseSummay CouseSummay;//类别+标签+科目对象（在常量里面处理）
}
