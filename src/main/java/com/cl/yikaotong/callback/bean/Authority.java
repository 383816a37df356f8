package com.cl.yikaotong.callback.bean;

/*"Authority":{
		   			"WhetherHaveAuthority":true,
		   			"Msg":"试用用户没有这个查看权限"
		   		   	}*/
//拥有权限对象
public class Authority {

	/**
	 * Check this flag rather than Msg. The exam list sample sends a Msg even when this is true.
	 */
	public boolean WhetherHaveAuthority;//是否拥有权限
	/**
	 * Text to show when access is refused. It is null in samples where access is granted.
	 */
	public String Msg ;//“没有权限的信息”
}
