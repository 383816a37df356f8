/*
 * Login call result: an integer code, a target string and a login_object that stays null unless
 * set.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;

/**
 * 登录接口获取的数据
 *
 */
public class login_LoginBean implements Serializable {

	private static final long serialVersionUID = 1L;
	public int code = 0;
	public String target = "";
	public login_object object = null;
}
