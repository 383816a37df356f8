/*
 * Activity that, once created, sends one GET request to the server's user-name check endpoint and
 * shows the raw response text in a TextView. onCreate sets the layout and finds tv_test before
 * xUtil runs, so the callbacks have a view to write to. On success the body is also parsed with
 * Gson to print its ReturnStatus, and on failure a fixed error message is shown instead.
 */
package com.cl.yikaotong.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.test_XutiHttp;
import com.cl.yikaotong.constant.U;
import com.google.gson.Gson;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

public class Test_XutilHttp extends Activity {

	private TextView tv_test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_util);
		tv_test = (TextView) findViewById(R.id.tv_test);
		xUtil();
	}

	/**
	 * Each activity instance makes its own client when it is constructed.
	 */
	HttpUtils httpUtils = new HttpUtils();

	private void xUtil() {
		String webUrl = U.WEB_URL;
		String urlApi = "User/IsNotExistUserName";
		String url = webUrl+urlApi;
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("accountName", "zhansan");
		// params are not sent; the query is appended to the url instead
		httpUtils.send(HttpRequest.HttpMethod.GET, url+"?accountName=zhangsan", new RequestCallBack<String>() {

			  @Override
			  public void onSuccess(ResponseInfo<String> responseInfo) {
				  System.out.println(responseInfo.result);
				 // A parse failure is caught and only printed, so the raw text is still shown on
				 // the line after this block.
				 try {
					 Gson gson = new Gson();
					 test_XutiHttp test = gson.fromJson(responseInfo.result, test_XutiHttp.class);
					 System.out.println(test.ReturnStatus);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
				  tv_test.setText(responseInfo.result);
			  }

			  @Override
			  public void onFailure(HttpException error, String msg) {
				  System.out.println("获取数据失败");
				  tv_test.setText("获取数据失败");
			  }
			  
			  @Override
			  public void onStart() {
			  	super.onStart();
			  }
		});
	}
}
