/*
 * Holds a table name together with two string arrays given to the constructor, with no checks on
 * them. The getters hand back the same array references, so callers can change the stored
 * contents.
 */
package com.cl.yikaotong.sql;

public class Table {
	private String name = null;
	private String[] filedArr = null; 
	private String[] typeArr  = null;
	public Table(String name , String[] filedArr, String[] typeArr){
		this.name = name;
		this.filedArr = filedArr;
		this.typeArr = typeArr;
	}
	public String getName(){
		return this.name;
	}
	public String[] getFiledArr(){
		return this.filedArr;
	}
	public String[] getTypeArr(){
		return this.typeArr;
	}
}
