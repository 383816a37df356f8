/*
 * Runs once per process start as the Application. It first fills public static strings with
 * package version details, API level, device id and Wi-Fi MAC address. It then sets up the global
 * ImageLoader singleton with bounded memory and disk caches. The static fields keep their defaults
 * until initDevice assigns them.
 */
package com.cl.yikaotong.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class CreditApplication extends Application
{
  /**
   * Stays empty if getDeviceId is refused, and may become null, since TelephonyManager can return
   * no id.
   */
  public static String device_code = "";
  public static String api_level = "";
  /**
   * versionCode rendered as a decimal string, e.g. 12 becomes "12".
   */
  public static String versions = "";
  public static String macAddress = "";
  /**
   * Starts as "1.0.0" and is replaced by the package versionName once the lookup succeeds.
   */
  public static String os = "1.0.0";

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Device fields are filled before the image loader is configured.
    initDevice(this);
    initImageLoader(this);
  }

  /**
   * A device id refused for want of the phone-state right leaves device_code as it was. Otherwise
   * only NameNotFoundException is caught: fields assigned before it keep their new values, and
   * later ones keep their defaults.
   */
  public static void initDevice(Context context)
  {
    try
    {

      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      versions = packageInfo.versionCode+"";

      // SDK_INT as text, e.g. 29 becomes "29".
      api_level = Build.VERSION.SDK_INT+"";
      TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      try
      {
        device_code = telManager.getDeviceId();
      }
      catch (SecurityException e)
      {
        e.printStackTrace();
      }

      WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      // Null when no WifiManager is available.
      macAddress = wifiManager == null ? null : wifiManager.getConnectionInfo().getMacAddress();
      PackageManager manager = context.getPackageManager();
      PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
       
      os = info.versionName;
      return;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Must run before the ImageLoader singleton is used. The disk cache lives in the app's own
   * "universalimageloader/Cache" directory. The memory cache is capped at 2097152 bytes (2 MB),
   * and the disk cache size is set to 52428800 bytes (50 MB). Decoded images are held at up to
   * 480x800. Three threads serve the newest requests first, and downloads use a 5000 ms connect
   * and a 30000 ms read timeout.
   */
  public static void initImageLoader(Context context)
  {
    File cacheDir = StorageUtils.getOwnCacheDirectory(context, "universalimageloader/Cache");
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800)
      .threadPoolSize(3)
      .threadPriority(3)
      .denyCacheImageMultipleSizesInMemory()
      .diskCacheFileNameGenerator(new Md5FileNameGenerator())
      .memoryCache(new UsingFreqLimitedMemoryCache(2097152))
      .memoryCacheSize(2097152).diskCacheSize(52428800)
      .tasksProcessingOrder(QueueProcessingType.LIFO)
      .diskCache(new UnlimitedDiscCache(cacheDir))
      .imageDownloader(new BaseImageDownloader(context, 5000, 30000))
      .writeDebugLogs().build();
    ImageLoader.getInstance().init(config);
  }
}
