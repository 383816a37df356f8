/*
 * Gson target for the news page reply: the common result fields plus the list of news items.
 */
package com.cl.yikaotong.fourpage;

import com.cl.yikaotong.callback.bean.All_resultData;

import java.util.ArrayList;

public class Back_NewsPage extends All_resultData 
{
	public ArrayList<newsItem> NewsPageResult;
}
