package com.cl.yikaotong.callback.bean;

//-----------题目解析
/*"Answer":[
						{
						"Sort":1,
						"Content":"A、设计基础能力",
						"IsRight":0,
						"isSelect":false，
						},
						{
						"Sort":2,
						"Content":"B、资料处理能力",
						"IsRight":0,
						"isSelect":false
						}]*/
public class dati_item {
	
	/**
	 * In the sample, Sort 1 is the option whose content starts with A.
	 */
	public int Sort;//序号
	public String Content;//问题选项内容
	public int IsRight;//选项是否正确 ： 1表示正确，0表示错误
	/**
	 * Client-side choice state, reset to false for each new object.
	 */
	public boolean isSelect=false;//用户选择这个选项的时候，把他改变成true；
}
