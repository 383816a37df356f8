/*
 * Credential and profile strings returned at login, all starting empty. It is Serializable, so it
 * can travel inside login_LoginBean, which is also Serializable.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;

/**
 * 登录接口,form组装信息
 *
 */
public class login_object implements Serializable {
	private static final long serialVersionUID = 1L;
	public String ak = "";
	public String openid = "";
	public String st = "";
	public String tgt = "";
	public String authorization = "";
	public String jsessionid = "";
	public String userId = "";
	public String userName = "";
	public String email = "";
	public String mobile = "";
	public String employeeName = "";
	public String jpushAlias = "";
	public String deptName = "";

}
