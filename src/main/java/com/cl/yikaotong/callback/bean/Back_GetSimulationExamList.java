/*
 * Simulated exam list reply: the common envelope plus exam entries and an Authority object.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

//模拟考试 总对象
public class Back_GetSimulationExamList  extends All_resultData {

	/*{
	"ReturnStatus":true,"ReturnMsg":"","UserTokenObject":{"UserID":"...","Account":"...","Name":"..."},"IsAuthenticated":true,"CurrentSystemDate":"/Date(1442141976715)/",
	"ExamList":[
		{"ID":"1","Name":"老版本模拟试卷01(正式版)","Sort":1,"QuestionCount":2},
		{"ID":"1b8850bb89ed443fa6c74eebb7f482d2","Name":"前端测试仿真考试","Sort":3,"QuestionCount":1},
		{"ID":"f137222310214374afafd176da917d0","Name":"前端测试正式考试","Sort":4,"QuestionCount":2}
	],
	"Authority":{"WhetherHaveAuthority":true,"Msg":"您是体验用户无法查看此内容，开通后即可查看"}}
	  */


	public ArrayList<ExamList_item> ExamList;
	/**
	 * The sample pairs WhetherHaveAuthority true with a denial message, so decide access by the
	 * flag, not by whether Msg is set.
	 */
	public Authority Authority;

}
