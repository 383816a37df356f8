/*
 * One chapter: ID, name, sort order and its child sections.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class CharpterList {
    public String ID;
    public String Name;
    public int Sort;
    public ArrayList<ChildrenList> ChildrenList;
}
