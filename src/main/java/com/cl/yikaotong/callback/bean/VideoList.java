/*
 * Holds a video's server fields behind read-only getters, plus two public fields the client fills
 * in itself; nothing in this class assigns the private fields, so they are filled by
 * deserialisation.
 */
package com.cl.yikaotong.callback.bean;

/**
 * 视频信息。isVip、dataType 由客户端设置
 */
public class VideoList {
	private String ID;
	private String Name;
	private String ImgPath;
	private String VideoPath;
	private String CourseStructureID;
	private int PlayCount;
	private int State;
	private int Sort;
	private boolean IsCollection;
	private String QiNiuKey;

	/**
	 * The two client fields start as false and 0, and 0 matches neither listed dataType value
	 * until it is set.
	 */
	public boolean isVip;// 是否可以观看
	public int dataType;// 1-免费视频，2-章节视频

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public String getVideoPath() {
		return VideoPath;
	}

	public String getCourseStructureID() {
		return CourseStructureID;
	}

	public int getPlayCount() {
		return PlayCount;
	}

	public int getState() {
		return State;
	}

	public int getSort() {
		return Sort;
	}

	public boolean isIsCollection() {
		return IsCollection;
	}

	public String getQiNiuKey() {
		return QiNiuKey;
	}
}
