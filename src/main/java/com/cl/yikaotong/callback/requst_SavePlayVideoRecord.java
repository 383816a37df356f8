/*
 * Request that records a video play, adding that video's key.
 */
package com.cl.yikaotong.callback;

import com.cl.yikaotong.callback.bean.AppUserT;

public class requst_SavePlayVideoRecord extends AppUserT {
	public String VideoKey;
}
