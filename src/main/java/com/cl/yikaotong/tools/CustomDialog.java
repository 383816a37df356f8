/*
 * Dialog for picking a practice count: four preset labels act as a single-choice group tracked in
 * clickFlag, and callers read the choice or the text field when their own OK listener runs.
 */
package com.cl.yikaotong.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cl.yikaotong.R;

/**
 * 随机练习出题数选择框：四个预设题数，或输入题数
 */
public class CustomDialog extends Dialog {

	private final TextView[] presets = new TextView[4];
	/** 0-未选预设，1~4-选中的预设 **/
	private int clickFlag = 0;

	public CustomDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_style);
		presets[0] = (TextView) findViewById(R.id.tv_1);
		presets[1] = (TextView) findViewById(R.id.tv_2);
		presets[2] = (TextView) findViewById(R.id.tv_3);
		presets[3] = (TextView) findViewById(R.id.tv_4);
		for (int i = 0; i < presets.length; i++) {
			// flag is i + 1 so that 0 can mean no preset; tapping the third label sets clickFlag
			// to 3 and turns it red while the other three turn black.
			final int flag = i + 1;
			presets[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					clickFlag = flag;
					for (int j = 0; j < presets.length; j++) {
						presets[j].setTextColor(j + 1 == flag ? Color.RED : Color.BLACK);
					}
				}
			});
		}
	}

	public View getEditText() {
		return findViewById(R.id.et_count);
	}

	public View getTextView1() {
		return presets[0];
	}

	public View getTextView2() {
		return presets[1];
	}

	public View getTextView3() {
		return presets[2];
	}

	public View getTextView4() {
		return presets[3];
	}

	/**
	 * Keeps the last preset tapped; typing in the text field does not reset it.
	 */
	public int getClickFlag() {
		return clickFlag;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		findViewById(R.id.btn_ok).setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		findViewById(R.id.btn_cancel).setOnClickListener(listener);
	}
}
