/*
 * Activity that shows a web page in an LJWebView, with the address and heading taken from the
 * intentUrl and title extras of its launching intent. The back icon finishes it, links clicked in
 * the page load in the same view, and the view is destroyed along with the activity.
 */
package com.cl.yikaotong.threepage;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.view.LJWebView;

public class WebRrl_Activity extends Activity {

	private LJWebView mLJWebView = null;
	private String url = "";
	private String topName="";
	private TextView titleName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		url = getIntent().getStringExtra("intentUrl");
		topName = getIntent().getStringExtra("title");
		Log.d("URL:", url);
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		titleName = (TextView) this.findViewById(R.id.tv_top_title);
		titleName.setText(topName);
		mLJWebView = (LJWebView) findViewById(R.id.web);
		mLJWebView.setProgressStyle(LJWebView.Horizontal);
		mLJWebView.setBarHeight(8);
		mLJWebView.setClickable(true);
		mLJWebView.setLayoutAlgorithm();
		mLJWebView.setSupportZoom(true);
		mLJWebView.setJavaScriptEnabled(true);
		// Caching is off, so each visit fetches the page again from the network.
		mLJWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mLJWebView.setWebViewClient(new WebViewClient() { // 防止点击新网页时调用系统浏览器
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						System.out.println("跳的URL ="+url);
						// Loading the URL here and returning true keeps the navigation inside this
						// view.
						view.loadUrl(url);
						return true;
					}
				});
		mLJWebView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroy runs after super.onDestroy and releases the web view once the activity is
		// finishing.
		mLJWebView.destroy();
	}
}
