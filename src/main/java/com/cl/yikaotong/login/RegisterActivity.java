/*
 * Runs the first registration step: it collects a user name, two password entries, a phone number
 * and an SMS code, checks the name and phone against server endpoints, and forwards the name,
 * password and phone to RegisterInfo_Activity. Focus-loss listeners give early warnings. The
 * confirm button starts userCheck, and a successful server reply sets isUserCanUse and then runs
 * gotonext for the full local validation. The send-code button posts the name and phone, stores
 * the code returned in the reply in keyString and starts a countdown through timeAction. One
 * callBack class handles all three requests, told apart by the flag given to its constructor.
 */
package com.cl.yikaotong.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.Back_ChangePhone;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

/***
 * 
 * 用户注册 第一步 
 *
 */
public class RegisterActivity extends Activity {
	/**
	 * Kept so the anonymous listeners and the timer task can show toasts and post work to the UI
	 * thread.
	 */
	private Activity  activity; 
	private	TextView 	tv_title;
	private	TextView 	tv_right;
	
	private	EditText 	et_userName;
	private	EditText	et_password;
	private	EditText	et_password2;
	private	EditText	et_phoneNum;
	private	EditText	et_checkKey;

	private TextView tv_yanzhengma;
	private	Timer	timer;
	private	TimerTask	task;
	private	HttpUtils httpUtils = new HttpUtils();
	
