/*
 * Dialog with a text field and three buttons whose listeners callers attach; the dialog attaches
 * none itself, so a button without a listener does nothing and does not close it.
 */
package com.cl.yikaotong.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cl.yikaotong.R;

/**
 * 退出做题时的提示框：不保存、保存、取消
 */
public class BackDialog extends Dialog {

	public BackDialog(Context context) {
		super(context);
		setContentView(R.layout.back_dialog);
	}

	public View getEditText() {
		return findViewById(R.id.et_content);
	}

	public void btn_1_Listener(View.OnClickListener listener) {
		findViewById(R.id.btn_1).setOnClickListener(listener);
	}

	public void btn_2_Listener(View.OnClickListener listener) {
		findViewById(R.id.btn_2).setOnClickListener(listener);
	}

	public void btn_3_Listener(View.OnClickListener listener) {
		findViewById(R.id.btn_3).setOnClickListener(listener);
	}
}
