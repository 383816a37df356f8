package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.os.Bundle;

import com.cl.yikaotong.R;

/**
 * 查询
 */
public class QueryThirdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f5_query_third_activity);
	}
}
