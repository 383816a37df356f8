package com.cl.yikaotong.callback.bean;

/***"ExamRecord":{
		   			"ExamId":"f137222310214374afafd1d176da9917",
		   			"ID":null,
		   			"IsExist":false,
		   			"Name":null,
		   			"UseMinute":0*/
public class ExamRecord {

	/**
	 * Present even when no record exists, as in the sample with IsExist false.
	 */
	public String ExamId;//考试ID(考试主键)
	public String ID;//ID（记录主键，只存在于处理中或已提交的考试）
	public boolean IsExist;//是否存在考试记录
	public String Name;//考试名称
	public int UseMinute;//已使用分钟（只存在于处理中或已提交的考试）
}
