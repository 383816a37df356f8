/*
 * One video group: ID, name, sort order and its list of videos.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class ChapterVideoList {
    public String ID;
    public String Name;
    public int Sort;
    public ArrayList<VideoList> VideoList;
}
