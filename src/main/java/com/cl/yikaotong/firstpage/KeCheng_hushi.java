/*
 * Opens KeCheng_Activity with "护士课程" as its "title" extra and finishes at once, so only the course
 * screen stays on the back stack.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 护士课程
 */
public class KeCheng_hushi extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Intent intent = new Intent(KeCheng_hushi.this,KeCheng_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "护士课程");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}
