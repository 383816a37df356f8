package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

/*"RandomPageResult":{
				"PageResult":[{
					"No":1,
					"QuestionsType":1,
					"Title":"根据《服装工作者服务标准》中的相关内容服装设计师应具备哪些基本能力?",
					"Answer":[
						{"Sort":1,
						"Content":"A、设计基础能力",
						"IsRight":0,
						"isSelect":false},
						{"Sort":2,
						"Content":"B、资料处理能力",
						"IsRight":0,
						"isSelect":false},
						{"Sort":3,
						"Content":"C、流行趋势分析能力",
						"IsRight":0,
						"isSelect":false},
						{"Sort":4,
						"Content":"D、服装结构，工艺能力",
						"IsRight":0,
						"isSelect":false},
						{"Sort":5,
						"Content":"E、原料、辅料选用能力",
						"IsRight":0,
						"isSelect":false}],
					"SelectType":2,
					"Analyze":"",
					"ID":"00a6439c99c04a039c17b82c5facc096",
					"Focus":0,
					"Record":{
					 "ID":"2356f12dff6a4d41accbd85df1055203",
					 "UserID":"100510",
					 "WrongCount":2,
					 "RightCount":0
					},
					"IsConundrum":0,
					"IsCollection":false
					}
				],
				"ActualRandomCount":1
			}*/
public class RandomPageResult {

	/**
	 * Questions on this page, in reply order.
	 */
	public ArrayList<dati_result> PageResult;
	
	/**
	 * Matches the list size in the sample, where one question gives a count of 1.
	 */
	public int ActualRandomCount;//存在试题总数量
}
