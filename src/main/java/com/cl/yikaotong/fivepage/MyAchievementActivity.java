/*
 * Shows the performance-detail screen: onCreate inflates the layout and initView sets the header
 * title, hides the add icon and sends back-icon clicks to onClick, which finishes the activity.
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
 * @Description: 业绩明细页面
 */
public class MyAchievementActivity extends Activity implements View.OnClickListener {

	private ImageView iv_add;
	private ImageView iv_back;
	private TextView tv_top_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f5_my_achievement);
		initView();
	}

	private void initView() {
		iv_add = (ImageView) findViewById(R.id.iv_add);
		// INVISIBLE rather than GONE keeps the icon's space, so the rest of the header stays where
		// it is.
		iv_add.setVisibility(View.INVISIBLE);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("业绩明细");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

}
