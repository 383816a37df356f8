/*
 * Video search request that adds the search Key to the base request.
 */
package com.cl.yikaotong.callback;

import com.cl.yikaotong.callback.bean.AppUserT;

public class request_SearchVideoByKey extends AppUserT{
	public String Key;
}
