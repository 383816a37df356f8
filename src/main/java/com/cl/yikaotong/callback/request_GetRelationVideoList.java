/*
 * Request for videos related to one video, identified by VideoKey.
 */
package com.cl.yikaotong.callback;

import com.cl.yikaotong.callback.bean.AppUserT;

public class request_GetRelationVideoList extends AppUserT {
	public String VideoKey;
}
