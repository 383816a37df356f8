/*
 * Runs the second registration step: it receives the name, password and phone passed from
 * RegisterActivity, collects a real name, QQ number, graduation type, region and course, and posts
 * all of it to the User/Registe endpoint. Region and course come back from SelectCityActivity and
 * KechengSelectActivity through onActivityResult. That method stores the values in fields and
 * updates the labels the submit handler checks. callBack shows a progress dialog while the request
 * runs and opens the Login activity when the server reports success.
 */
package com.cl.yikaotong.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import kankan.cl.city.activity.SelectCityActivity;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

public class RegisterInfo_Activity extends Activity implements View.OnClickListener{
	private Activity  activity;
	private	TextView 	tv_title;
	private TextView	tv_right;
	private EditText	et_xingming;
	private EditText	et_qqNum;
	private TextView	tv_diqu;
	private TextView	tv_kecheng;
	private LinearLayout liner_kecheng;
	private LinearLayout liner_diqu;
	private RadioGroup	radioGroup;
	
	private HttpUtils	httpUtils = new HttpUtils();
	
	private String		userName = "";
	private String		password = "";
	private String		phoneNum = "";
	/**
	 * Defaults to 1, so a submit without touching the radio group still sends a value; the
	 * listener sets 1 or 2 by the checked button id.
	 */
	private int			gradType = 1; //1 应届，2 往届
	private String		proviceName = "";
	private String		cityName = "";
	private String		districtName = "";
	private String		cityCode = "";
	private String		courseName = "";
	private String		courseId = "";
	
