/*
 * Shows an exam-type screen whose back arrow closes it and whose practice-list row opens
 * ZuoTi_Activity. initView must run after setContentView, because every view lookup reads the
 * inflated layout.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cl.yikaotong.R;

public class YaTiMiJuan extends Activity {
	private TextView tv_title;
	private LinearLayout liner_lianxi_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yatimijuan);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				YaTiMiJuan.this.finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("选择考试类型");
		liner_lianxi_list = (LinearLayout) findViewById(R.id.liner_lianxi_list);
		liner_lianxi_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No bundle is attached, so ZuoTi_Activity gets no intentFlag or ID from here,
				// unlike the chapter list, which passes both.
				Intent intent = new Intent(YaTiMiJuan.this, ZuoTi_Activity.class);
				startActivity(intent);
			}
		});
	}
}
