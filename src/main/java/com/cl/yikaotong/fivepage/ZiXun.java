/*
 * Collects a course consultation request and posts it to BaseData/SaveCourseConsultation. initView
 * wires the back icon and the header's right-hand button and stamps the current time into tv_time.
 * The button checks for non-blank text and calls getData, which checks the network and sends the
 * trimmed text as a JSON SaveCourseConsultation body through HttpUtils. The inner callBack manages
 * the progress dialog and turns the All_resultData reply into a confirmation dialog, a
 * server-message toast or an error toast.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.SaveCourseConsultation;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.tools.SimpleDialog;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 咨询页面
 */
public class ZiXun extends Activity implements View.OnClickListener{
	/**
	 * Set to this in onCreate; the anonymous listeners and callBack use it as their Context.
	 */
	private Activity activity;
	private TextView tv_title;
	private TextView tv_right;
	private TextView tv_time;
	private EditText zixun_content;
	/**
	 * Created with the activity and reused for each consultation submit.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.zixun);
		initView();
	}
	private void initView(){
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("课程咨询");
		
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("咨询");
		zixun_content=(EditText)findViewById(R.id.zixun_content);
		
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming means input such as "  " counts as empty and only shows the toast.
				if(zixun_content.getText().toString().trim()
						.equals("")){
					CU_T.getInstance().showToast(ZiXun.this, "请输入你要咨询的内容");
				}else{
				    getData();
				}
			}
		});
		// The time is formatted once, when the view is built, and is not refreshed while the
		// screen stays open.
		tv_time=(TextView) findViewById(R.id.tv_time);
		// HH is the 24-hour clock, so 14:05:09 shows as "2024-01-01  14:05:09". Two spaces
		// separate the date and the time.
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");       
		String date =sDateFormat.format(new Date()); 
		tv_time.setText(date);
	}
	/**
	 * The switch has no cases, so any view routed here is ignored; the buttons use the anonymous
	 * listeners set in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	private void getData(){
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity,
					"当前网络不可用,请检查网络连接！");
		}else{
		String url = U.WEB_URL + "BaseData/SaveCourseConsultation";
		SaveCourseConsultation callVal= new SaveCourseConsultation();
		callVal.Content=zixun_content.getText().toString().trim();
		RequestParams params = new RequestParams();
		// Declares the body as JSON because the bean goes out as a serialised string rather than
		// form fields.
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		String jsonBody=gson.toJson(callVal);
		try {
			// The text is encoded as UTF-8; if that step throws, the stack trace is printed and
			// the request is still sent.
			params.setBodyEntity(new StringEntity(jsonBody, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Passing 1 makes callBack.onSuccess parse the reply; any other flag would only print it.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}
	
	/**
	 * 弹出提示得框
	 */
	public void showAlertDialog(){
		SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
		builder.setMessage("提交成功！请等待咨询师与您联系！");
		builder.setTitle("友情提示");
		// Confirm closes both the dialog and the consultation screen; Cancel only dismisses the
		// dialog and keeps the entered text.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}
	
	
	/**
	 * The progress dialog opened in onStart is closed as the first step of both onSuccess and
	 * onFailure, so it never outlives a finished request.
	 */
	private class callBack extends RequestCallBack<String>{
		int flag = 0;
		
		public callBack(int flag) {
			this.flag=flag;
		}
		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(
					ZiXun.this,
					null,
					"正在提交数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag+"返回:" + responseInfo.result);
			if(flag==1){
				try {

					Gson gson = new Gson();
					// Invalid JSON goes to the catch and shows "数据解析错误"; an empty reply parses to
					// null, so neither branch below runs and the user sees nothing.
					All_resultData backdata = gson.fromJson(responseInfo.result,
							All_resultData.class);

					if (null != backdata
							&& backdata.ReturnStatus) {
						//调用成功
						ZiXun.this.activity
								.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										showAlertDialog();
									}
								});
					} else if (null != backdata
							&& !backdata.ReturnStatus) {
						//调用失败
						CU_T.getInstance().showToast(
								ZiXun.this.activity, backdata.ReturnMsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(
							ZiXun.this.activity, "数据解析错误");
				}
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag+"返回:" + msg);
			// Prefixing "" keeps a null msg from throwing; the toast then reads "null".
			Toast.makeText(ZiXun.this.activity, ""+msg, Toast.LENGTH_SHORT).show();
			
		}
	}
}
