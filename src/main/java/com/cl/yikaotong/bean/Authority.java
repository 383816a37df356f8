package com.cl.yikaotong.bean;

/** 
 * 该javabean 是 返回数据
 */
public class Authority
{
 /**
  * Access flag and message returned with the related video list.
  */
 public boolean WhetherHaveAuthority;
 public String Msg;
}