	//请求地区码
	private final static int INTENT_FLAG1 = 1;
	//请求课程
	private final static int INTENT_FLAG2 = 2;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.regsiter_info);
	  activity = this;
	  initView();
	  
	 //获取第一步的 用户名，密码，手机号
	 userName = getIntent().getStringExtra("userName");
	 // These keys match the bundle built in RegisterActivity.gotonext; the values are only used
	 // when submitting.
	 password = getIntent().getStringExtra("password");
	 phoneNum = getIntent().getStringExtra("phoneNum");
	
	 }
	 
	 
	 
	 private void	initView(){
			this.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					RegisterInfo_Activity.this.finish();
				}
			});
			
			tv_title = (TextView)findViewById(R.id.tv_top_title);
			tv_title.setText("注册信息");
			//姓名
			et_xingming = (EditText)findViewById(R.id.et_xingming);
			//qq
			et_qqNum = (EditText)findViewById(R.id.et_qqNum);
			//地区
			tv_diqu = (TextView)findViewById(R.id.tv_diqu);
			//课程
			tv_kecheng = (TextView)findViewById(R.id.tv_kecheng);
			liner_kecheng = (LinearLayout)findViewById(R.id.liner_kecheng);
			// Both rows route to this activity's onClick, which picks the picker to open by view
			// id.
			liner_kecheng.setOnClickListener(this);
			liner_diqu = (LinearLayout)findViewById(R.id.liner_diqu);
			liner_diqu.setOnClickListener(this);
			
			//是否毕业
			radioGroup = (RadioGroup)findViewById(R.id.biyeType);
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if(checkedId == R.id.yingjiesheng){
						gradType = 1;
					}
					if(checkedId == R.id.wangjiesheng){
						gradType = 2;
					}
				}
			});
			
			
			tv_right = (TextView)findViewById(R.id.tv_right);
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

				// Checks, in order, that the name and QQ are filled and that the region and course
				// labels no longer read 请点击选择. onActivityResult replaces that text once a choice
				// returns.
				String	nameString = et_xingming.getText().toString().trim();
					String	qqString = et_qqNum.getText().toString().trim();

			String	diquString = tv_diqu.getText().toString().trim();

			String kechengString = tv_kecheng.getText().toString().trim();
					
					if(nameString.equals("") || qqString.equals("") 
						 ){
						 Toast.makeText(activity, "请把信息输入完整！", Toast.LENGTH_SHORT).show();
							return;
					  }
				if(diquString.equals("请点击选择")){
					Toast.makeText(activity, "请选择地区", Toast.LENGTH_SHORT).show();
					return;
				}
				if(kechengString.equals("请点击选择")){
					Toast.makeText(activity, "请选择课程", Toast.LENGTH_SHORT).show();
					return;
				}
						
						
						//注册接口
						String url = U.WEB_URL + "User/Registe";
						RequestParams params = new RequestParams();
						
						params.addBodyParameter("CourseID",courseId);
						params.addBodyParameter("Account",userName );
						params.addBodyParameter("Password",  password);
						// The confirm field repeats the same password, since the first step
						// already required both entries to match.
						params.addBodyParameter("ConfirmPassword", password);
						params.addBodyParameter("Name", nameString);
						params.addBodyParameter("MobileNo", phoneNum);
						params.addBodyParameter("platform", "Android");
						// When province and city are the same string, the province is left out so
						// it is not repeated: province P, city P and district D give PD, while P,
						// C and D give PCD.
						if(proviceName.equals(cityName)){
							params.addBodyParameter("Address", cityName+districtName);	
						}else{
							//地址：省+市+区县
							params.addBodyParameter("Address", proviceName+cityName+districtName);	
						}
						
						params.addBodyParameter("Email", qqString+"@qq.com");
						params.addBodyParameter("QQ", qqString);
						params.addBodyParameter("GradType", gradType+"");
						System.out.println("url："+url);
						httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
				}
			});
		}





	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_diqu:
			Intent intent2 = new Intent(getApplicationContext(), SelectCityActivity.class);
			// The request codes let onActivityResult tell a region reply from a course reply.
			startActivityForResult(intent2, INTENT_FLAG1);
			break;

		case R.id.liner_kecheng:
			Intent intent = new Intent(getApplicationContext(), KechengSelectActivity.class);
			startActivityForResult(intent, INTENT_FLAG2);
			break;
		default:
			break;
		}
	}
	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// Results other than RESULT_OK, such as a cancelled picker, leave the stored values
			// and labels unchanged.
			if(requestCode == INTENT_FLAG1 && resultCode == RESULT_OK){
				proviceName = data.getStringExtra("KEY_ProviceName"); //省/直辖市
				cityName = data.getStringExtra("KEY_CityName");       //城市
				districtName = data.getStringExtra("KEY_DistrictName");//区县
				cityCode = data.getStringExtra("KEY_CityCode");//地区码
				tv_diqu.setText(proviceName + cityName + districtName);
			}
			
			// courseId is what the submit sends as CourseID; courseName only feeds the label.
			if(requestCode == INTENT_FLAG2 && resultCode == RESULT_OK){
				courseName = data.getStringExtra("KEY_CourseName");//课程名字
				courseId = data.getStringExtra("KEY_CourseID");//课程id
				tv_kecheng.setText(courseName);
			}
		}
	 private	class	callBack extends RequestCallBack<String>{
		 int flag  = 0;

		 public callBack(int flag) {
			this.flag = flag;
		}
		
		 @Override
		public void onStart() {
			// The dialog opened here is closed in both onSuccess and onFailure, so every finished
			// request dismisses it.
			CU_T.getInstance().openProgressDialog(activity, null, "正在提交数据，请稍后...");
			super.onStart();
		}

		@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println(flag+"返回:"+responseInfo.result);
				CU_T.getInstance().closeProgressDialog();
				if(flag == 1){
					try {
				         Gson gson = new Gson();
				         All_resultData resultData = gson.fromJson(responseInfo.result, All_resultData.class);
				         System.out.println(resultData.ReturnStatus);
				         // On success the Login activity is started. A false status shows the
				         // server message and leaves the form open for another try, and an
				         // unparsable reply shows the invalid-data toast.
				         if(resultData.ReturnStatus){
				        	 Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
				        	 //登陆界面
				        	 Intent intent = new Intent(getApplicationContext(), Login.class);
				        	 startActivity(intent);
				         }else{
				        	 Toast.makeText(activity,resultData.ReturnMsg,Toast.LENGTH_SHORT).show();
				         }
				        } catch (Exception e) {
				        	e.printStackTrace();
				      	Toast.makeText(activity,"注册数据存在不合法",Toast.LENGTH_SHORT).show();
				        }
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				CU_T.getInstance().closeProgressDialog();
				System.out.println(flag+"返回:"+msg);
				// The failure toast appends the library's message to the generic text.
				Toast.makeText(activity,"注册失败..."+msg,Toast.LENGTH_SHORT).show();
			}
		}
}
