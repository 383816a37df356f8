package com.cl.yikaotong;

public final class BuildConfig
{
  public static final boolean DEBUG = true;
}
