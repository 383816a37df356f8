/*
 * Request sent to confirm an answer: the shared user profile, a sign string, whether the answer
 * was right, and the question ID.
 */
package com.cl.yikaotong.callback.bean;

import com.cl.yikaotong.config.Config;

//确定上传
public class queDing_request {
	
	public AppUser	AppUser=Config.appUser;
	public String Sign="";
	public boolean IsRight ;
	public String ID="";
	public boolean isIsRight() {
		return IsRight;
	}
	public void setIsRight(boolean isRight) {
		IsRight = isRight;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	
}
