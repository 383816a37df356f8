/*
 * Video search reply: the envelope plus a result with a total count and the matched videos, and an
 * Authority object.
 */
package com.cl.yikaotong.callback.bean;

public class Back_SearchVideoByKey extends All_resultData {
	/*"SearchVideoResult":{"TotalCount":1,"SearchVideoList":[{
       "Key":"9dc8f66cfcf21e5172d808446ef51f94",
       "Name":"坐标下的性质---三线合一.ats",
       "State":-1}]},"Authority":{"WhetherHaveAuthority":false,"Msg":"您是体验用户无法查看此内容，开通后即可查看！"}}*/
	
	
		public SearchVideoResult SearchVideoResult;
		/**
		 * The sample returns matched videos even while WhetherHaveAuthority is false.
		 */
		public Authority Authority;
	
}
