/*
 * Starts KeCheng_Activity titled "高端课程" through the "title" extra, then finishes itself
 * immediately, leaving just the course screen on the back stack.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * VIP高端课程
 */
public class KeCheng_vip extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		Intent intent = new Intent(KeCheng_vip.this,KeCheng_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "高端课程");
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
}
