package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

/**
 * One question. The fields below Record are built on the client and not taken from the reply.
 */
public class dati_result {
	
	/*"PageResult":[
			{"No":1,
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
						"SelectType":2,"Analyze":"",
						"ID":"00a6439c99c04a039c17b82c5facc096",
						"Focus":0,
						"Record":{"ID":"2356f12dff6a4d41accbd85df1055203",
						"UserID":"100510",
						"WrongCount":2,
						"RightCount":0
						},
						"IsConundrum":0,
						"IsCollection":false}],
						"ActualRandomCount":1}*/
	
	//问题
	public int No;//题目序号:1
	public int QuestionsType;//题目类型：1-选择题
	public String Title;//试卷问题
	//该问题选择项列表
	public ArrayList<dati_item> Answer;
	
	public int SelectType;//选题类型：1-单选，2-多选
	public String Analyze;//题目解析
	public String RightAnswer;//参考答案
	public String ID;//题目主键
	public int Focus;//题目难度（1~5）
	//记录
	/*"Record":{
				"ID":"9310c03c1152d5548d2c499c71f6bf01",
				"UserID":"100510",
				"WrongCount":1,
				"RightCount":0
			  }*/
	public Record Record;
	public int IsConundrum;//是否存在于疑问库:0，
	public boolean IsCollection;//是否存在于收藏库:false，
	
	//***下面是构建的数据*********//
	//可选样式
	public boolean isSelect=false;//问题标签是否被人选中（答对或者答错)切换样式之用
	/**
	 * Stays false until the answer is checked on the client.
	 */
	public boolean isRight=false;//问题是否答对是否正确(和我被选中的状态是一样的 ) true-isright
	
	//存贮我选中的答案。A-B-C-D
	public String mySelectABCD="";
}
