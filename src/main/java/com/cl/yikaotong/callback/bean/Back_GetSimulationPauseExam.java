package com.cl.yikaotong.callback.bean;

/*"ExamRecord":{
		   			"ExamId":"f137222310214374afafd1d176da9917",
		   			"ID":null,
		   			"IsExist":false,
		   			"Name":null,
		   			"UseMinute":0
		   		}*/
public class Back_GetSimulationPauseExam extends All_resultData {
		
	/**
	 * When IsExist is false the sample leaves ID and Name null and UseMinute at 0.
	 */
	public ExamRecord ExamRecord;
	
}
