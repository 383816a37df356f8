/*
 * Paged chapter-practice response. It adds an exam record and two dati_result lists to the fields
 * inherited from All_resultData.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

/**
 * 章节练习分页返回数据
 *
 */
public class zangjiePageParam_back extends All_resultData{

	public ExamRecord ExamRecord;
	public ArrayList<dati_result> FinishedExamQustionList;
	public ArrayList<dati_result> PageResult;
	      
	      
	 	
}
