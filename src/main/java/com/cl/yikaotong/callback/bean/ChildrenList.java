/*
 * Holds one section's ID and name plus its videos; VideoList is a public field with no accessor,
 * unlike the other two.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

/**
 * 章节下的小节及其视频
 */
public class ChildrenList {
	private String ID;
	private String Name;
	public ArrayList<VideoList> VideoList;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}
}
