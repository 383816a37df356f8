/*
 * One entry of the random question count reply, holding a single count.
 */
package com.cl.yikaotong.callback.bean;

public class RandomQuestionCountList {
	
	public int Count;
}
