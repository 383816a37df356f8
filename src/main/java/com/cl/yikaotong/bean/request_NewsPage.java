/*
 * Request bean adding a Page object to the AppUserT fields.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Page;

public class request_NewsPage extends AppUserT
{
  public Page page;
}
