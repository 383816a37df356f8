/*
 * Course introduction request that adds a Name to the base request.
 */
package com.cl.yikaotong.callback;

import com.cl.yikaotong.callback.bean.AppUserT;

public class requst_GetCourseIntroduce extends AppUserT {
	public String Name;
}
