/*
 * One image path entry of a cooperative school.
 */
package com.cl.yikaotong.callback.bean;

public class shoolPath {

	public String Path;
}
