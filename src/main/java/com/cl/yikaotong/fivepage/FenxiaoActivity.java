package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.os.Bundle;

import com.cl.yikaotong.R;

/**
 * 我的分销
 */
public class FenxiaoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f5_fenxiao);
	}
}
