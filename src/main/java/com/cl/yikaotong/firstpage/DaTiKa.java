package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.os.Bundle;

import com.cl.yikaotong.R;

/**
 * 答题卡
 */
public class DaTiKa extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datika);
	}
}
