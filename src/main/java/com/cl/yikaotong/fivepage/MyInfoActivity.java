/*
 * Shows the signed-in user's account details from the shared static Config.appUser and leads to
 * password change, profile editing or logout. initView runs from both onCreate and onResume, so
 * the fields are read from Config.appUser again whenever this screen returns to the foreground.
 * onClick dispatches by view id. Logout clears the static Config state and the saved preferences,
 * then starts Login in a fresh task.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.login.Login;

/**
 * 
 * @Description:我的账户信息
 */
public class MyInfoActivity extends Activity implements View.OnClickListener {
	private LinearLayout liner_changePwd;
	private TextView tv_title;
	private TextView tv_QQ;
	private TextView tv_studentType;
	private TextView tv_loginOut;
	private TextView tv_right;
	private TextView tv_username;
	private TextView tv_phonenum;
	private TextView tv_email;
	private TextView tv_Address;
	private TextView tv_CourseName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f5_my_info);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running initView again shows values changed in Config.appUser by other screens; it also
		// looks up views and sets listeners again on each resume.
		initView();
	}

	private void initView() {
		tv_QQ = (TextView) findViewById(R.id.tv_QQ);
		// Requires Config.appUser to be non-null; if it is null, this and every later field read
		// throws NullPointerException.
		tv_QQ.setText(Config.appUser.QQ);
		tv_studentType = (TextView) findViewById(R.id.tv_studentType);
		tv_studentType.setText(Config.appUser.GradTypeName);
		liner_changePwd = (LinearLayout) findViewById(R.id.liner_changePwd);
		liner_changePwd.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("账户信息");

		tv_loginOut = (TextView) findViewById(R.id.tv_loginOut);
		tv_loginOut.setOnClickListener(this);

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("修改");
		tv_right.setOnClickListener(this);

		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_username.setText(Config.appUser.Name);
		
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		tv_phonenum.setText(Config.appUser.MobileNo);

		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_email.setText(Config.appUser.Email);

		tv_Address = (TextView) findViewById(R.id.tv_Address);
		tv_Address.setText(Config.appUser.Address);

		tv_CourseName = (TextView) findViewById(R.id.tv_CourseName);
		tv_CourseName.setText(Config.appUser.CourseName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_changePwd:
			Intent intent = new Intent(MyInfoActivity.this, CheckPwd.class);
			Bundle bundle = new Bundle();
			// Tags the CheckPwd launch with "intenType" = "password".
			bundle.putString("intenType", "password");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_right:
			Intent intent1 = new Intent(MyInfoActivity.this, ChangeMyInfo.class);
			startActivity(intent1);
			break;
		case R.id.tv_loginOut:
			Config.appUser = null;
			Config.Account = Config.CourseID = Config.DeviceId = "";
			Config.password = null;
			// Removes every entry in the Login.PREFS file and commits synchronously, so the stored
			// login data is gone before Login starts.
			getSharedPreferences(Login.PREFS, MODE_PRIVATE).edit().clear().commit();
			// NEW_TASK together with CLEAR_TASK drops every activity in the current task, so Back
			// from Login cannot reach signed-in screens.
			startActivity(new Intent(this, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
			break;
		default:
			break;
		}
	}
}
