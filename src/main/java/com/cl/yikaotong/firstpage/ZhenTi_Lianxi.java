/*
 * Drives a past-exam practice screen: a details button reveals the answer panel, the submit row
 * opens DaAn_Count and the answer-sheet row opens DaTiKa. The back arrow does not close the screen
 * directly but asks through a three-button BackDialog.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.tools.BackDialog;

public class ZhenTi_Lianxi extends Activity {
	private LinearLayout liner_daAn, liner_dati_submit, datika;
	private TextView btn_xiangqing;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhentilianxi);
		initView();
	}

	/**
	 * The first two buttons both dismiss and finish, and the second also shows a saved toast. The
	 * third only dismisses, so the user stays on the page. Dismissing first closes the dialog
	 * before its activity finishes.
	 */
	private void dialog() {
		final BackDialog dialog = new BackDialog(this);
		dialog.btn_1_Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ZhenTi_Lianxi.this.finish();
			}
		});
		dialog.btn_2_Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
				ZhenTi_Lianxi.this.finish();
			}
		});
		dialog.btn_3_Listener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog();
			}
		});
		liner_daAn = (LinearLayout) findViewById(R.id.liner_daAn);
		btn_xiangqing = (TextView) findViewById(R.id.btn_xiangqing);
		btn_xiangqing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The answer panel is only ever shown here; nothing in this class hides it again.
				liner_daAn.setVisibility(View.VISIBLE);
			}
		});
		liner_dati_submit = (LinearLayout) findViewById(R.id.liner_dati_submit);
		liner_dati_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The submit and answer-sheet screens get no extras, so no answers pass to them
				// from this page.
				Intent intent = new Intent(ZhenTi_Lianxi.this, DaAn_Count.class);
				startActivity(intent);
			}
		});
		datika = (LinearLayout) findViewById(R.id.datika);
		datika.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhenTi_Lianxi.this, DaTiKa.class);
				startActivity(intent);
			}
		});
	}
}
