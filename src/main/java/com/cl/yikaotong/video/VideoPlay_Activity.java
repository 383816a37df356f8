/*
 * Plays the video in the videoUrl extra with standard playback controls, then posts the QiNiuKey
 * extra to the server to record the play. Without a URL the screen stays empty and nothing is
 * recorded. Both callbacks of the record request are empty, so its outcome never reaches the user.
 */
package com.cl.yikaotong.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.requst_SavePlayVideoRecord;
import com.cl.yikaotong.constant.U;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 视频播放: plays "videoUrl" and records the play of "QiNiuKey" (Video/SavePlayVideoRecord).
 */
public class VideoPlay_Activity extends Activity {
	private HttpUtils httpUtils = new HttpUtils();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_play);
		String videoUrl = getIntent().getStringExtra("videoUrl");
		VideoView mSurfaceView = (VideoView) findViewById(R.id.mSurfaceView);
		mSurfaceView.setMediaController(new MediaController(this));
		if (videoUrl == null) { // Video_Look 不传视频
			return;
		}
		// Playback starts as soon as the path is set, and the record is sent at the same time
		// rather than when playback ends.
		mSurfaceView.setVideoPath(videoUrl);
		mSurfaceView.start();

		// 记录播放
		requst_SavePlayVideoRecord callVal = new requst_SavePlayVideoRecord();
		// A missing QiNiuKey extra leaves VideoKey null, and Gson by default leaves null fields
		// out of the body.
		callVal.VideoKey = getIntent().getStringExtra("QiNiuKey");
		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(new Gson().toJson(callVal), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, U.WEB_URL + "Video/SavePlayVideoRecord", params, new RequestCallBack<String>() {
			public void onSuccess(ResponseInfo<String> responseInfo) {
			}

			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
