package com.cl.yikaotong.callback.bean;

/**
 * Page address for the course introduction, held directly on the reply.
 */
public class Back_GetCourseIntroduce extends All_resultData {

	/*"CourseInfo":{"PageUrl":"http:\/\/www.baidu.com\/"}*/
	
	
	public String PageUrl;
	
}
