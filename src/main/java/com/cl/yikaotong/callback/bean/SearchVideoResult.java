package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

//搜索解析
/*"SearchVideoResult":{
	"TotalCount":1,
	"SearchVideoList":[{
	 	"Key":"9dc8f66cfcf21e5172d808446ef51f94",
	 	"Name":"坐标下的性质---三线合一.ats",
	 	"State":0}]
}*/
public class SearchVideoResult {

	public int TotalCount;//共计
	/**
	 * Each entry carries Key, Name and State.
	 */
	public ArrayList<VideoList>SearchVideoList;
}
