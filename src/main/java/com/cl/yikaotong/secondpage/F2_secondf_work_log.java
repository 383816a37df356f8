/*
 * Shows the f2_secondf_work_log layout on creation; it holds no state and handles no input.
 */
package com.cl.yikaotong.secondpage;

import android.app.Activity;
import android.os.Bundle;

import com.cl.yikaotong.R;

public class F2_secondf_work_log extends Activity {

	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f2_secondf_work_log);
	}
}
