/*
 * Holds a signed-in account's profile, its enrolled course, and its membership package and expiry
 * data. It is Serializable, so the whole profile can be passed or stored as one object. String
 * fields start empty and the package level starts at -1, so a fresh instance reads as blank until
 * a reply or a setter fills it. Request beans such as AppUserT embed whatever instance
 * Config.appUser holds.
 */
package com.cl.yikaotong.callback.bean;

import java.io.Serializable;

public class AppUser  implements Serializable{
	private static final long serialVersionUID = 1L;

	/*
	 * 		  "CourseID":"222222222222",
		  "ID":"100100",
		  "Account":"...",
		  "Name":"...",
		  "MobileNo":"...",
		  "DeviceId":"ghjk",
		  "QQ":"ghjk",
		  "Address":"ghjk",
		  "CourseName":"GHJKHJ",
		  "Email":"...",
		  "GradTypeId":1,
		  "GradTypeName":"会员考试",
		  "MemberBeginTime":"/Date(1423065600000)/",
		  "MemberEndTime":"/Date(1482854400000)/",
		  "WhetherExpired":false,
		  "MemberPackageLevel":10,
		  "MemberPackageId":"JJK100",  
		  "MemberPackageName":"至尊版","Platform":"Andriod",
	 */
	public String CourseID="";//新班主键 ———账号科目主键
	public String ID="";	//账号主键
	public String Account="";//账号名称
	public String Name="";	//姓名
	public String MobileNo="";//电话
	public String DeviceId="";//手机唯一码
	public String QQ="";	//qq号码
	public String Address="";//地址
	public String CourseName="";//考试科目名称
	public String Email="";//邮箱
	public int GradTypeId;//职位等级
	public String GradTypeName="";//职位名称
	public String MemberBeginTime="";//会员开始时间
	public String MemberEndTime="";//会员结束时间
	/**
	 * Unlike the other strings, this defaults to "Android" rather than empty, so it carries a
	 * value even when no reply sets it.
	 */
	public String platform="Android";
	/**
	 * Stays -1 until a reply or caller supplies a level; the samples show real levels such as 10
	 * and 3.
	 */
	public int MemberPackageLevel=-1;//会员套餐级别
	public String MemberPackageId="";//会员套餐标识
	public String MemberPackageName ="";//会员套餐名称
	/**
	 * False by default, so an instance that no reply has filled reads as not expired.
	 */
	public boolean WhetherExpired=false;//购买的套餐是否过期

	public String getDeviceId() {
		return DeviceId;
	}
	
	public void setDeviceId(String deviceId) {
		DeviceId = deviceId;
	}

	public String getCourseID() {
		return CourseID;
	}
	
	public void setCourseID(String courseID) {
		CourseID = courseID;
	}
	
	public String getID() {
		return ID;
	}
	
	public void setID(String iD) {
		ID = iD;
	}
	
	public String getAccount() {
		return Account;
	}
	
	public void setAccount(String account) {
		Account = account;
	}
	
	public String getName() {
		return Name;
	}
	
	public void setName(String name) {
		Name = name;
	}
	
	public String getMobileNo() {
		return MobileNo;
	}
	
	public void setMobileNo(String mobileNo) {
		MobileNo = mobileNo;
	}

	/**
	 * Static accessor for the serialization version constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
