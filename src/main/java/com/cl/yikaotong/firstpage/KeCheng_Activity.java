/*
 * Shows a titled screen with two swipeable tabs, "网络教学" and "面授", each page holding a list, plus a
 * red tab label and an underline cursor that track the current page. onCreate reads the "title"
 * extra, wires the back arrow and header, builds the pager, then posts a JSON request for the
 * introduction item list. The tab labels, the pager listener and the tab click listener all share
 * the cursor view and the measured screen width, so initViewPager must run before any page event
 * arrives. The request callback shows a progress dialog while it runs and reports empty,
 * unparsable or failed replies with a toast.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.adpter.ViewPageAdapter;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.zangjie_Bean;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 医师 ，药师，护士，VIP专项课程
 */
public class KeCheng_Activity extends Activity
{

	private TextView tv_title;
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView tv_title3;
	private ImageView steta_line;// 下方游标
	private int screen_width;// 屏幕宽度
	/**
	 * left1 is the cursor x when page 1 is selected, half the screen width; left2 is computed to
	 * the same value.
	 */
	private int left1;// 游标可移动距离
	private int left2;
	private boolean inScrolling;// 页面是否在滑动中

	/**
	 * A single client per activity; getData sends its POST through it.
	 */
	private HttpUtils httpUtils = new HttpUtils();

	private ViewPager viewPager;
	private ViewPageAdapter viewPageAdapter;

	// 数据源
	private ArrayList<zangjie_Bean> data_page1 = new ArrayList<zangjie_Bean>();
	private ArrayList<zangjie_Bean> data_page2 = new ArrayList<zangjie_Bean>();

	private View page1;
	private View page2;
	private View page3;

	private ListView page1_listview;
	private ListView page2_listview;

	private List<View> viewList = null;
	/**
	 * Filled from the "title" intent extra in onCreate before initView puts it in the header; null
	 * when the launcher set no such extra.
	 */
	String title = "";
	/**
	 * Lets the inner callback and adapter pass this activity as the Context for toasts.
	 */
	private Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		 // Assigned first so callbacks created later in this method can already use it.
		 activity=this;
		setContentView(R.layout.viewpager_two);

		tv_title = (TextView) findViewById(R.id.tv_top_title);

		title = this.getIntent().getStringExtra("title");

		initView();

