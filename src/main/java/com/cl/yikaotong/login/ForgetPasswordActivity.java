/*
 * Lets a user request a password-recovery code by phone number or by email, then checks the typed
 * code before opening the new-password screen. Tapping the send view calls getData, which posts a
 * JSON body to one of two endpoints chosen by selectType. callBack parses the reply, stores the
 * returned code in keyCode and the static MsgSendResult, and starts the timeAction countdown. The
 * confirm view compares the typed code with keyCode and forwards the same phone or email text
 * under a key chosen by selectType.
 */
package com.cl.yikaotong.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.request_GetBackPwdByEmail;
import com.cl.yikaotong.bean.request_GetBackPwdByMobile;
import com.cl.yikaotong.callback.bean.Back_ChangePhone;
import com.cl.yikaotong.callback.bean.MsgSendResult;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.fivepage.ChangePwd_setNewPwd;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends Activity {
	private Activity activity;
	private EditText et_phoneNum, et_checkKey;
	private TextView tv_right, tv_title;
	private HttpUtils httpUtils = new HttpUtils();
	private RadioGroup radioGroup;
	private TextView tv_mark, tv_yanzhengma;
	/**
	 * Decremented on the Timer thread each tick and reset to 60 on the UI thread when the
	 * countdown ends.
	 */
	private int num = 60;// 倒计时初始值为60秒
	private Timer timer;// 定时器对象
	private TimerTask task;// 定时执行的任务
	// 获得的的验证码
	private String keyCode = "";
	/**
	 * Static, so the value outlives any one instance; init re-reads it from the radio group each
	 * time the screen is built.
	 */
	public static int selectType = 1;// 1是手机 2是email
	/**
	 * Set from the server reply on a successful send; being static, it stays set after this
	 * activity finishes.
	 */
	public static MsgSendResult MsgSendResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.change_pass_word);
		init();
	}

	private void init() {
		et_phoneNum = (EditText) this.findViewById(R.id.et_phoneNum);
		et_checkKey = (EditText) this.findViewById(R.id.et_checkKey);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("确定");
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 获取文本框中输入的文本
				String coString = et_checkKey.getText().toString().trim();
				// Empty input is checked first so the user gets a separate prompt instead of the
				// wrong-code message.
				if (coString.equals("")) {
					CU_T.getInstance().showToast(activity, "请输入验证码");
					return;
				} else if (!(coString).equals(keyCode)) {
					CU_T.getInstance().showToast(activity, "您输入的验证码错误");
					return;
				} else {
					// 开始跳入修改密码的界面去
					Intent intent = new Intent(ForgetPasswordActivity.this,
							ChangePwd_setNewPwd.class);
					Bundle bundle =new Bundle();
					// The one text field holds either a phone number or an email. The bundle key
					// follows the radio choice at confirm time, which can differ from the choice
					// used when the code was requested.
					if(selectType == 1){
						bundle.putString("MobileNo",
								et_phoneNum.getText().toString().trim());
					}else if(selectType == 2){
						bundle.putString("Email", et_phoneNum.getText().toString().trim());
					}
					bundle.putString("intentType", "wangjimima");
					intent.putExtras(bundle);
					startActivity(intent);
					// Finishing removes this screen from the back stack, so going back from the
					// new-password screen does not return here.
					finish();
				}
			}
		});
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		tv_title = (TextView) this.findViewById(R.id.tv_top_title);
		tv_title.setText("找回密码");

		radioGroup = (RadioGroup) findViewById(R.id.rg_phone);
		// onCheckedChanged only fires on later changes, so the starting value comes from the
		// layout. Any id other than rb_email, including -1 for no selection, counts as phone.
		selectType = radioGroup.getCheckedRadioButtonId() == R.id.rb_email ? 2 : 1;
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// Ids outside the two buttons leave selectType unchanged.
				switch (arg1) {
				case R.id.rb_phone:
					selectType = 1;
					break;
				case R.id.rb_email:
					selectType = 2;
					break;
				default:
					break;
				}
			}
		});
		tv_mark = (TextView) findViewById(R.id.tv_mark);
		tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
		tv_yanzhengma.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getData();

			}
		});
	}

	private void getData() {
		// Without a network only a toast is shown and no request is made.
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			String url1,url2;
			// Both branches differ only in URL, request bean and callBack flag. A selectType other
			// than 1 or 2 sends nothing.
			if(selectType == 1){
				url1 = U.WEB_URL+"User/GetBackPwdByMobile";
				request_GetBackPwdByMobile callVal1 = new request_GetBackPwdByMobile();
				callVal1.MobileNo = et_phoneNum.getText().toString().trim();
				RequestParams params = new RequestParams();
				params.setHeader("Content-Type", "application/json");
				// 将Bean对象转成Json格式数据作为请求体
				Gson gson = new Gson();
				String str = gson.toJson(callVal1);
				try {
					// UTF-8 is a standard Java charset, so the catch is not expected to run.
					params.setBodyEntity(new StringEntity(str, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httpUtils.send(HttpRequest.HttpMethod.POST, url1,
						params, new callBack(1));	
			}else if(selectType == 2){
				url2 = U.WEB_URL+"User/GetBackPwdByEmail";
				request_GetBackPwdByEmail callVal2 = new request_GetBackPwdByEmail();
				callVal2.Email = et_phoneNum.getText().toString().trim();
				RequestParams params = new RequestParams();
				params.setHeader("Content-Type", "application/json");
				// 将Bean对象转成Json格式数据作为请求体
				Gson gson = new Gson();
				String str = gson.toJson(callVal2);
				try {
					params.setBodyEntity(new StringEntity(str, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				httpUtils.send(HttpRequest.HttpMethod.POST, url2,
						params, new callBack(2));	
			}
		}
	}

	/**
	 * Opens a progress dialog on start and closes it on success or failure. flag 1 (phone) or 2
	 * (email) picks the message, and both replies are parsed as Back_ChangePhone.
	 */
	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(ForgetPasswordActivity.this,
					null, "请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {

			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + responseInfo.result);
			if (flag == 1) {// 手机号码方式
				try {
					Gson gson = new Gson();
					Back_ChangePhone resultData = gson.fromJson(
							responseInfo.result, Back_ChangePhone.class);
					System.out.println(resultData.ReturnStatus);
					// A true ReturnStatus starts the resend countdown and stores the returned
					// Code. A false one shows the server's ReturnMsg. Any exception, including
					// malformed JSON, ends in the catch below.
					if (resultData.ReturnStatus) {
						timeAction();// 启动定时器
						CU_T.getInstance().showToast(activity, "验证码已发送至手机，请注意查收！");
						keyCode = resultData.MsgSendResult.Code;
						MsgSendResult = resultData.MsgSendResult;
						System.out.println("手机验证码");
					} else {
						Toast.makeText(activity, resultData.ReturnMsg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
				}
			}
			// Only one of the two flag branches runs, since the constructor sets a single value.
			if (flag == 2) {// 邮箱方式
				try {
					Gson gson = new Gson();
					Back_ChangePhone resultData = gson.fromJson(
							responseInfo.result, Back_ChangePhone.class);
					System.out.println(resultData.ReturnStatus);
					if (resultData.ReturnStatus) {
						timeAction();// 启动定时器
						CU_T.getInstance().showToast(activity, "验证码已发送至邮箱，请注意查收！");
						keyCode = resultData.MsgSendResult.Code;
						MsgSendResult = resultData.MsgSendResult;
						System.out.println("邮箱验证码");
					} else {
						Toast.makeText(activity, resultData.ReturnMsg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "数据解析错误", Toast.LENGTH_LONG).show();
				}
			}
			
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();

			System.out.println(flag + "返回:" + msg);
			// keyCode and the send view are left as they were, so the user can tap send again.
			Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 倒计时结束后便可重新发送验证码
	 */
	private void timeAction() {

		// Runs after a successful send. It disables the send view, then a Timer thread counts num
		// down and posts each view change through runOnUiThread.
		tv_yanzhengma.setText("重新发送");
		tv_yanzhengma.setClickable(false);// 设置提示信息的textview失效
		// Each call makes a new Timer, and the field keeps the latest so onDestroy can cancel it.
		timer = new Timer();// 定义定时器
		// 定义一个task
		task = new TimerTask() {

			@Override
			public void run() {
				// Starting from 60, the first tick shows "59秒后重发". The tick that brings num to 1
				// ends the countdown, 59 ticks after the start, and the UI thread later sets num
				// back to 60.
				num--;// 更新等待倒计时时间
				// On the final tick both the timer and the task are cancelled, then the label,
				// clickability and red background are restored.
				if (num == 1) {// 当倒计时为1时，取消定时
					System.out.println("--定时取消");
					timer.cancel();// 计时器取消
					task.cancel();// 任务取消
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							tv_yanzhengma.setClickable(true);// 发送验证码TV响应
							tv_yanzhengma.setText("发送验证码");// 更新发送验证码textview文本
							tv_yanzhengma
									.setBackgroundResource(R.drawable.login_bg_yuanjiao_red);
							num = 60;// 恢复到倒计时60秒
						}
					});

				} else {// 正常等待 每秒提示文本内容发生变化
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// num is read when this Runnable runs on the UI thread, not when it
							// was posted.
							tv_yanzhengma.setText(num + "秒后重发");
							tv_yanzhengma.setBackgroundColor(Color
									.parseColor("#cccccc"));
						}
					});
				}
			}
		};// 延迟100毫秒后开始，每1秒执行一次
		// The first tick comes after 100 ms, then one every 1000 ms.
		timer.schedule(task, 100, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null until a code is first sent. Cancelling stops ticks from updating views
		// after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

}
