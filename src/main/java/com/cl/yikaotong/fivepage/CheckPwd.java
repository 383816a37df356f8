/*
 * Screen that checks the user's current password before opening the change-phone, change-password
 * or change-email screen. getData posts the trimmed password as JSON to User/ValidatePwd. The
 * inner callBack keeps a progress dialog open while the request runs. On a true ReturnStatus it
 * opens the screen named by the "intenType" extra and finishes itself.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.requst_ValidatePwd;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.constant.U;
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
 * 验证密码
 *
 */
public class CheckPwd extends Activity {

	/**
	 * Filled from the extra of the same key and compared in onSuccess, so it must be non-null when
	 * a success reply arrives.
	 */
	private String intenType = "";
	private Activity activity;
	private EditText et_password;
	private TextView tv_right;
	private TextView tv_title;
	private HttpUtils httpUtils = new HttpUtils();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_pwd);
		activity = this;
		intenType = getIntent().getStringExtra("intenType");
		init();
	}

	private void init() {
		et_password = (EditText) findViewById(R.id.et_password);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("确定");

		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty and is rejected before any network call.
				if (et_password.getText().toString().trim().equals("")) {
					CU_T.getInstance().showToast(CheckPwd.this, "请先验证密码");
				} else {
					getData();
				}
			}
		});

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("密码验证");

	}

	private void getData() {
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");

		} else {
			String url = U.WEB_URL + "User/ValidatePwd";
			requst_ValidatePwd callVal = new requst_ValidatePwd();
			// The trimmed text goes into the Pwd field of the JSON body.
			callVal.Pwd = et_password.getText().toString().trim();
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String str = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(str, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 is the only value onSuccess acts on.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}

	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(CheckPwd.this, null, "请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + responseInfo.result);
			// A reply for any flag other than 1 only closes the dialog and logs the body.
			if (flag == 1) {
				try {
					All_resultData resultData;
					Gson gson = new Gson();
					resultData = gson.fromJson(responseInfo.result,
							All_resultData.class);
					System.out.println(resultData.ReturnStatus);
					if (resultData.ReturnStatus) {
						Toast.makeText(activity, resultData.ReturnMsg,
								Toast.LENGTH_SHORT).show();
						Intent intent;
						// "phone", "password" and "email" each open their screen and close this
						// one. Any other value shows the server message and leaves the user on
						// this screen.
						if (intenType.equals("phone")) {
							intent = new Intent(CheckPwd.this, ChangePhone.class);
							startActivity(intent);
							finish();
						} else if (intenType.equals("password")) {
							intent = new Intent(CheckPwd.this, ChangePwd.class);
							startActivity(intent);
							finish();
						} else if (intenType.equals("email")) {
							intent = new Intent(CheckPwd.this, ChangeEmail.class);
							startActivity(intent);
							finish();
						}
					}else{
						// A false status shows this fixed text instead of the server's ReturnMsg.
						Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A malformed reply lands here, as does an empty one, since Gson returns null
					// for empty input and reading ReturnStatus then throws.
					e.printStackTrace();
					Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
				}
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// The dialog is closed on failure too, and the password field keeps its text so the
			// user can retry.
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();
		}
	}

}
