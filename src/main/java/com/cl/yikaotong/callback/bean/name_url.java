/*
 * A named page: display title and page address.
 */
package com.cl.yikaotong.callback.bean;

/*
 * 			"Name":"文章预约流程","PageUrl":"..."}
 * */
public class name_url {

	public String Name;
	public String PageUrl;
}
