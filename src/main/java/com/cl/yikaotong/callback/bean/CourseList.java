package com.cl.yikaotong.callback.bean;

/**
 * Child course node. It adds nothing to RegisteCourseList, so the tree nests one type inside
 * itself.
 */
public class CourseList extends RegisteCourseList  {
	
	/**
	 * Kept separate from the parent's value.
	 */
	private static final long serialVersionUID = 1L;
/*
 * "ID":"1",
		          "ParentID":"0",
		          "Title":"法律法规",
		          "Subtitle":"法律法规",
		          "QuestionCount":0,
		          "Level":1,
		          "IsUse":1,
		          "Type":0,
		          "State":1,
		          "Sort":1,
		          "Name":"拿个证2",
		          "IsRegiste":3
 * */
	

}
