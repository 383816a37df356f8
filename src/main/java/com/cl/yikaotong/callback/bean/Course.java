package com.cl.yikaotong.callback.bean;

/**
 * 
 * 
 * {
 * "ID":1,
 * "CourseTitle":"游戏管理师招聘考试-游戏开发",
 * "CourseIntroduction":"本次游戏管理师招聘考试为您提供非常基础及细致的内容",
 * "QuestionCount":5456,
 * "IsPrecise":true,
 * "IsEnable":true
 * }
 * 
 * 
 */
public class Course {

	/*
	 * ID:考试科目编号 
	 * CourseTitle：科目标题 
	 * CourseIntroduction:.科目简介 
	 * QuestionCount:题目数量
	 * IsPrecise:是否有技巧视频
	 * IsEnable:是否启用该功能
	 */
	
}
