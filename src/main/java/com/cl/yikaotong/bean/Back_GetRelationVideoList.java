/*
 * Response bean pairing an Authority result with a list of related videos, on top of
 * All_resultData fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.VideoList;

import java.util.ArrayList;

/** 
 * 该javabean 是 返回数据
 */
public class Back_GetRelationVideoList extends All_resultData
{
 public Authority Authority;
 public ArrayList<VideoList> RelationVideoList;
}
