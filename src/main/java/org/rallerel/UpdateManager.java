/*
 * Decides whether a server version code is newer than the installed one, asks whether to download,
 * and streams the package to update.apk in the cache directory on a worker thread while a dialog
 * shows percent progress. The finished file is then handed to the system installer. The worker
 * posts all view work to the main thread through the main-looper handler, and it shares the
 * volatile interceptFlag with the cancel button. Callers check isUpdate and then call
 * checkUpdateInfo on the main thread; the download starts only from that dialog's positive button.
 */
package org.rallerel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.cl.yikaotong.application.CreditApplication;

/**
 * 软件更新：比较服务器版本号，提示下载，显示下载进度，下载完成后交给系统安装
 */
public class UpdateManager {
	private Activity activity;
	private String vercode;
	private String downloadurl;
	private int progressResid;

	private ProgressBar progressBar;
	private Dialog downloadDialog;
	private File apkFile;
	/** 取消下载 **/
	private volatile boolean interceptFlag = false;
	private Handler handler = new Handler(Looper.getMainLooper());

	public UpdateManager(Activity activity, String vercode, String downloadurl, int progressResid) {
		this.activity = activity;
		this.vercode = vercode;
		this.downloadurl = downloadurl;
		this.progressResid = progressResid;
		this.apkFile = new File(activity.getCacheDir(), "update.apk");
	}

	/** 服务器版本号是否比已安装的新 **/
	public boolean isUpdate() {
		try {
			// Both values are parsed as integers, so "12" beats "9" numerically; a blank,
			// non-numeric or null value lands in the catch and counts as no update.
			return Integer.parseInt(vercode.trim()) > Integer.parseInt(CreditApplication.versions.trim());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 提示更新，须在主线程调用 **/
	public void checkUpdateInfo() {
		new AlertDialog.Builder(activity).setTitle("软件版本更新").setMessage("有最新的软件包，是否下载？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void showDownloadDialog() {
		View view = LayoutInflater.from(activity).inflate(progressResid, null);
		progressBar = (ProgressBar) view.findViewById(com.cl.yikaotong.R.id.progress);
		downloadDialog = new AlertDialog.Builder(activity).setTitle("软件版本更新").setView(view)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						interceptFlag = true;
					}
				}).show();
		new Thread(new Runnable() {
			public void run() {
				downloadApk();
			}
		}).start();
	}

	private void downloadApk() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(downloadurl).openConnection();
			final int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] buf = new byte[1024];
			int count = 0;
			int numread;
			// The cancel flag is checked before each read, so cancelling stops the loop within one
			// 1 KB chunk and leaves a partial file.
			while (!interceptFlag && (numread = is.read(buf)) != -1) {
				fos.write(buf, 0, numread);
				count += numread;
				// Content length is -1 when the server does not send it, which gives 0; the long
				// multiply avoids int overflow, e.g. 512 of 2048 bytes gives 25.
				final int progress = length > 0 ? (int) (count * 100L / length) : 0;
				handler.post(new Runnable() {
					public void run() {
						progressBar.setProgress(progress);
					}
				});
			}
			fos.close();
			is.close();
			// The installer is started only when the loop ended at end of stream; after a cancel,
			// or an exception caught below, nothing is installed.
			if (!interceptFlag) {
				handler.post(new Runnable() {
					public void run() {
						downloadDialog.dismiss();
						installApk();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
