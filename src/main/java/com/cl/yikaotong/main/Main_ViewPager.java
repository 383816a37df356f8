/*
 * Shows the main__view_pager layout on creation and has no state or handlers of its own.
 */
package com.cl.yikaotong.main;

import android.app.Activity;
import android.os.Bundle;

import com.cl.yikaotong.R;

public class Main_ViewPager extends Activity {

	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main__view_pager);
	}
}
