/*
 * Login reply. It repeats the envelope fields instead of extending All_resultData, and it adds a
 * region name and the full AppUser profile. It is Serializable, and so are its nested
 * UserTokenObject and AppUser, so the whole reply can be passed or stored.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;

//总返回对象
public class Login_resultData implements Serializable {
	private static final long serialVersionUID = 1L;
	/*
	 *  {"ReturnStatus":true,"ReturnMsg":"","UserTokenObject":{"UserID":"...","Account":"...","Name":"..."},"IsAuthenticated":true,"CurrentSystemDate":"/Date(1447160421308)/","Area":"北京","AppUser":{
	},
	"Area":"北京",
	"AppUser":更新登陆信息，购买界面使用到
	    "AppUser":{"CourseID":"100800","ID":"1000100","Account":"...","Name":"...","QQ":"...","Address":"...","CourseName":"拿个证1","Email":"email","GradTypeId":3,"GradTypeName":"助理员","DeviceId":"0000","MemberBeginTime":"/Date(1480694400000)/","MemberEndTime":"/Date(1480694400000)/","WhetherExpired":false,"MemberPackageLevel":3,"MemberPackageId":"LMK3","MemberPackageName":"重庆

	**/
	
	public boolean ReturnStatus;
	public String  ReturnMsg;                        //返回信息
	public UserTokenObject UserTokenObject;			   //登陆信息
	public boolean IsAuthenticated;               //是否拥有权限
	
	public String CurrentSystemDate;                  //当前系统日期
	/**
	 * Region name as free text sent by the server, for example 北京 in the sample.
	 */
	public String Area;					             //地区    北京    重庆
	/**
	 * Null when the reply has no AppUser key; this field does not fall back to Config.appUser.
	 */
	public AppUser AppUser;   					//账号注册科目信息
	
	
}
