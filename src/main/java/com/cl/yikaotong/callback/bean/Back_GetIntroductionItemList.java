package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

/**
 * The sample gives both items ID 2, so do not rely on ID being unique.
 */
public class Back_GetIntroductionItemList extends All_resultData {
	
	

	/*"IntroductionItemList":[
	{
	"ID":2,
	"Name":"服务商标的申请1",
	"State":"topic01",
	"ImgPath":"imgtuan/youhuiquan/1103.png?v=50",
	"PageUrl":"http:\/\/www.baidu.com\/"
	},
	{
	"ID":2,
	"Name":"服务商标的申请2",
	"State":"topic01",
	"ImgPath":"imgtuan/youhuiquan/1103.png?v=50",
	"PageUrl":"http:\/\/www.baidu.com\/"

	}]*/

		public ArrayList<IntroductionItemList> IntroductionItemList;
	
}
