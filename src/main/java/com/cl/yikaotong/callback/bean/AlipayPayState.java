/*
 * Holds the membership begin and end times from a payment-state reply, kept as unparsed date text.
 */
package com.cl.yikaotong.callback.bean;

/*
 * 
 * "AlipayPayState":{
            "MemberBeginTime":"/Date(-62135596800000)/",
            "MemberEndTime":"/Date(-62135596800000)/"
         }
 * */
public class AlipayPayState {
	public String MemberBeginTime;
	public String MemberEndTime;
}
