/*
 * Lets the user describe a mistake in a question and posts that text to the server's
 * Question/ReportWrongQuestion endpoint, together with the question ID taken from the launching
 * intent's "ID" extra. Tapping the title bar's right-hand button runs commitData. commitData
 * rejects empty text and a missing network, then serializes a request bean to a JSON body and
 * sends it. The inner callback opens a progress dialog when the request starts and closes it on
 * success or failure. A true ReturnStatus shows thanks and closes the screen; a false one shows
 * the server's ReturnMsg.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.request_ReportWrongQuestion;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.constant.U;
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

public class CuoTi_FanKui extends Activity {

	private EditText et_fankui;

	private Activity	 activity;
	private TextView	 tv_title, tv_right;
	/**
	 * One client per screen instance, reused for every submit tap.
	 */
	private HttpUtils	 httpUtils	= new HttpUtils();
	/**
	 * Filled in onCreate; if the intent lacks the "ID" extra, getStringExtra returns null and that
	 * null goes into the request bean.
	 */
	private String		 QuestionId	= "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.cuoti_fankui);
		QuestionId = getIntent().getStringExtra("ID");
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("错题反馈");

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("反馈");
		// The right-hand title text acts as the submit button.
		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				commitData();
			}
		});
		et_fankui = (EditText) findViewById(R.id.et_fankui);
	}

	/**
	 * 提交反馈意见
	 */
	private void commitData() {
		String fankui = et_fankui.getText().toString();
		// Only a completely empty field is rejected; whitespace-only text passes and is sent.
		if (fankui.equals("")) {
			CU_T.getInstance().showToast(this, "请先描述错误信息！");
		} else {
			boolean value = CU_T.getInstance().isNetworkOK(this);
			if (!value) {
				CU_T.getInstance().showToast(this, "当前网络不可用,请检查网络连接！");
			} else {
				String url = U.WEB_URL + "Question/ReportWrongQuestion";

				request_ReportWrongQuestion callVal = new request_ReportWrongQuestion();
				callVal.setQuestionId(QuestionId);
				callVal.setFeedbackContent(fankui);

				RequestParams params = new RequestParams();
				// The body below is a JSON string rather than form fields, so the header must
				// declare JSON.
				params.setHeader("Content-Type", "application/json");
				Gson gson = new Gson();
				String json = gson.toJson(callVal);

				try {
					// UTF-8 keeps Chinese feedback text intact in the body; the catch below only
					// logs, and the send still runs.
					params.setBodyEntity(new StringEntity(json, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Flag 1 selects the parsing branch in onSuccess; no other flag value is used
				// here.
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
			}
		}
	}

	/**
	 * 反馈提交回调
	 */
	private class callBack extends RequestCallBack<String> {

		/**
		 * Tells onSuccess which request this callback belongs to; only 1 is handled.
		 */
		int	flag	= 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// Opened before the request goes out; onSuccess and onFailure both close it, so every
			// outcome dismisses the dialog.
			CU_T.getInstance().openProgressDialog(CuoTi_FanKui.this, null, "数据提交中，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			System.out.println(responseInfo.result);
			CU_T.getInstance().closeProgressDialog();
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					All_resultData backdata = gson.fromJson(responseInfo.result, All_resultData.class);
					// Gson returns null for an empty body, and that case shows nothing, because
					// neither branch matches.
					if (backdata != null && backdata.ReturnStatus) {
						// Finishing here closes the screen only after the server confirms the
						// report.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(CuoTi_FanKui.this, "反馈成功,感谢您的宝贵意见！", Toast.LENGTH_SHORT).show();
								finish();
							}
						});
					} else if (backdata != null && !backdata.ReturnStatus) {
						CU_T.getInstance().showToast(CuoTi_FanKui.this, backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析出错");
				}

			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			// The "" + concatenation turns a null message into the text "null" instead of
			// throwing.
			Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
		}
	}

}
