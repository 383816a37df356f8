/*
 * Distribution home screen: after inflating its layout it wires the back arrow and two rows to a
 * single click handler, which closes the screen or opens the achievement or tool screen. The
 * handler dispatches on view id.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cl.yikaotong.R;

/**
 * 
 * @Description: 我的分销页面：业绩明细、工具
 */
public class FenxiaoActivity extends Activity implements View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_top_title;
	private LinearLayout lin_myAchievement;
	private LinearLayout lin_myTool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f5_fenxiao);
		initView();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("我的分销");
		// 业绩明细
		lin_myAchievement = (LinearLayout) findViewById(R.id.lin_myAchievement);
		lin_myAchievement.setOnClickListener(this);
		// 工具
		lin_myTool = (LinearLayout) findViewById(R.id.lin_myTool);
		lin_myTool.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case fall to default and do nothing, so a new clickable view needs both a
		// listener in initView and a case here.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.lin_myAchievement:
			startActivity(new Intent(this, MyAchievementActivity.class));
			break;
		case R.id.lin_myTool:
			startActivity(new Intent(this, MyToolActivity.class));
			break;
		default:
			break;
		}
	}

}
