/*
 * Base request body that carries the shared user profile, a sign string, mobile, email and a
 * course ID; subclasses add one call-specific field.
 */
package com.cl.yikaotong.callback.bean;

import com.cl.yikaotong.config.Config;

import java.io.Serializable;

public class AppUserT implements Serializable {

	private static final long serialVersionUID = 1L;
	public String NewCourseId;
	public String getNewCourseId() {
		return NewCourseId;
	}
	public void setNewCourseId(String newCourseId) {
		NewCourseId = newCourseId;
	}

	/**
	 * Copies the Config.appUser reference when the request is built; a later reassignment of that
	 * field does not reach it.
	 */
	public AppUser	AppUser=Config.appUser;
	public String Sign="";
	public String MobileNo="";
	public String Email = "";
}
