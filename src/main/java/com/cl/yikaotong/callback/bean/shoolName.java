/*
 * One branch school: name and ID.
 */
package com.cl.yikaotong.callback.bean;

public class shoolName {

	/* "ID":"1",
     "Name":"测试学校1"*/
	public String Name;
	public String ID;
}
