/*
 * Shows the tools screen with the add icon hidden; onClick handles both clickable views, with the
 * back icon finishing the activity and the lin_queryThird row opening QueryThirdActivity.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cl.yikaotong.R;

/**
 * 
 * @Title: MyToolActivity.java
 * @Description:我的工具页面
 */
public class MyToolActivity extends Activity implements View.OnClickListener {

	private ImageView iv_add;
	private ImageView iv_back;
	private LinearLayout lin_queryThird;
	private TextView tv_top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f5_tool);
		initView();
	}

	private void initView() {
		lin_queryThird = (LinearLayout) findViewById(R.id.lin_queryThird);
		lin_queryThird.setOnClickListener(this);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("工具");
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_add.setVisibility(View.INVISIBLE);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.lin_queryThird:
			// The application context only names the package for the component; the launch still
			// goes through this activity's startActivity, so the new screen joins the current
			// task.
			Intent intent = new Intent(getApplicationContext(),
					QueryThirdActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
