package com.cl.yikaotong.callback.bean;

/**
 * MemberPackageId takes a memberItem ID, such as the sample's JJK10.
 */
public class request_CalcMemberDiffAmount extends AppUserT {
	//查询金额差异相关字段 下面这个
	public String MemberPackageId;//会员套餐主键
}
