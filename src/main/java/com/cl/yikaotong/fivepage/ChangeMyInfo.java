/*
 * Lets the user edit their QQ number and region, and sends them to the server as a JSON POST to
 * User/UpdateAppUserInfo. The name, phone, email and course fields are shown read-only from
 * Config.appUser. Tapping the phone or email row opens CheckPwd, and the region row opens
 * SelectCityActivity. The chosen region comes back through onActivityResult and is shown in
 * tv_Address. On a confirmed save, callBack copies the new QQ and address into Config.appUser and
 * closes the screen.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.requst_UpdateAppUserInfo;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import kankan.cl.city.activity.SelectCityActivity;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

public class ChangeMyInfo extends Activity implements View.OnClickListener {
	private TextView tv_title, tv_username, tv_phonenum, tv_email,
			tv_Address, tv_CourseName, tv_right;
	private Activity activity;
	/**
	 * One client per screen, used only by getData for the update request.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private LinearLayout liner_email, liner_diqu;
	private EditText et_QQ;
	 
	/**
	 * Region parts from the city picker's result, used to build the address text; they keep their
	 * last picked value while the activity lives.
	 */
	private String proviceName = "";
	private String cityName = "";
	private String districtName = "";
	private String cityCode = "";
	
	private String courseName = "";
	private String courseId = "";
	
	
	/**
	 * Request code for the city picker, matched in onActivityResult to tell its result apart.
	 */
	private static final int INTENT_FLAG1 = 1;
	private static final int INTENT_FLAG2 = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chang_my_info);
		activity = this;
		initView();
		// QQ和地区只在创建时填入，从选择地区等页面返回时保留修改
		et_QQ.setText(Config.appUser.QQ);
		tv_Address.setText(Config.appUser.Address);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-running initView refreshes the texts that come from Config.appUser each time the
		// screen comes back to the front.
		initView();
	}
	/**
	 * Looks up views and sets listeners and texts, so it can run more than once without side
	 * effects beyond overwriting them.
	 */
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("修改信息");

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		tv_right.setOnClickListener(this);

		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_username.setText(Config.appUser.Name);

		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		tv_phonenum.setText(Config.appUser.MobileNo);
		tv_phonenum.setOnClickListener(this);

		et_QQ = (EditText) findViewById(R.id.et_QQ);

		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_email.setText(Config.appUser.Email);

		liner_email = (LinearLayout) findViewById(R.id.liner_email);
		liner_email.setOnClickListener(this);

		liner_diqu = (LinearLayout) findViewById(R.id.liner_diqu);
		liner_diqu.setOnClickListener(this);

		tv_Address = (TextView) findViewById(R.id.tv_Address);
		tv_CourseName = (TextView) findViewById(R.id.tv_CourseName);
		tv_CourseName.setText(Config.appUser.CourseName);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right-hand "完成" title button submits the edits.
		case R.id.tv_right:
			getData();
			break;
		case R.id.tv_phonenum:
			// CheckPwd is told by the "intenType" extra which contact field the user wants to
			// change; the email row below passes "email".
			Intent intentp = new Intent(this , CheckPwd.class);
			Bundle bundlep = new Bundle();
			bundlep.putString("intenType", "phone" );
			intentp.putExtras(bundlep);
			startActivity(intentp);
			break;
		case R.id.liner_email:
			Intent intent = new Intent(this , CheckPwd.class);
			Bundle bundle = new Bundle();
			bundle.putString("intenType", "email" );
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.liner_diqu:
			Intent intent1 = new Intent(getApplicationContext() , SelectCityActivity.class);
			// Started for a result so the picked region is delivered to onActivityResult under
			// INTENT_FLAG1.
			startActivityForResult(intent1, INTENT_FLAG1);
			
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case INTENT_FLAG1:

			// If the picker is cancelled, the address shown stays as it was.
			if (resultCode == Activity.RESULT_OK) {
				proviceName = data.getStringExtra("KEY_ProviceName");
				cityName = data.getStringExtra("KEY_CityName");
				districtName = data.getStringExtra("KEY_DistrictName");
				cityCode = data.getStringExtra("KEY_CityCode");
				// When province and city names are equal, the province is left out so it is not
				// repeated: province "A", city "A", district "B" shows "AB" instead of "AAB".
				if (proviceName.equals(cityName)) {
					tv_Address.setText(cityName + districtName);
				} else {
					tv_Address.setText(proviceName + cityName + districtName);
				}
				
					
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Checks the network first and shows a toast without sending anything when it is down.
	 */
	private void getData() {
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			String url = U.WEB_URL + "User/UpdateAppUserInfo" ;
			requst_UpdateAppUserInfo callVal = new requst_UpdateAppUserInfo();
			// Only QQ and address go into the request body; the other fields on this screen are
			// not editable here.
			callVal.QQ = et_QQ.getText().toString().trim();
			callVal.Address = tv_Address.getText().toString();
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new callBack(1));
		}
	}
	
	
	/**
	 * Handles the request's progress dialog and result. flag tells onSuccess which response shape
	 * to expect.
	 */
	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(ChangeMyInfo.this, null,
					"请稍后...");

			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The dialog opened in onStart is closed on both success and failure.
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + responseInfo.result);

			if (flag == 1) {
				try {
					Gson gson = new Gson();
					All_resultData resultData = gson.fromJson(
							responseInfo.result, All_resultData.class);
					System.out.println(resultData.ReturnStatus);

					// Config.appUser is changed only after the server reports success, so a failed
					// save leaves the cached user as it was. The values are read again from the
					// widgets at this point.
					if (resultData.ReturnStatus) {
						Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
						Config.appUser.QQ = et_QQ.getText().toString().trim();
						Config.appUser.Address = tv_Address.getText().toString().trim();
						// Closing the screen returns to the previous page, which can read the
						// updated Config.appUser.
						finish();
					} else {
						Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();
		}
	}
}
