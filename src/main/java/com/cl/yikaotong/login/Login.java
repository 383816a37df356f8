/*
 * Signs a user in: it prefills saved credentials, checks the fields and the network, posts the
 * account, password and device details as JSON to User/Login, and on a successful reply fills
 * Config, saves or clears the remembered credentials and opens the main screen. Every failure ends
 * in a toast and leaves this screen open.
 */
package com.cl.yikaotong.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.application.CreditApplication;
import com.cl.yikaotong.bean.loginParams;
import com.cl.yikaotong.callback.bean.Login_resultData;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.main.MainActivity;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 登录：成功后保存用户信息，进入主界面
 */
public class Login extends Activity {

	/** 记住密码时保存账号和密码 **/
	public static final String PREFS = "login";
	public static final String KEY_ACCOUNT = "account";
	public static final String KEY_PASSWORD = "password";

	private Activity activity;
	private EditText et_account;
	private EditText et_pwd;
	private CheckBox cbrember;
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		activity = this;
		init();
	}

	private void init() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		cbrember = (CheckBox) findViewById(R.id.cbrember);

		// Saved credentials count as present only when the stored account is non-empty; the
		// checkbox then starts ticked, so a later successful login keeps saving them.
		SharedPreferences sp = getSharedPreferences(PREFS, MODE_PRIVATE);
		String account = sp.getString(KEY_ACCOUNT, "");
		if (!account.equals("")) {
			et_account.setText(account);
			et_pwd.setText(sp.getString(KEY_PASSWORD, ""));
			cbrember.setChecked(true);
		}

		findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.forgetPassword).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, ForgetPasswordActivity.class));
			}
		});
		findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(activity, RegisterActivity.class));
			}
		});
	}

	private void login() {
		// Both fields are trimmed, so input of only spaces counts as empty and is rejected.
		String account = et_account.getText().toString().trim();
		String password = et_pwd.getText().toString().trim();
		if (account.equals("")) {
			CU_T.getInstance().showToast(activity, "请输入账号");
			return;
		}
		if (password.equals("")) {
			CU_T.getInstance().showToast(activity, "请输入密码");
			return;
		}
		if (!CU_T.getInstance().isNetworkOK(activity)) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
			return;
		}
		loginParams param = new loginParams();
		param.loginName = account;
		param.password = password;
		param.imei = CreditApplication.device_code;
		param.macAddress = CreditApplication.macAddress;
		param.appVersion = CreditApplication.versions;
		param.os = CreditApplication.os;
		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");
		try {
			// UTF-8 is always available in Java, so this catch is not expected to run; if it did,
			// the request would go out with no body.
			params.setBodyEntity(new StringEntity(new Gson().toJson(param), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The callback keeps the trimmed values that were sent, so edits to the fields during the
		// request do not change what gets stored.
		httpUtils.send(HttpRequest.HttpMethod.POST, U.WEB_URL + "User/Login", params, new callBack(account, password));
	}

	private class callBack extends RequestCallBack<String> {
		private String account;
		private String password;

		public callBack(String account, String password) {
			this.account = account;
			this.password = password;
		}

		@Override
		public void onStart() {
			// Shown before the request starts; onSuccess and onFailure both close it.
			CU_T.getInstance().openProgressDialog(activity, null, "正在登录...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			Login_resultData resultData;
			try {
				// A body Gson cannot parse stops here with a toast; the progress dialog is already
				// closed.
				resultData = new Gson().fromJson(responseInfo.result, Login_resultData.class);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
				return;
			}
			// A false status or a missing AppUser both count as failure, and the server's message
			// is shown.
			if (!resultData.ReturnStatus || resultData.AppUser == null) {
				Toast.makeText(activity, resultData.ReturnMsg, Toast.LENGTH_SHORT).show();
				return;
			}
			// Config is written only after both checks pass, so a failed login leaves its earlier
			// values in place.
			Config.appUser = resultData.AppUser;
			Config.Account = account;
			Config.password = password;
			Config.CourseID = resultData.AppUser.CourseID;
			Config.DeviceId = CreditApplication.device_code;

			SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
			// Unticked clears the whole login preferences file, including any pair saved earlier;
			// ticked overwrites both keys.
			if (cbrember.isChecked()) {
				editor.putString(KEY_ACCOUNT, account).putString(KEY_PASSWORD, password);
			} else {
				editor.clear();
			}
			editor.commit();

			startActivity(new Intent(activity, MainActivity.class));
			// Finishing removes the login screen, so going back from the main screen does not
			// return here.
			finish();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Any transport failure shows one generic message; the server's reason is not read.
			CU_T.getInstance().closeProgressDialog();
			Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();
		}
	}
}
