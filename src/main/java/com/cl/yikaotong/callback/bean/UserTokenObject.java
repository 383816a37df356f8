/*
 * ID, account and display name of the signed-in user, all empty strings until a reply fills them.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;

/**
 * 标识对象，
 */
public class UserTokenObject implements Serializable{
	private static final long serialVersionUID = 1L;
	public String UserID="";//登录用户名ID
	public String Account="";//登录用户名用户名
	public String Name="";//登录用户昵称
}
