/*
 * Launches KeCheng_Activity with the "title" extra "药师课程" and calls finish() straight away, so
 * back from the course screen skips this one.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 药师课程
 */
public class KeCheng_yaoshi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Intent intent = new Intent(KeCheng_yaoshi.this,KeCheng_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "药师课程");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}
