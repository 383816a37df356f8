/*
 * Query screen under the tools section: it sets the title and lets the back arrow close the
 * screen; no other view on the page gets a click listener here.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cl.yikaotong.R;

/**
 * 
 * @Description: 工具里的查询页面
 */
public class QueryThirdActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f5_query_third_activity);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("查询");
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled; any other id falls through to default.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

}
