/*
 * Screen for the last step of password recovery: the user enters the new password twice, and it is
 * posted to User/GetBackPwdByEmail. The request also carries the static
 * ForgetPasswordActivity.MsgSendResult and ChangePwd.selectType, so both must hold the earlier
 * step's values before 完成 is tapped. The server's ReturnMsg is shown as a toast, and on success
 * the screen closes.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.request_SavePwd;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.MsgSendResult;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.login.ForgetPasswordActivity;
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

public class ForgetPassword_setNew extends Activity implements View.OnClickListener {

	private TextView tv_right, tv_title;
	private EditText et_pwd1, et_pwd2;

	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Holds this Activity so inner listeners and the callback can use it as a Context.
	 */
	private Activity activity;
	public MsgSendResult MsgSendResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.changepwd_setnew);
		init();
	}

	private void init() {
		et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		tv_right.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("设置新密码");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:

			// Both inputs are trimmed before checking, so all-space input counts as empty, and
			// "abc " matches "abc".
			String p1 = et_pwd1.getText().toString().trim();
			String p2 = et_pwd2.getText().toString().trim();
			if (p1.equals("")) {
				CU_T.getInstance().showToast(activity, "密码为空");
			} else if (!p1.equals(p2)) {
				CU_T.getInstance().showToast(activity, "密码输入不一致");
			} else {
				getData();
			}

			break;
		default:
			break;
		}
	}

	private void getData() {
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network)
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		else {
			String url = U.WEB_URL + "User/GetBackPwdByEmail";
			// 封装需要的输入参数
			request_SavePwd callVal = new request_SavePwd();
			callVal.StepOneMsg = ForgetPasswordActivity.MsgSendResult;// 第一步返回的信息
			callVal.ValidateType = ChangePwd.selectType;
			// Sends the second field, which passed the equality check against the first.
			callVal.NewPwd = et_pwd2.getText().toString().trim();

			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String json = gson.toJson(callVal);
			// 传递的Json参数，拼进去
			try {
				StringEntity entity = new StringEntity(json, "UTF-8");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only one request type exists here; the flag 2 is used only in log output.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new callBack(2));
		}
	}

	private class callBack extends RequestCallBack<String> {

		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(activity, null,
					"正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + responseInfo.result);

			try {
				Gson gson = new Gson();
				// A null parse result makes the ReturnStatus read throw, which the catch below
				// reports as a parse error.
				All_resultData resultData = gson.fromJson(responseInfo.result, All_resultData.class);
				System.out.println(resultData.ReturnStatus);
				if (resultData.ReturnStatus) {
					Toast.makeText(activity, resultData.ReturnMsg, Toast.LENGTH_SHORT)
							.show();
					// Closes this screen only when the server reports success; on failure the user
					// can edit and retry.
					finish();
				} else {
					Toast.makeText(activity, resultData.ReturnMsg, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity, "数据解析错误", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			// Shows a fixed message and ignores msg; msg only goes to the log.
			Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();

		}
	}

}
