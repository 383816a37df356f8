/*
 * Banner reply: the envelope plus picture advertisements, each with an image path and a target
 * page address, and a list of named course introduction pages.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class Back_GetPictureAdvertisement extends All_resultData {
	
	/*"PictureAdvertisementList":[{
       "ID":"2",
       "PageUrl":"http://www.baidu.com/",
       "State":"topic01",
       "ImgPath":"imgtuan/youhuiquan/1103.png"
      }],
      "CourseIntroducePageList":[
           {"Name":"文章预约流程","PageUrl":"..."},
           {"Name":"商标的形式审查","PageUrl":"..."}]*/
	public ArrayList<PictureAdvertisementList> PictureAdvertisementList;
	/**
	 * Reuses name_url, so each entry is only a title and a page address.
	 */
	public ArrayList<name_url> CourseIntroducePageList;
	
}
