/*
 * One membership package choice: ID, title, price, validity period and sort value, with accessors
 * that only pass fields through.
 */
package com.cl.yikaotong.callback.bean;

//会员套餐对象
/*
{
         "ID":"1",
          "PackageTitle":"8080",
          "Amount":8080,
          "IsRecommend":true,
          "LimitDate":0,
          "Sort":1,
          "MemberBenefits":[{
             "ID":1,
              "PackageTitle":"花儿在匆匆趁趁提",
              "Description":"游戏管理师招聘",
              "Amount":43535,
              "IsRecommend":false,
              "LimitDate":456,
              "Sort":2,
              "MemberBenefits":[]}]
                    }*/

public class memberItem {
	/**
	 * Keeps -1 when the reply has no PackageLevel key; the sample JSON carries none.
	 */
	public int PackageLevel=-1;//--------套餐等级
	public String ID;
	public String PackageTitle;//套餐标题
	/**
	 * Price held as a float, for example 0 and 22 in the package sample.
	 */
	public float Amount;//金额
	/**
	 * An integer period; the sample entries use 1 and 2.
	 */
	public int ValidityPeriod;//生效时间
	/**
	 * Ordering value for display; the sample entries use 10 and 11.
	 */
	public int Sort;//排序
	
	public int getPackageLevel() {
		return PackageLevel;
	}
	public void setPackageLevel(int packageLevel) {
		PackageLevel = packageLevel;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPackageTitle() {
		return PackageTitle;
	}
	public void setPackageTitle(String packageTitle) {
		PackageTitle = packageTitle;
	}
	public float getAmount() {
		return Amount;
	}
	public void setAmount(float amount) {
		Amount = amount;
	}
	public int getValidityPeriod() {
		return ValidityPeriod;
	}
	public void setValidityPeriod(int validityPeriod) {
		ValidityPeriod = validityPeriod;
	}
	public int getSort() {
		return Sort;
	}
	public void setSort(int sort) {
		Sort = sort;
	}
}
