/*
 * Collects free-text feedback and posts it to the server. The header's right-hand button checks
 * that the text is not blank. getData then checks the network, serialises the trimmed text as a
 * SaveCourseConsultation JSON body and sends it with HttpUtils to BaseData/SaveSuggestion. The
 * inner callBack shows a progress dialog while the request runs and parses the reply as
 * All_resultData. It then opens a thanks dialog whose confirm button closes the screen, or shows
 * the server's message or an error toast.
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

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 意见反馈页面
 */
public class YiJianFankui extends Activity{
	/**
	 * Holds this activity so the anonymous listeners and callBack can pass it as a Context;
	 * onCreate sets it before initView runs.
	 */
	private Activity activity;
	private TextView tv_title;
	private TextView tv_right;
	private EditText zixun_content;
	/**
	 * One HttpUtils instance per screen, reused for every submit.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.yijianfankui);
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
		tv_title.setText("意见反馈");
		
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("反馈");
		
		zixun_content = (EditText) findViewById(R.id.zixun_content);
		
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whitespace-only input counts as empty: "   " trims to "", so only the toast
				// appears and nothing is sent.
				if(zixun_content.getText().toString().trim()
						.equals("")){
					CU_T.getInstance().showToast(activity, "请输入您要反馈的建议");
				}else{
					getData();
				}
			}
		});
		
		
	}
	
	private void getData(){
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity,
					"当前网络不可用,请检查网络连接！");
		}else{
		String url = U.WEB_URL + "BaseData/SaveSuggestion";
		SaveCourseConsultation callVal= new SaveCourseConsultation();
		callVal.Content=zixun_content.getText().toString().trim();
		RequestParams params = new RequestParams();
		// The bean is sent as a JSON string, not as form fields, so the content type is declared
		// as JSON.
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		String jsonBody=gson.toJson(callVal);
		try {
			// UTF-8 encodes the Chinese text in the body; the catch only prints the stack trace
			// and does not stop the send below.
			params.setBodyEntity(new StringEntity(jsonBody, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Flag 1 selects the parse-and-respond branch in callBack.onSuccess; with any other flag
		// the reply would only be logged.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}
	
	/**
	 * 弹出提示得框
	 */
	public void showAlertDialog(){
		SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
		builder.setMessage("感谢您宝贵的意见！我们将竭力为您带来更好的服务...");
		builder.setTitle("友情提示");
		// Confirm dismisses the dialog and closes the feedback screen; Cancel only dismisses it,
		// leaving the text in place for another submit.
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
	 * onStart opens the progress dialog, and both onSuccess and onFailure close it before anything
	 * else, so each finished request removes it.
	 */
	private class callBack extends RequestCallBack<String>{
		int flag = 0;
		
		public callBack(int flag) {
			this.flag=flag;
		}
		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(
					YiJianFankui.this,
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
					// Malformed JSON throws into the catch and shows the parse-error toast; an
					// empty body parses to null, which matches neither branch below, so nothing is
					// shown.
					All_resultData backdata = gson.fromJson(responseInfo.result,
							All_resultData.class);

					if (null != backdata
							&& backdata.ReturnStatus) {
						//调用成功
						YiJianFankui.this.activity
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
								YiJianFankui.this.activity, backdata.ReturnMsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(
							YiJianFankui.this.activity, "数据解析错误");
				}
			}
			
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag+"返回:" + msg);
			// ""+msg turns a null msg into the text "null" instead of throwing.
			Toast.makeText(YiJianFankui.this.activity, ""+msg, Toast.LENGTH_SHORT).show();
			
		}
	}
}
