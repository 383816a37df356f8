/*
 * Global mutable state shared through static fields: refresh colours, update and cache flags, the
 * app user, account data, course id and device id. Request beans copy appUser when they are
 * constructed, so it must be set before they are built.
 */
package com.cl.yikaotong.config;

import com.cl.yikaotong.callback.bean.AppUser;
import com.google.gson.Gson;

/**
 * 
 *系统全局信息
 * 
 */
public class Config {

	
	/**
	 * ARGB colours; CuoTiLianXi passes all four to its pull-to-refresh spinner.
	 */
	public static int color1 = 0xFF00FF00;
	public static int color2 = 0xFF888888;
	public static int color3 = 0xFFFFFF00;
	public static int color4 = 0xFF0000FF;
	
	public static boolean isAutoUpdate = true;
	public static boolean cacheInMemory = true;
	public static boolean cacheOnDisk = true;
	/** appUser **/
	public static AppUser appUser =null;
	public static String Account = "";
	
	public static String password;
	
	/**
	 * Gson serializes the current appUser; while appUser is still null the result is the text
	 * "null".
	 */
	public static String getAppUserString(){//appUser转json
		Gson gson = new Gson(); 
		String jsonObject = gson.toJson(appUser);
		return jsonObject;
	}
	/** 科目ID **/
	public static String CourseID = "";
	
	/** deviceID **/
	public static String DeviceId = "";
	
}
