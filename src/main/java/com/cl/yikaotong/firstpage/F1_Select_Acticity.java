/*
 * Screen for choosing a course (专业). On creation it shows a progress dialog and sends a GET to
 * BaseData/GetAllCourse, and the inner callback closes the dialog on success or failure. The
 * eleven check boxes act as a single-choice group, because onClick clears them all and then checks
 * the one that was clicked. The right-hand title button ends the screen with RESULT_OK and puts a
 * fixed course name and ID into the result under KEY_CourseName and KEY_CourseID, whichever box is
 * checked.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

/**
 * 选择专业
 * 
 * 
 */
public class F1_Select_Acticity extends Activity implements
		View.OnClickListener {
	/**
	 * Keys under which the result intent carries the chosen course; the activity that receives the
	 * result must read them with these same names.
	 */
	public static final String	KEY_CourseID	= "KEY_CourseID";
	public static final String	KEY_CourseName	= "KEY_CourseName";

	private CheckBox	ckBox0, ckBox1, ckBox2, ckBox3, ckBox4, ckBox5, ckBox6,
			ckBox7, ckBox8, ckBox9, ckBox10;
	private TextView	tv_title;

	private Activity	activity;
	private HttpUtils	httpUtils	= new HttpUtils();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f1_select_activity);
		activity = this;
		initView();
		// Opened before the request is sent; both callback methods close it.
		CU_T.getInstance().openProgressDialog(activity, null, "正在加载数据，请稍后");
		String url = U.WEB_URL + "BaseData/GetAllCourse";
		// Flag 1 marks this as the course-list request in the callback.
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new callBack(1));
	}

	private void initView() {
		// 返回
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("选择专业");

		findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_right).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent
								.putExtra(KEY_CourseName,
										"初级护士");
						intent.putExtra(KEY_CourseID,
								"e65afc74-808b-4b89-b797-f748dc3e0d94");
						// When this screen was started for a result, the caller's onActivityResult
						// receives this intent.
						setResult(RESULT_OK, intent);
						finish();
					}
				});

		// Index i of ckid maps to ckBox i, and onClick's cases rely on that pairing.
		ckBox0 = (CheckBox) findViewById(ckid[0]);
		ckBox1 = (CheckBox) findViewById(ckid[1]);
		ckBox2 = (CheckBox) findViewById(ckid[2]);
		ckBox3 = (CheckBox) findViewById(ckid[3]);
		ckBox4 = (CheckBox) findViewById(ckid[4]);
		ckBox5 = (CheckBox) findViewById(ckid[5]);
		ckBox6 = (CheckBox) findViewById(ckid[6]);
		ckBox7 = (CheckBox) findViewById(ckid[7]);
		ckBox8 = (CheckBox) findViewById(ckid[8]);
		ckBox9 = (CheckBox) findViewById(ckid[9]);
		ckBox10 = (CheckBox) findViewById(ckid[10]);

		ckBox0.setOnClickListener(this);
		ckBox1.setOnClickListener(this);
		ckBox2.setOnClickListener(this);
		ckBox3.setOnClickListener(this);
		ckBox4.setOnClickListener(this);
		ckBox5.setOnClickListener(this);
		ckBox6.setOnClickListener(this);
		ckBox7.setOnClickListener(this);
		ckBox8.setOnClickListener(this);
		ckBox9.setOnClickListener(this);
		ckBox10.setOnClickListener(this);

	}

	/**
	 * Declared after initView, but as a field initializer it runs when the object is constructed,
	 * before onCreate, so the IDs are ready when initView reads them.
	 */
	private int[]	ckid	= new int[] { R.id.f1_ck0,
			R.id.f1_ck1, R.id.f1_ck2, R.id.f1_ck3, R.id.f1_ck4, R.id.f1_ck5,
			R.id.f1_ck6, R.id.f1_ck7, R.id.f1_ck8, R.id.f1_ck9, R.id.f1_ck10, };

	@Override
	public void onClick(View v) {
		// A CheckBox toggles itself before this listener runs, so tapping the checked box first
		// unchecks it, and then clearAllCK plus setChecked(true) re-check it, leaving it selected.
		switch (v.getId()) {
			case R.id.f1_ck0 :
				clearAllCK();
				ckBox0.setChecked(true);
				break;
			case R.id.f1_ck1 :
				clearAllCK();
				ckBox1.setChecked(true);
				break;
			case R.id.f1_ck2 :
				clearAllCK();
				ckBox2.setChecked(true);
				break;
			case R.id.f1_ck3 :
				clearAllCK();
				ckBox3.setChecked(true);
				break;
			case R.id.f1_ck4 :
				clearAllCK();
				ckBox4.setChecked(true);
				break;
			case R.id.f1_ck5 :
				clearAllCK();
				ckBox5.setChecked(true);
				break;
			case R.id.f1_ck6 :
				clearAllCK();
				ckBox6.setChecked(true);
				break;
			case R.id.f1_ck7 :
				clearAllCK();
				ckBox7.setChecked(true);
				break;
			case R.id.f1_ck8 :
				clearAllCK();
				ckBox8.setChecked(true);
				break;
			case R.id.f1_ck9 :
				clearAllCK();
				ckBox9.setChecked(true);
				break;
			case R.id.f1_ck10 :
				clearAllCK();
				ckBox10.setChecked(true);
				break;

			default :
				break;
		}
	}

	/**
	 * Must cover all eleven boxes, or a box left out could stay checked alongside the new choice.
	 */
	private void clearAllCK() {
		ckBox0.setChecked(false);
		ckBox1.setChecked(false);
		ckBox2.setChecked(false);
		ckBox3.setChecked(false);
		ckBox4.setChecked(false);
		ckBox5.setChecked(false);
		ckBox6.setChecked(false);
		ckBox7.setChecked(false);
		ckBox8.setChecked(false);
		ckBox9.setChecked(false);
		ckBox10.setChecked(false);
	}

	/**
	 * 课程列表请求回调
	 */
	private class callBack extends RequestCallBack<String> {

		/**
		 * Identifies which request the callback serves; only 1 is used on this screen.
		 */
		int	flag	= 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			System.out.println(flag + "返回:" + responseInfo.result);
			if (flag == 1) {
				new Gson();
			}
			// Runs for every flag, so the dialog opened in onCreate is closed after any successful
			// reply.
			CU_T.getInstance().closeProgressDialog();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			System.out.println(flag + "返回:" + msg);
			// The user sees a fixed message; the library's msg text only goes to the log above.
			Toast.makeText(getApplicationContext(), "网络连接失败...",
					Toast.LENGTH_SHORT)
					.show();
			CU_T.getInstance().closeProgressDialog();
		}
	}

}
