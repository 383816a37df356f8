/*
 * The fields are public and also have getters, so callers can read them either way.
 */
package com.cl.yikaotong.callback;

/**
 * 合作学校图片：学校名称、ID、图片地址
 */
public class shoolPic {
	public String Name;
	public String ID;
	public String Path;

	public String getName() {
		return Name;
	}

	public String getID() {
		return ID;
	}

	public String getPath() {
		return Path;
	}
}
