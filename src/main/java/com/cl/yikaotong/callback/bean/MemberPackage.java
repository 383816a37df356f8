package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

//会员套餐对象  总对象
public class MemberPackage {
	//------------套餐标识
	public ArrayList<memberItem> MemberPackagesList;
	//------------套餐网页
	public String PackageDescPageUrl;
}
