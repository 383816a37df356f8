/*
 * Runs an update check at most once: a background thread asks the update manager whether an update
 * applies, and only then posts the follow-up call to the activity's UI thread.
 */
package org.rallerel;

import android.app.Activity;
import android.util.Log;

public class UpdateAppService {
	private static String tag = "软件更新线程";
	/**
	 * Becomes 1 after the first start call, so later calls do nothing.
	 */
	private static int runTimes = 0;

	public static void start(final Activity activity,String vercode, String downloadurl,int progressResid) {
		if(runTimes == 0) {
			Log.v(tag, "系统升级服务已经启动...");
			checkInBackground(activity,vercode,downloadurl,progressResid);
			runTimes = 1;
		}
	}

	private static void checkInBackground(final Activity activity,String vercode, String downloadurl,int progressResid) {
		final UpdateManager mUpdateManager = new UpdateManager(activity,vercode,downloadurl,progressResid);
		new Thread(new Runnable() {
			public void run() {
				if (mUpdateManager.isUpdate()) {// 更新版本
					activity.runOnUiThread(new Runnable() {
						public void run() {
							mUpdateManager.checkUpdateInfo();
						}
					});
				}
			}
		}).start();
	}
}
