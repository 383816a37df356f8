/*
 * Shows a screen titled 视频观看 whose back arrow closes it and whose video image opens
 * VideoPlay_Activity with a plain intent that carries no extras.
 */
package com.cl.yikaotong.secondpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.video.VideoPlay_Activity;

public class Video_Look extends Activity {
	private TextView tv_title;
	private ImageView img_video;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_look);
		
		init();
	}
	

	/**
	 * Wires the views of video_look. It must run after setContentView, because findViewById only
	 * searches the layout that has already been set.
	 */
	private void init() {
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Video_Look.this.finish();
			}
		});
		tv_title=(TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("视频观看");
		
		img_video=(ImageView) findViewById(R.id.img_video);
		img_video.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent=new Intent(Video_Look.this,VideoPlay_Activity.class);
				Video_Look.this.startActivity(intent);
			}
		});
	}
}
