/*
 * Collection overview: total count plus system and chapter lists of zangjie_Bean entries.
 */
package com.cl.yikaotong.callback.bean;

import java.util.ArrayList;

public class CollectionSummary {
    public int TotalCount;
    public ArrayList<zangjie_Bean> SystemList;
    public ArrayList<zangjie_Bean> ChapterList;
}
