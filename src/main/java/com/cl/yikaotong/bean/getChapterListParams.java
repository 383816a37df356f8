/*
 * Parameter bean extending AppUserT with an integer Type, exposed as a public field and through
 * accessors.
 */
package com.cl.yikaotong.bean;

import com.cl.yikaotong.callback.bean.AppUserT;

public class getChapterListParams extends AppUserT
{
  private static final long serialVersionUID = 1L;
  /**
   * Defaults to 1 until setType or direct assignment changes it.
   */
  public int Type = 1;

  public getChapterListParams()
  {
  }

  public int getType()
  {
    return this.Type;
  }

  public void setType(int type)
  {
    this.Type = type;
  }
}
