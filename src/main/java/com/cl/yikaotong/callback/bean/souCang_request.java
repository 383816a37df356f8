/*
 * Request body with the shared user profile, a sign string and one item ID.
 */
package com.cl.yikaotong.callback.bean;

import com.cl.yikaotong.config.Config;

public class souCang_request {
	
	public AppUser	AppUser=Config.appUser;
	public String Sign="";
	public String ID="";
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}

}
