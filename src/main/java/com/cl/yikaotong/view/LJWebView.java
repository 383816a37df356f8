/*
 * WebView with an optional progress bar at the top: setProgressStyle adds the bar, and the chrome
 * client set in the constructor drives it, hiding it at 100 and showing it below that. Until
 * setProgressStyle runs, progress updates are ignored.
 */
package com.cl.yikaotong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的 WebView，进度条在页面顶部，加载完成后隐藏
 */
public class LJWebView extends WebView {

	public static final int Horizontal = 0;

	private ProgressBar progressBar;
	private int barHeight = 8;

	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Setting another WebChromeClient later replaces this one and stops the bar from updating.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (progressBar != null) {
					progressBar.setProgress(newProgress);
					progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Set barHeight first: the bar is sized from it when added, though setBarHeight also resizes a
	 * bar that already exists.
	 */
	public void setProgressStyle(int style) {
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// AbsoluteLayout params pin the bar at x 0, y 0 inside the WebView, at full width.
		addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, 0, 0));
	}

	public void setBarHeight(int height) {
		barHeight = height;
		if (progressBar != null) {
			progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
		}
	}

	public void setLayoutAlgorithm() {
		getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	}

	public void setSupportZoom(boolean support) {
		getSettings().setSupportZoom(support);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		getSettings().setJavaScriptEnabled(enabled);
	}

	public void setCacheMode(int mode) {
		getSettings().setCacheMode(mode);
	}
}