		initViewPager();
		// Sent only after the pager exists; its callback opens a progress dialog on this activity.
		getData();
	}

	/**
	 * Binds the back arrow to finish() and shows the title read in onCreate.
	 */
	private void initView()
	{
		// 返回 事件
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				KeCheng_Activity.this.finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText(title);

	}

	private void initViewPager()
	{
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Every cursor size and position below derives from this pixel width.
		screen_width = mDisplayMetrics.widthPixels; // 获取屏幕宽度

		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title1.setText("网络教学");
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title2.setText("面授");

		tv_title1.setTextColor(Color.RED); // 默认第一个页面字体红色

		tv_title1.setOnClickListener(pageListener);
		tv_title2.setOnClickListener(pageListener);

		steta_line = (ImageView) findViewById(R.id.state_line);
		// The cursor spans one tab, half the screen wide and 4 pixels tall; on a 1080-pixel screen
		// it is 540 wide.
		steta_line.setLayoutParams(new RelativeLayout.LayoutParams(
				screen_width / 2, 4));

		left1 = screen_width / 2;
		left2 = (1 * screen_width / 2);

		viewList = new ArrayList<View>(); // 页面集合

		// Add order fixes page indices: page 1 is index 0 and page 2 is index 1, matching the
		// cases in pageListener and onPageSelected.
		viewList.add(getviewPage1());
		viewList.add(getviewPage2());

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPageAdapter = new ViewPageAdapter(viewList);

		viewPager.setAdapter(viewPageAdapter);

		// Returning false leaves every touch unconsumed, so the pager still handles swipes.
		viewPager.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return false;
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			// Snaps the cursor to the chosen tab and turns that tab red and the other black; any
			// exception is caught and logged.
			@Override
			public void onPageSelected(int position)
			{

				try
				{
					if (position == 0)
					{

						// setX is called only when the SDK level is above HONEYCOMB; otherwise the
						// cursor is hidden while page 0 is shown.
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
							steta_line.setX(0);
						else
							steta_line.setVisibility(View.INVISIBLE);

						tv_title1.setTextColor(Color.RED);
						tv_title2.setTextColor(Color.BLACK);
					} else if (position == 1)
					{
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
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

			// arg0 is the leftmost visible page and arg2 its pixel offset; the cursor moves half
			// the swipe distance because one tab is half a page wide.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
				if (arg0 == 0)
				{
					// With width 1080 and offset 540 the cursor sits at x 270; integer division
					// drops odd pixels, so offset 541 also gives 270.
					steta_line.setX(arg2 / 2);
				} else if (arg0 == 1)
				{

					// From page 1 the cursor starts at half the width and follows the offset only
					// while inScrolling says a scroll is in progress.
					if (inScrolling)
					{
						// With width 1080 and offset 200 the cursor goes to 540 + 100 = 640.
						steta_line.setX((screen_width) / 2 + (arg2 / 2));
					}
				}

			}

			// State 0 is idle; dragging and settling both set inScrolling, which onPageScrolled
			// reads.
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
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

	/**
	 * Inflated with the application context and no parent, the pager attaches it; the list
	 * reference is kept in page1_listview.
	 */
	private View getviewPage1()// 版块1
	{
		page1 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page1, null);

		page1_listview = (ListView) page1.findViewById(R.id.page1_listview);

		return page1;
	}

	private View getviewPage2()// 版块2
	{
		page2 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page2, null);

		page2_listview = (ListView) page2.findViewById(R.id.page2_listview);

		return page2;
	}

	/**
	 * Jumping the pager here fires onPageSelected, which recolors the labels and moves the cursor.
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

	/**
	 * 请求服务器
	 */
	private void getData()
	{
		// The body is a freshly built AppUserT serialized by Gson and sent as UTF-8 JSON.
		String url = U.WEB_URL + "BaseData/GetIntroductionItemList";
		AppUserT callVal = new AppUserT();
		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		String str = gson.toJson(callVal);
		try
		{
			// If UTF-8 were unsupported, the exception is printed and the request goes out without
			// this body.
			params.setBodyEntity(new StringEntity(str, "UTF-8"));
		} catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
		}
		// Flag 1 selects the parsing branch in onSuccess.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));

	}

	/**
	 * Adapts a zangjie_Bean list; each row shows the name and "[错N题]", and tapping opens practice
	 * only when the count is positive.
	 */
	private class Page1Adapter extends BaseAdapter
	{
		private Context context;
		private ArrayList<zangjie_Bean> datas;
		private LayoutInflater layoutInflater;

		public Page1Adapter(Context context, ArrayList<zangjie_Bean> data)
		{
			this.context = context;
			this.datas = data;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount()
		{
			return datas.size();
		}

		@Override
		public Object getItem(int i)
		{
			return datas.get(i);
		}

		@Override
		public long getItemId(int i)
		{

			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewgroup)
		{
			ViewHolder viewholder;
			// Rows are recycled: a fresh view stores its ViewHolder in the tag, a reused view
			// reads it back.
			if (view == null)
			{
				viewholder = new ViewHolder();
				view = layoutInflater.inflate(R.layout.zangjie_list_item, null);

				viewholder.name = (TextView) view.findViewById(R.id.tv_name);
				viewholder.count = (TextView) view.findViewById(R.id.tv_count);
				view.setTag(viewholder);
			} else
			{
				viewholder = (ViewHolder) view.getTag();
			}
			String name = datas.get(position).getName();
			// Final so the row's click listener can capture count and ID.
			final int count = datas.get(position).getQuestionCount();
			final String ID = datas.get(position).getID();
			viewholder.name.setText(name);
			viewholder.count.setText("[错" + count + "题]");
			// 单行。点击事件。
			view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View arg0)
				{
					System.out.println("点击了一行");

					// With count 3 this starts ZuoTi_Activity with intentFlag "nanti", the row ID,
					// titleName "难题练习" and allCount 3; count 0 shows "该章节无习题" instead.
					if (count > 0)
					{
						Intent intent = new Intent(KeCheng_Activity.this,
								ZuoTi_Activity.class);
						Bundle bundle = new Bundle();
						bundle.putString("intentFlag", "nanti");
						bundle.putString("ID", ID);
						bundle.putString("titleName", "难题练习");
						bundle.putInt("allCount", count);
						intent.putExtras(bundle);
						KeCheng_Activity.this.startActivity(intent);
					} else
					{
						CU_T.getInstance().showToast(activity, "该章节无习题");
					}

				}
			});

			return view;
		}

		public class ViewHolder
		{
			public TextView name;
			public TextView count;

		}

	}

	/**
	 * 服务器接口反馈
	 *
	 */
	private class callBack extends RequestCallBack<String>
	{
		/**
		 * Set at construction to tell onSuccess which request this reply belongs to.
		 */
		int flag = 0;// 标识是哪个接口的返回

		public callBack(int flag)
		{
			this.flag = flag;
		}

		@Override
		public void onStart()
		{
			// Closed again in both onSuccess and onFailure, whichever ends the request.
			CU_T.getInstance().openProgressDialog(KeCheng_Activity.this, null,
					"正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			System.out.println(responseInfo.result);
			CU_T.getInstance().closeProgressDialog();

			// Only flag 1 is parsed; other flags only print the body and close the dialog.
			if (flag == 1)
			{
				try
				{
					Gson gson = new Gson();
					All_resultData backdata = gson.fromJson(responseInfo.result,
							All_resultData.class);

					// An empty body makes Gson return null, so this access throws and the catch
					// reports "数据解析出错"; malformed JSON ends there too.
					if (backdata.ReturnMsg == null)
					{
						CU_T.getInstance().showToast(activity,
								"服务器无数据返回！");
					}
				} catch (Exception e)
				{
					e.printStackTrace();
					CU_T.getInstance().showToast(activity,
							"数据解析出错");

				}

			}

		}

		@Override
		public void onFailure(HttpException error, String msg)
		{
			// "" + msg turns a null message into the text "null" for the toast.
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(KeCheng_Activity.this.getApplicationContext(),
					"" + msg, Toast.LENGTH_SHORT).show();
		}

	}
}
