/*
 * Screen where the user types a new password twice and submits it. onClick checks that the first
 * entry is non-empty and matches the second. getData then posts a JSON request_SavePwd to one of
 * two endpoints, chosen by the "intentType" extra. The "xiugaimima" path sends Config.password and
 * the step-one values held in ChangePwd's static fields. Any other value sends the static fields
 * from ForgetPasswordActivity, which must already be set by those screens. The inner callBack
 * shows a progress dialog and parses All_resultData from the reply; on success it closes this
 * screen.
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
import com.cl.yikaotong.config.Config;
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

/**
 * 设置新密码
 */
public class ChangePwd_setNewPwd extends Activity implements View.OnClickListener
{
	private Activity activity;
	private EditText et_pwd1;
	private EditText et_pwd2;
	private TextView tv_right;
	private TextView tv_title;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * These "" defaults are replaced in onCreate by the intent extras, which are null when the
	 * caller omits them.
	 */
	private String MobileNo = "";
	private String Email = "";
	private String intentType = "";
	public MsgSendResult MsgSendResult;

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.changepwd_setnew);
		MobileNo = getIntent().getStringExtra("MobileNo");
		Email = getIntent().getStringExtra("Email");
		// getData and onSuccess call equals on intentType, so the caller must supply this extra.
		intentType = getIntent().getStringExtra("intentType");
		init();

	}

	private void init()
	{
		et_pwd1 = (EditText) findViewById(R.id.et_pwd1);
		et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
		tv_right = (TextView) findViewById(R.id.tv_right);
		// Shows the title bar's right-hand text as the submit button; its clicks go to this
		// activity's onClick.
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		tv_right.setOnClickListener(this);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
		{

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0)
			{
				finish();

			}
		});

		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("设置新密码");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_right:
			// Both entries are trimmed before comparing, so "abc " matches "abc". The empty check
			// runs first, so an empty pair never reaches getData.
			String p1 = et_pwd1.getText().toString().trim();
			String p2 = et_pwd2.getText().toString().trim();
			if (p1.equals(""))
			{
				CU_T.getInstance().showToast(activity, "密码为空");
			} else if (!p1.equals(p2))
			{
				CU_T.getInstance().showToast(activity, "密码输入不一致");
			} else
			{
				getData();
			}
			break;

		default:
			break;
		}
	}

	private void getData()
	{
		// With no network, only a toast is shown and no request is built.
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network)
		{
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");

		} else
		{

			String url;
			request_SavePwd callVal;
			RequestParams params;
			Gson gson;
			String str;
			// "xiugaimima" selects User/SavePwd, which also sends the current password. Every
			// other value selects User/ChangePwd without it.
			if (intentType.equals("xiugaimima"))
			{
				url = U.WEB_URL + "User/SavePwd";
				callVal = new request_SavePwd();
				// Config.password is sent as the current password and is updated in onSuccess
				// after a successful save.
				callVal.Pwd = Config.password;
				callVal.NewPwd = et_pwd2.getText().toString().trim();
				// These static fields come from the earlier ChangePwd screen and are read here,
				// not passed in the intent.
				callVal.StepOneMsg = ChangePwd.MsgSendResult;
				callVal.ValidateType = ChangePwd.selectType;
				callVal.MobileNo = MobileNo;
				callVal.Email = Email;
				params = new RequestParams();
				params.setHeader("Content-Type", "application/json");
				gson = new Gson();
				str = gson.toJson(callVal);
				try {
					// The body is UTF-8 JSON. If the encoding were rejected, the stack trace is
					// printed and the request is still sent without a body.
					params.setBodyEntity(new StringEntity(str, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2));

			} else {
				url = U.WEB_URL + "User/ChangePwd";
				callVal = new request_SavePwd();
				callVal.StepOneMsg = ForgetPasswordActivity.MsgSendResult;
				callVal.ValidateType = ForgetPasswordActivity.selectType;
				callVal.NewPwd = et_pwd2.getText().toString().trim();
				callVal.MobileNo = MobileNo;
				callVal.Email = Email;
				params = new RequestParams();
				params.setHeader("Content-Type", "application/json");
				gson = new Gson();
				str = gson.toJson(callVal);
				try {
					params.setBodyEntity(new StringEntity(str, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2));
			}
		}
	}

	private class callBack extends RequestCallBack<String>
	{
		/**
		 * flag is only written into the log lines. Both requests from getData pass 2.
		 */
		int flag = 0;

		public callBack(int flag)
		{
			this.flag = flag;
		}

		@Override
		public void onStart()
		{
			// Opened when the request starts and closed in both onSuccess and onFailure, so the
			// dialog does not outlive the request.
			CU_T.getInstance().openProgressDialog(ChangePwd_setNewPwd.this,
					null, "正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + responseInfo.result);
			try
			{
				All_resultData resultData;
				Gson gson = new Gson();
				resultData = gson.fromJson(responseInfo.result, All_resultData.class);
				System.out.println(resultData.ReturnStatus);
				if (resultData.ReturnStatus)
				{
					if (intentType.equals("xiugaimima"))
						Config.password = et_pwd2.getText().toString().trim();
					Toast.makeText(activity, resultData.ReturnMsg,
							Toast.LENGTH_SHORT).show();
					Toast.makeText(activity, "密码修改成功,下次登陆需使用新密码！",
							Toast.LENGTH_LONG).show();
					// Both toasts are queued before finish, so they stay visible after the screen
					// closes.
					finish();
				} else
				{
					Toast.makeText(activity, resultData.ReturnMsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				Toast.makeText(activity, "数据解析错误", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onFailure(HttpException error, String msg)
		{
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();
		}
	}

}
