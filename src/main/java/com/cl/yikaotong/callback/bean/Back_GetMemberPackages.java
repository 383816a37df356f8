package com.cl.yikaotong.callback.bean;

//购买页面总对象
public class Back_GetMemberPackages extends All_resultData {
	/*{"ReturnStatus":true,"ReturnMsg":"","UserTokenObject":null,"IsAuthenticated":true,"CurrentSystemDate":"/Date(1442974786297)/",
"MemberPackage":
	{
	"MemberPackagesList":
		[
		{
	     "ID":"JJK10",
	     "PackageTitle":"10",
	     "Amount":0,
	     "ValidityPeriod":1,
	     "Sort":10
		},
		{
	     "ID":"JJK11",
	      "PackageTitle":"11",
	      "Amount":22,
	      "ValidityPeriod":2,
	      "Sort":11
	     	}
	    ],
	"PackageDescPageUrl":"http://www.baidu.com/"}
}*/	
	
	public float DiffAmount;
	/**
	 * One bean serves several package and payment replies. Each reply fills only its own part, so
	 * check the needed field for null.
	 */
	public String RechargeId;
	//------------订单相关
	public String AlipayMobilePayUrl;//阿里支付地址
	//会员购买套餐对象
	public MemberPackage MemberPackage;
	//支付状态
	public AlipayPayState AlipayPayState;
}
