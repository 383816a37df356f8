/*
 * Two-button prompt whose text view and buttons are handed back as plain Views, so callers cast
 * them to change text; neither button closes the dialog unless its listener does.
 */
package com.cl.yikaotong.tools;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cl.yikaotong.R;

/**
 * 两个按钮的提示框：内容文字和两个按钮可由调用者修改
 */
public class MyDialog_TwoBtn extends Dialog {

	public MyDialog_TwoBtn(Activity activity) {
		super(activity);
		setContentView(R.layout.my_dialog_twobtn);
	}

	public View getContentTextView() {
		return findViewById(R.id.tv_content);
	}

	public View getBtn1() {
		return findViewById(R.id.btn_1);
	}

	public View getBtn2() {
		return findViewById(R.id.btn_2);
	}

	public void btn_1_Listener(View.OnClickListener listener) {
		getBtn1().setOnClickListener(listener);
	}

	public void btn_2_Listener(View.OnClickListener listener) {
		getBtn2().setOnClickListener(listener);
	}
}
