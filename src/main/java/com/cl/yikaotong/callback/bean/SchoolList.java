/*
 * One cooperative school: name, ID, sort value and a list of image path entries.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class SchoolList {

	/*"ID":"7ab84b5a49d94c85a20178c93cb4e799",
    "Name":"服务学校1",
    "Sort":3,
    "ImageList":[{"Path":"showimg\/logo\/xyzn.png"},{"Path":"showimg\/logo\/xyzn.png"}]*/
	public String Name;
	public String ID;
	public int Sort;
	public ArrayList<shoolPath> ImageList;
}
