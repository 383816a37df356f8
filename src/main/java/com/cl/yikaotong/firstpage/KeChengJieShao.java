/*
 * Shows an introduction for one of four course kinds. The intent extra "type" ("1" to "4") sets
 * the title and picks the course name sent to GetCourseIntroduce. On success it opens
 * WebRrl_Activity with a matching title and the returned PageUrl, then finishes itself. An error
 * reply or a failed request shows a toast and stays on this screen.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.Back_GetCourseIntroduce;
import com.cl.yikaotong.callback.requst_GetCourseIntroduce;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.threepage.WebRrl_Activity;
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
 * 课程介绍界面
 */
public class KeChengJieShao extends Activity {

	private Activity activity;
	private TextView tv_top_title;
	private HttpUtils httpUtils = new HttpUtils();

	private String type = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kechengjieshao);
		activity = this;
		init();
		getData();
	}

	private void init() {
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		// getData and the success handler both branch on this value. A value other than "1" to "4"
		// leaves the title as the layout sets it, and callVal.Name unset.
		type = getIntent().getStringExtra("type");
		if (type.equals("1")) {
			tv_top_title.setText("护士课程");
		}
		if (type.equals("2")) {
			tv_top_title.setText("医师课程");
		}
		if (type.equals("3")) {
			tv_top_title.setText("药师课程");
		}
		if (type.equals("4")) {
			tv_top_title.setText("高端课程");
		}
	}

	private void getData() {
		String url = U.WEB_URL + "BaseData/GetCourseIntroduce";
		// The request body is the JSON of this object with only Name set here, for example "护士课程"
		// for type "1".
		requst_GetCourseIntroduce callVal = new requst_GetCourseIntroduce();
		if (type.equals("1")) {
			callVal.Name = "护士课程";
		}
		if (type.equals("2")) {
			callVal.Name = "医师课程";
		}
		if (type.equals("3")) {
			callVal.Name = "药师课程";
		}
		if (type.equals("4")) {
			callVal.Name = "高端课程";
		}
		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		String str = gson.toJson(callVal);
		try {
			params.setBodyEntity(new StringEntity(str, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Flag 1 is the only value the callback handles.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
	}

	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(KeChengJieShao.this, null, "正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			System.out.println(responseInfo.result);
			CU_T.getInstance().closeProgressDialog();
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					final Back_GetCourseIntroduce backdata = gson.fromJson(responseInfo.result,
							Back_GetCourseIntroduce.class);
					// This toast does not stop processing: a reply with a null ReturnMsg but a
					// true ReturnStatus still goes on to open the page.
					if (backdata == null || backdata.ReturnMsg == null) {
						CU_T.getInstance().showToast(activity, "服务器无数据返回！");
					}
					if (backdata != null && backdata.ReturnStatus) {
						// 成功后返回数据
						activity.runOnUiThread(new Runnable() {
							public void run() {
								Intent intent = new Intent(KeChengJieShao.this, WebRrl_Activity.class);
								Bundle bundle = new Bundle();
								if (type.equals("1")) {
									bundle.putString("title", "护士课程介绍");
									bundle.putString("intentUrl", backdata.CourseInfo.PageUrl);
								}
								if (type.equals("2")) {
									bundle.putString("title", "医师课程介绍");
									bundle.putString("intentUrl", backdata.CourseInfo.PageUrl);
								}
								if (type.equals("3")) {
									bundle.putString("title", "药师课程介绍");
									bundle.putString("intentUrl", backdata.CourseInfo.PageUrl);
								}
								if (type.equals("4")) {
									bundle.putString("title", "高端课程介绍");
									bundle.putString("intentUrl", backdata.CourseInfo.PageUrl);
								}
								intent.putExtras(bundle);
								startActivity(intent);
								finish();
							}
						});
					} else if (backdata != null && !backdata.ReturnStatus) {
						CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while parsing or reading CourseInfo ends here.
					CU_T.getInstance().showToast(activity, "数据解析出错");
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			// Appending "" turns a null message into the text "null", so the toast always has
			// text.
			Toast.makeText(getApplicationContext(), msg + "", Toast.LENGTH_SHORT).show();
		}
	}

}
