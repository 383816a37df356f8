/*
 * Serializable holder for a response's status flag, message and authentication flag, using public
 * fields only.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;

public class test_XutiHttp implements Serializable {

	
	private static final long serialVersionUID = 1L;
	public boolean ReturnStatus;
	public String ReturnMsg;
	public boolean IsAuthenticated;
}
