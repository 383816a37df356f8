package com.cl.yikaotong.callback.bean;

/*  {
	"ReturnStatus":true,
	"ReturnMsg":"",
	"UserTokenObject":{
		"UserID":"...",
		"Account":"...",
		"Name":"..."
	},
		"IsAuthenticated":true,
		"CurrentSystemDate":"\/Date(1439719558516)\/",
		"Confundrum":{
			"SystemList":[
					{
						"ID":"7ab84b5a49d94c85a20178c93cb4e799",
						"Name":"服务系统",
						"Sort":3,
						"QuestionCount":32
					},{
						"ID":"4a4c79da470741fab4bf8164ecd002e0",
						"Name":"美业系统",
						"Sort":2,
						"QuestionCount":24},
					{
						"ID":"7bb44915904c451f9af63401dc88a03f",
						"Name":"保健系统",
						"Sort":1,
						"QuestionCount":25}
					],
			"TotalCount":81,
			"ChapterList":null},"Authority":{"WhetherHaveAuthority":true,"Msg":null}
}
*/
//本页面总对象
public class Back_GetConundrumCharpterList extends All_resultData{
   
	/**
	 * May carry a null ChapterList. The sample sends ChapterList as null while SystemList is
	 * filled.
	 */
	public ConundrumSummary ConundrumSummary;
	/**
	 * Gatekeeper for this page. Read WhetherHaveAuthority before showing the lists.
	 */
	public Authority Authority;
}
