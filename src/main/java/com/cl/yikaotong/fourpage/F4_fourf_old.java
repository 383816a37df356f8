/*
 * Shows the tab with a fixed 课程咨询 title and a right-hand 咨询 button whose tap only shows a toast;
 * it loads no data. The inflated view is kept between onCreateView calls and detached from any
 * earlier parent before it is returned.
 */
package com.cl.yikaotong.fourpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;

public class F4_fourf_old extends Fragment implements View.OnClickListener
{

	private TextView tv_title,tv_right;
	private View view=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		if (view==null) 
		{
			view = inflater.inflate(R.layout.f4, container, false);
		}
		// Runs on every onCreateView, setting the title again and reattaching the button listener
		// on the reused view.
		initView();
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) 
		{
			parent.removeView(view);
		}
		return view;
	}	
	
	private void initView() 
	{
		view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
		tv_title=(TextView)view.findViewById(R.id.tv_top_title);
		tv_title.setText("课程咨询");
		tv_right=(TextView)view.findViewById(R.id.tv_right);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("咨询");
		tv_right.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Toast.makeText(getActivity(), "点击咨询！请等待咨询师与您练习", Toast.LENGTH_SHORT).show();
			}
		});
	}	

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		default:
			break;
		}
	}
}
