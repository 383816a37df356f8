/*
 * Purchase request: the base user request plus the ID of the membership package to buy.
 */
package com.cl.yikaotong.callback;

import com.cl.yikaotong.callback.bean.AppUserT;

public class request_BuyMemberPackage extends AppUserT {	
	public String MemberPackageId;

	public String getMemberPackageId() {
		return MemberPackageId;
	}

	public void setMemberPackageId(String memberPackageId) {
		MemberPackageId = memberPackageId;
	}
	
}
