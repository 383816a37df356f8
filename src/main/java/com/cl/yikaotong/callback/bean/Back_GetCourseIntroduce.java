package com.cl.yikaotong.callback.bean;

/**
 * Page address for the course introduction, held in the reply's CourseInfo.
 */
public class Back_GetCourseIntroduce extends All_resultData {

	/*"CourseInfo":{"PageUrl":"http:\/\/www.baidu.com\/"}*/
	
	
	public name_url CourseInfo;
	
}
