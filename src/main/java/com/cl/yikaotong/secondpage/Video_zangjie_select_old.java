/*
 * Shows a fixed chapter-selection layout and sets its title; no data is loaded. The back button
 * only finishes the activity and sets no result, unlike Video_zangjie_select, which returns
 * RESULT_CANCELED with empty extras.
 */
package com.cl.yikaotong.secondpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cl.yikaotong.R;

public class Video_zangjie_select_old extends Activity {
	
	private TextView tv_title;  
	private LinearLayout liner_lianxi_list;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_zangjie_select);
		
		initView();
	}


	private void initView() {
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Video_zangjie_select_old.this.finish();
			}
		});
		
		tv_title =(TextView) findViewById(R.id.tv_top_title);
		
		tv_title.setText("选择章");
		
		liner_lianxi_list =(LinearLayout) findViewById(R.id.liner_lianxi_list);
		
		liner_lianxi_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
	}

}
