/*
 * Shows a titled two-tab pager with an underline cursor and red active label, using the
 * viewpager_kecheng_2page layout and tab texts taken from that layout. It works like
 * KeCheng_Activity but sends no request and looks up no lists in its pages. onCreate wires the
 * back arrow and title first, then initViewPager measures the screen and builds the pages and
 * listeners, which share the cursor view and screen width.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.adpter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class KeCheng_Activity_old extends Activity
{

	private TextView tv_title;
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView tv_title3;
	private ImageView steta_line;// 下方游标
	private int screen_width;// 屏幕宽度
	private int left1;// 游标可移动距离
	private int left2;
	private boolean inScrolling;// 页面是否在滑动中

	private ViewPager viewPager;
	private ViewPageAdapter viewPageAdapter;
	private View page1;
	private View page2;
	private View page3;

	private List<View> viewList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewpager_kecheng_2page);

		init();

		initViewPager();
	}

	/**
	 * Binds the back arrow to finish() and shows the "title" extra in the header.
	 */
	private void init()
	{
		// 返回 事件
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				KeCheng_Activity_old.this.finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		String title = this.getIntent().getStringExtra("title");
		tv_title.setText(title);

	}

	private void initViewPager()
	{
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screen_width = mDisplayMetrics.widthPixels; // 获取屏幕宽度

        tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);

		tv_title1.setTextColor(Color.RED); // 默认第一个页面字体红色

		tv_title1.setOnClickListener(pageListener);
		tv_title2.setOnClickListener(pageListener);

		steta_line = (ImageView) findViewById(R.id.state_line);
		// The cursor is half the screen wide and 4 pixels tall, one tab's width.
		steta_line.setLayoutParams(new RelativeLayout.LayoutParams(
				screen_width / 2, 4));

		// Cursor x for page 1, half the screen width; left2 holds the same value.
		left1 = screen_width / 2;
		left2 = (1 * screen_width / 2);

		viewList = new ArrayList<View>(); // 页面集合

		// Add order makes page 1 index 0 and page 2 index 1, as pageListener expects.
		viewList.add(getviewPage1());
		viewList.add(getviewPage2());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPageAdapter = new ViewPageAdapter(viewList);

		viewPager.setAdapter(viewPageAdapter);

		viewPager.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Touches are never consumed, so swiping still reaches the pager.
				return false;
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{

				try
				{
					if (position == 0)
					{
						
						
						// setX runs only above HONEYCOMB; otherwise the cursor is hidden on page
						// 0.
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB)
							steta_line.setX(0);
						else
							steta_line.setVisibility(View.INVISIBLE);

						tv_title1.setTextColor(Color.RED);
						tv_title2.setTextColor(Color.BLACK);
					} else if (position == 1)
					{
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB)
							steta_line.setX(left1);
						
						tv_title1.setTextColor(Color.BLACK);
						tv_title2.setTextColor(Color.RED);
					}

				} catch (Exception e)
				{
					e.printStackTrace();
					
					Log.i("滑动报错", "手机版本过低不支持setX()滑动");
				}

			}

			// The cursor moves half the page offset; with width 1080 and offset 400 on page 0 it
			// sits at 200.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				if (arg0 == 0)
				{
					steta_line.setX(arg2 / 2);
				} else if (arg0 == 1)
				{

					// On page 1 the cursor moves only while inScrolling marks a scroll in progress.
					if (inScrolling)
					{
						// With width 1080 and offset 300 the cursor goes to 540 + 150 = 690.
						steta_line.setX((screen_width) / 2 + (arg2  / 2));
					}
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
				// Any non-idle state, dragging or settling, marks a scroll in progress.
				if (arg0 != 0)
				{
					inScrolling = true;
				} else
				{
					inScrolling = false;
				}
			}
		});

	}

	private View getviewPage1()// 版块1
	{
		page1 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page1, null);

		return page1;
	}

	private View getviewPage2()// 版块2
	{
		page2 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page2, null);

		return page2;
	}

	/**
	 * Changing the page here triggers onPageSelected, which updates colors and cursor.
	 */
	View.OnClickListener pageListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.tv_title1:

				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_title2:
				viewPager.setCurrentItem(1);
				break;

			default:
				break;
			}

		}
	};

}
