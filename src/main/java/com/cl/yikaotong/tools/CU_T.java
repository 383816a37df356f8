/*
 * Shared helper reached through getInstance; its one piece of state is the open progress dialog,
 * so only one such dialog is tracked at a time across all callers.
 */
package com.cl.yikaotong.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 公共工具：网络检测、提示、进度框、手机号校验
 */
public class CU_T {

	private static CU_T instance;
	private ProgressDialog progressDialog;

	public static synchronized CU_T getInstance() {
		if (instance == null) {
			instance = new CU_T();
		}
		return instance;
	}

	/** 网络是否可用 **/
	public boolean isNetworkOK(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both give false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void openProgressDialog(Context context, String title, String msg) {
		// Closing first keeps a second call from leaving the earlier dialog on screen with nothing
		// referring to it.
		closeProgressDialog();
		progressDialog = ProgressDialog.show(context, title, msg, true, true);
	}

	public void closeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/** 是否为有效的手机号码：1开头的11位数字 **/
	public boolean isPhoneNumber(String phone) {
		// matches needs the whole string: 13000000000 passes, 12000000000 fails because the second
		// digit must be 3 to 9, and any other length fails.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
