/*
 * Collection reply: the envelope plus a total count, a system list and a chapter list.
 */
package com.cl.yikaotong.callback.bean;

public class Back_GetCollectionChapterList extends All_resultData {
	public CollectionSummary CollectionSummary;
}
