package com.cl.yikaotong.video;

import android.app.Activity;
import android.os.Bundle;

import com.cl.yikaotong.R;

/**
 * 视频播放
 */
public class VideoPlay_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
	}
}
