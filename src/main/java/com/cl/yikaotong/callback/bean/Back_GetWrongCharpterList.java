package com.cl.yikaotong.callback.bean;

/*"WrongSummary":{"TotalCount":81,
			"SystemList":[
				{"ID":"4a4c79da470741fab4bf8164ecd002e0","Name":"美业系统","Sort":2,"QuestionCount":24},
				{"ID":"7ab84b5a49d94c85a20178c93cb4e799","Name":"服务系统","Sort":3,"QuestionCount":32},
				{"ID":"7bb44915904c451f9af63401dc88a03f","Name":"保健系统","Sort":1,"QuestionCount":25}],
			"ChapterList":[
				{"ID":"77949ec9ba504b939422d79dfe1a348f","Name":"服法1_服装业界共同条例","Sort":1,"IsCartoon":1,"IsVideo":0,"QuestionCount":25},
				{"ID":"851c8b09877d4aa99d238125048d8690","Name":"服法1_服装经营管理__________________________________________________","Sort":2,"IsCartoon":1,"IsVideo":0,"QuestionCount":25},
				{"ID":"bee6147fbb004d6e97378d4d44fcfacc","Name":"美法1_美容机法规范","Sort":1,"IsCartoon":0,"IsVideo":0,"QuestionCount":23},{"ID":"61b3b585345040cd9c78bafcf2dd7ac6","Name":"保法2_保健执业法规","Sort":2,"IsCartoon":0,"IsVideo":0,"QuestionCount":34},{"ID":"d1570b099aa14e4aa6b97872a6a30fac","Name":"保法1_中国古代医学","Sort":1,"IsCartoon":0,"IsVideo":1,"QuestionCount":22},{"ID":"277241513535706e657c86a535617b09","Name":"服法1_被共同条例","Sort":3,"IsCartoon":1,"IsVideo":0,"QuestionCount":25},{"ID":"4ecc684e5e434a5ba7b3eb180f4d4a5c","Name":"服法1_被共同条例wqdwdffdvff","Sort":3,"IsCartoon":1,"IsVideo":0,"QuestionCount":27}]}}*/
//章节对象，25,32
public class Back_GetWrongCharpterList  extends All_resultData {
 //构建   题目列表——章节
	public WrongSummary WrongSummary;
}
