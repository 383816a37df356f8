package com.cl.yikaotong.callback.bean;

/************描述】可为空
 *"Record":{
				"ID":"9310c03c1152d5548d2c499c71f6bf01",
				"UserID":"100510",
				"WrongCount":1,
				"RightCount":0
				}*/
public class Record {

	/**
	 * The whole Record can be missing, so dati_result.Record may be null.
	 */
	public String ID;//记录主键
	public int RightCount;//正确次数
	public String UserID;
	public int WrongCount;//错误次数
}
