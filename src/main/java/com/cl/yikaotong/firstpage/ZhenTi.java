/*
 * Shows a past-exam screen whose back arrow closes it and whose practice-list row opens
 * ZhenTi_Lianxi. The title is set in code after setContentView, so it replaces any title text in
 * the layout.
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

public class ZhenTi extends Activity {
	private TextView tv_title;
	private LinearLayout liner_lianxi_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhenti);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ZhenTi.this.finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("历届真题");
		liner_lianxi_list = (LinearLayout) findViewById(R.id.liner_lianxi_list);
		liner_lianxi_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// No extras are passed; ZhenTi_Lianxi reads nothing from its intent and only shows
				// its layout.
				Intent intent = new Intent(ZhenTi.this, ZhenTi_Lianxi.class);
				startActivity(intent);
			}
		});
	}
}