	/**
	 * Countdown seconds for the resend button; the timer task decrements it, and the UI runnable
	 * resets it to 60 when the countdown ends.
	 */
	private	int	num = 60;
	/**
	 * Set only by the flag-1 reply. gotonext refuses to continue while it is false and shows
	 * userNotUseMsg, which a failed check fills with the server's reason.
	 */
	private boolean isUserCanUse = false;// 用户名是否可用
	private String userNotUseMsg = "";// 用户名不可用原因
	/**
	 * Filled from the send-code reply; gotonext accepts the typed code only when it equals this
	 * value.
	 */
	private String	keyString = "";// 发送短信后回复中的验证码
	

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  activity = this;
  setContentView(R.layout.login_register);
  initView();
  
 }
 
 //通过检测后跳转
 private void gotonext(){
	 // Checks run in this order and stop at the first failure with a toast: name availability,
	 // name/passwords/phone all filled, passwords equal, phone format via CU_T, code present, code
	 // equal to keyString. The SMS code is left out of the empty-field check, so a missing code
	 // reaches its own message.
	 String userName = et_userName.getText().toString().trim();
	 String password = et_password.getText().toString().trim();
	 String password2 = et_password2.getText().toString().trim();
	 String phone = et_phoneNum.getText().toString().trim();
	 String checkKeyString = et_checkKey.getText().toString().trim();
	 if(!isUserCanUse){
		 Toast.makeText(activity, userNotUseMsg,Toast.LENGTH_SHORT).show();
		 return;
	 }
	 if(userName.equals("") || password.equals("") || password2.equals("") || 
			 phone.equals("") ){
		 Toast.makeText(activity, "请把注册信息输入完整！", Toast.LENGTH_SHORT).show();
		 return;
	 }
	 if(!password.equals(password2)){
		 Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		 return;
	 }
	 if(!CU_T.getInstance().isPhoneNumber(phone)){
		 Toast.makeText(activity,"无效的手机号码",Toast.LENGTH_SHORT).show();
		 return;
	 }
	 if(checkKeyString.equals("")){
		 Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
		 return;
	 }
	 if(!checkKeyString.equals(keyString)){
		 Toast.makeText(activity, "您输入的验证码错误", Toast.LENGTH_SHORT).show();
		 return;
	 }
	 
	 // Only the name, password and phone travel on; RegisterInfo_Activity reads them back under
	 // these same keys.
	 Intent intent = new Intent(this, RegisterInfo_Activity.class);
	 Bundle bundle = new Bundle();
	 bundle.putString("userName", userName);
	 bundle.putString("password", password);
	 bundle.putString("phoneNum", phone);
	 intent.putExtras(bundle);
	 startActivity(intent);
 }

 
 
 private void	initView(){
		this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RegisterActivity.this.finish();
			}
		});
		
		tv_title = (TextView)findViewById(R.id.tv_top_title);
		tv_title.setText("用户注册");
		
		tv_right = (TextView)findViewById(R.id.tv_right);
		tv_right.setText("确定");
		tv_right.setVisibility(View.VISIBLE);
		// Confirm does not call gotonext directly: it first asks the server about the name, and
		// only a successful reply leads to gotonext.
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				userCheck();
			}
		});
		//用户名
		et_userName = (EditText)findViewById(R.id.et_userName);
		// Leaving the name field runs the same server check. If the name is free, the reply also
		// calls gotonext, which then reports the first field still missing.
		et_userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					userCheck();
				}
			}
		});
		//密码1
		et_password = (EditText)findViewById(R.id.et_password);
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(et_password.getText().toString().trim().equals("")){
						Toast.makeText(activity, "密码不能为空", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		//密码2
		et_password2 = (EditText)findViewById(R.id.et_password2);
		// Warns when the first password is empty or the two entries differ; it only toasts and
		// blocks nothing, since gotonext repeats the comparison.
		et_password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String password = et_password.getText().toString().trim();
					String password2 = et_password2.getText().toString().trim();
					if( password.equals("") ||  !password.equals(password2)){
						Toast.makeText(activity, "密码输入不一致", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		et_phoneNum = (EditText)findViewById(R.id.et_phoneNum);
		et_phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String phoneNum = et_phoneNum.getText().toString().trim();
					if(phoneNum.equals("")){
						Toast.makeText(activity, "电话号码不能为空", Toast.LENGTH_SHORT).show();
					}else{
						// The number is appended to the query string, and callBack flag 2 shows
						// the server's message only when ReturnStatus is false.
						String url = U.WEB_URL + "User/IsNotExistMobileNo";
						url += "/?mobileNo="+phoneNum;
						httpUtils.send(HttpRequest.HttpMethod.GET, url, new callBack(2));
					}
				}
			}
		});
		//验证码
		et_checkKey = (EditText)findViewById(R.id.et_checkKey);
		tv_yanzhengma = (TextView)findViewById(R.id.tv_yanzhengma);

		tv_yanzhengma.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String userName = et_userName.getText().toString().trim();
				String phone = et_phoneNum.getText().toString().trim();
				if(userName.equals("")){
					Toast.makeText(activity, "请填写用户名", Toast.LENGTH_SHORT).show();
					return;
				}
				// Requires a name and a valid phone before requesting a code; the reply is handled
				// under flag 3.
				if(!CU_T.getInstance().isPhoneNumber(phone)){
					Toast.makeText(activity,"无效的手机号码",Toast.LENGTH_SHORT).show();
					return;
				}else{
						String url = U.WEB_URL + "User/SendRegistShortMsg";
						RequestParams params = new RequestParams();
						params.addBodyParameter("UserName", userName);
						params.addBodyParameter("MobileNo", phone);
						httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(3));
				}
			}
		});
	}

	//用户名验证
 private void userCheck(){
	 // An empty name only toasts; otherwise the availability reply arrives under flag 1.
	 String userName = et_userName.getText().toString().trim();
		if(userName.equals("")){
			Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
		}else{
			String url = U.WEB_URL + "User/IsNotExistUserName";
			url += "/?accountName="+userName;
			httpUtils.send(HttpRequest.HttpMethod.GET, url, new callBack(1));
		}
 }
 @Override
 protected void onDestroy() {
	 super.onDestroy();
	 // Stops a countdown that is still running, so its task does not keep posting updates after
	 // the activity is destroyed.
	 if(timer != null){
		 timer.cancel();
	 }
 }
 //计算时间
 private	void timeAction(){
	 // Ticks start 100 ms after scheduling and repeat every second. Each tick decrements num
	 // first, so the first tick shows 59秒后重发. On the 59th tick num reaches 1, the timer and task
	 // are cancelled, and the UI thread restores the clickable red button and resets num to 60.
	 timer = new Timer();
	 task= new TimerTask() {
		@Override
		public void run() {
			num--;
			if(num == 1){
				System.out.println("--定时取消");
				timer.cancel();
				task.cancel();
				// Timer callbacks run off the UI thread, so view changes are posted through
				// runOnUiThread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_yanzhengma.setClickable(true);
						tv_yanzhengma.setText("发送验证码");
						tv_yanzhengma.setBackgroundResource(R.drawable.login_bg_yuanjiao_red);
						num = 60;
					}
				});
			}else{
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_yanzhengma.setText(num+"秒后重发");
						tv_yanzhengma.setBackgroundColor(Color.parseColor("#cccccc"));
					}
				});
			}
		}
		};
	timer.schedule(task, 100,1000);
 }

 
 /**
  * Flag 1 is the name check, 2 the phone check and 3 the SMS send; any other value is only logged.
  */
 private	class	callBack extends RequestCallBack<String>{
	 int flag  = 0;

	 public callBack(int flag) {
		this.flag = flag;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println(flag+"返回:"+responseInfo.result);
		// A true ReturnStatus marks the name usable and proceeds into gotonext; false stores and
		// shows the server's reason. A reply Gson cannot parse produces a parse-error toast.
		if(flag == 1){
			try {
		         Gson gson = new Gson();
		         All_resultData resultData = gson.fromJson(responseInfo.result, All_resultData.class);
		         System.out.println(resultData.ReturnStatus);
		         if(resultData.ReturnStatus){
		        	 isUserCanUse = true;
		        	 gotonext();
		         }else{
		        	 isUserCanUse = false;
		        	 userNotUseMsg = resultData.ReturnMsg;
		        	 Toast.makeText(activity,resultData.ReturnMsg,Toast.LENGTH_SHORT).show();
		         }
		        } catch (Exception e) {
		         e.printStackTrace();
		      	Toast.makeText(activity,"数据解析错误",Toast.LENGTH_SHORT).show();
		        }
		}
		if(flag == 2){
			try {
		         Gson gson = new Gson();
		         All_resultData resultData = gson.fromJson(responseInfo.result, All_resultData.class);
		         System.out.println(resultData.ReturnStatus);
		         if(!resultData.ReturnStatus){
		        	 Toast.makeText(activity,resultData.ReturnMsg,Toast.LENGTH_SHORT).show();
		         }
		        } catch (Exception e) {
		         e.printStackTrace();
		      	Toast.makeText(activity,"数据解析错误",Toast.LENGTH_LONG).show();
		        }
		}
		//发送短信验证码
		if(flag == 3){
			try {
			Gson gson = new Gson();
	         Back_ChangePhone resultData = gson.fromJson(responseInfo.result, Back_ChangePhone.class);
	         System.out.println(resultData.ReturnStatus);
	         // On success the returned code is kept for gotonext, and the button is made
	         // unclickable before the countdown starts, so it cannot be pressed again until
	         // timeAction re-enables it.
	         if(resultData.ReturnStatus){
	        	 keyString = resultData.MsgSendResult.Code;
	        	 Toast.makeText(activity,"短信已发送，请注意查收",Toast.LENGTH_SHORT).show();
	        	 tv_yanzhengma.setText("重新发送");
	        	 tv_yanzhengma.setClickable(false);
	        	 timeAction();
	         }else{
	        	 Toast.makeText(activity,resultData.ReturnMsg,Toast.LENGTH_SHORT).show();
	         }
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(activity,"数据解析错误",Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Any transport failure, whatever the flag, only logs and shows a generic network toast;
		// isUserCanUse and keyString keep their previous values.
		System.out.println(flag+"返回:"+msg);
		Toast.makeText(activity,"网络连接失败...",Toast.LENGTH_SHORT).show();
	}
}
}
