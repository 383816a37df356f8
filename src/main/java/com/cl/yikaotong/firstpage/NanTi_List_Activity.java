/*
 * Shows a two-page list of hard-question groups, the first page fed from the response's
 * ChapterList and the second from its SystemList, and opens a practice screen for a tapped row.
 * onCreate builds the title bar and the pager, then getData posts a JSON request whose callBack
 * copies ChapterList and SystemList into data_page1 and data_page2, updates the isvip permission
 * flag and installs a Page1Adapter on each page's ListView. A swipe refresh clears both lists and
 * requests again. Tab taps and page swipes keep the red tab title and the half-width indicator
 * line in step with the current page.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetConundrumCharpterList;
import com.cl.yikaotong.callback.bean.ConundrumSummary;
import com.cl.yikaotong.callback.bean.zangjie_Bean;
import com.cl.yikaotong.config.Config;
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

public class NanTi_List_Activity extends Activity implements SwipeRefreshLayout.OnRefreshListener{
	/**
	 * Starts true and is overwritten by every successful chapter-list response; the row click
	 * listeners read it at click time, so the latest response decides access.
	 */
	private boolean isvip=true;
	
	private Activity activity;
	private SwipeRefreshLayout refresh_layout = null;
	private HttpUtils httpUtils = new HttpUtils();
	private ViewPager viewPager;
	private ViewPageAdapter viewPageAdapter;
	/**
	 * Written only by onPageScrollStateChanged and read by onPageScrolled to decide whether the
	 * indicator follows the drag on page 1.
	 */
	private boolean scrolling;// true表示页面正在滑动
	private View page1, page2, page3;
	private ListView page1_listview, page2_listview;
	private TextView tv_title,tv_title1, tv_title2,tv_title3;
	private ImageView steta_line;
	private int screen_width, left1, left2;
	/**
	 * Both lists are filled by onSuccess and emptied by onRefresh; the adapters hold these same
	 * references, so clearing them and notifying empties the visible rows.
	 */
	private ArrayList<zangjie_Bean> data_page1 = new ArrayList<zangjie_Bean>();// 章节
	private ArrayList<zangjie_Bean> data_page2 = new ArrayList<zangjie_Bean>();// 系统

	private List<View> viewList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.viewpager_two);
		// initView must run before getData, because getData stops the refresh spinner when there
		// is no network, and initViewPager must run first so the callback finds both ListViews.
		initView();
		initViewPager();
		getData();
	}

	private void initView() {
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2, Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);

		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("难题列表");
	}

	private void initViewPager() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		screen_width = mDisplayMetrics.widthPixels;
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);

		tv_title1.setTextColor(Color.RED);
		tv_title1.setOnClickListener(pageListener);
		tv_title2.setOnClickListener(pageListener);
		
		steta_line = (ImageView) findViewById(R.id.state_line);
		// One indicator per tab: half the screen wide and 4 pixels high.
		steta_line.setLayoutParams(new RelativeLayout.LayoutParams(
				screen_width / 2, 4));
		left1 = screen_width / 2;
		left2 = screen_width * 1 / 2;
		viewList = new ArrayList<View>();
		viewList.add(getviewPage1());
		viewList.add(getviewPage2());
		// 实例化ViewPager和ViewPageAdapter。
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPageAdapter = new ViewPageAdapter(viewList);
		viewPager.setAdapter(viewPageAdapter);
		// Returning false leaves every touch unconsumed, so the ViewPager still handles swipes
		// itself.
		viewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// arg0为选中的页码
			@Override
			public void onPageSelected(int arg0) {
				try {
					// Page 0 puts the indicator at x 0 and page 1 at half the width; on a
					// 1080-pixel screen page 1 gives x 540.
					if (arg0 == 0) {

						// 兼容低版本手机
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
							steta_line.setX(0);
						} else {
							steta_line.setVisibility(View.INVISIBLE);
						}
						tv_title1.setTextColor(Color.RED);
						tv_title2.setTextColor(Color.BLACK);
					} else if (arg0 == 1) {
						// 低版本手机不支持setX()
						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
							steta_line.setX(screen_width / 2);
						}
						tv_title1.setTextColor(Color.BLACK);
						tv_title2.setTextColor(Color.RED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("滑动报错", "手机版本过低不支持setX()滑动");
				}
			}

			// arg0为当前页码，arg2为偏移的像素，指示线随滑动沿x轴移动
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// The page's pixel offset is halved to map a full-width swipe onto the half-width
				// track, so dragging halfway on a 1080-pixel screen (offset 540) gives x 270; on
				// page 1 it moves only while a scroll is in progress.
				if (arg0 == 0) {
					steta_line.setX(arg2 / 2);
				} else if (arg0 == 1) {
					if (scrolling) {
						steta_line.setX(screen_width / 2 + (arg2 / 2));
					}
				}
			}

			// 状态0表示空闲，非0表示正在滑动
			@Override
			public void onPageScrollStateChanged(int arg0) {
				// State 0 means idle; every other state marks the pager as scrolling.
				if (arg0 != 0) {
					scrolling = true;
				} else {
					scrolling = false;
				}
			}
		});
	}

	/**
	 * The page view and its ListView are kept in fields so the request callback can attach its
	 * adapter later.
	 */
	private View getviewPage1() {
		page1 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page1, null);
		page1_listview = (ListView) page1.findViewById(R.id.page1_listview);

		return page1;
	}

	private View getviewPage2() {
		page2 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page2, null);
		page2_listview = (ListView) page2.findViewById(R.id.page2_listview);

		return page2;
	}

	/**
	 * Only changes the page; onPageSelected then recolors the titles and moves the indicator.
	 */
	View.OnClickListener pageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_title1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.tv_title2:
				viewPager.setCurrentItem(1);
				break;
			}
		}
	};
	
	private void getData(){
		boolean network = CU_T.getInstance().isNetworkOK(this);
		// Without a network no request is sent; the toast is shown and the spinner is stopped so a
		// pull-to-refresh does not hang.
		if (!network) {
			CU_T.getInstance().showToast(this,"当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		}else{
			String url = U.WEB_URL+"Question/GetConundrumCharpterList";
			/**
			 * 按参数传值
			 */
			AppUserT callVal=new AppUserT();
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson=new Gson();
			String str=gson.toJson(callVal);
			try {
				// If the encoding is rejected the body stays unset and the request is still sent.
				params.setBodyEntity(new StringEntity(str,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 selects the chapter-list branch in onSuccess; any other flag only closes the
			// dialog and stops the spinner.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new callBack(1));
		}
	}
	

	private class callBack extends RequestCallBack<String>{
		int flag=0;
		public callBack(int flag){
			this.flag=flag;
		}
		@Override
		public void onStart() {
			// The dialog opened here is closed by both onSuccess and onFailure.
			CU_T.getInstance().openProgressDialog(NanTi_List_Activity.this,null,"正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			System.out.println(responseInfo.result);
			// The dialog and spinner are closed before parsing, so they close even when parsing fails.
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			
			if(flag==1){
				try{
					Gson gson=new Gson();
					Back_GetConundrumCharpterList backdata = gson.fromJson(responseInfo.result, Back_GetConundrumCharpterList.class);
					// When parsing yields null, neither branch runs, so no message is shown.
					if(backdata!=null&&backdata.ReturnStatus){
						ConundrumSummary conundrumSummary = backdata.ConundrumSummary;
						// A zero total only shows a toast; parsing still continues and fills the
						// lists with whatever ChapterList and SystemList hold.
						if (conundrumSummary.TotalCount==0) {
							CU_T.getInstance().showToast(activity,"无难题数据");
						}
						// A missing ConundrumSummary, Authority, ChapterList or SystemList throws
						// a NullPointerException, which the catch below turns into a parse-error
						// toast.
						isvip=backdata.Authority.WhetherHaveAuthority;//是否有使用权限（根据会员等级判断）
						
						// Rows are appended, not replaced; onRefresh empties the lists beforehand
						// so a refresh does not duplicate them. Only QuestionCount, ID and Name
						// are copied.
						ArrayList<zangjie_Bean> list1 = conundrumSummary.ChapterList;
						for (int i = 0; i < list1.size(); i++) {
							zangjie_Bean info = new zangjie_Bean();
							info.setQuestionCount(list1.get(i).getQuestionCount());
							info.setID(list1.get(i).getID());
							info.setName(list1.get(i).getName());
							data_page1.add(info);
						}
						ArrayList<zangjie_Bean> list2 = conundrumSummary.SystemList;
						for (int i = 0; i < list2.size(); i++) {
							zangjie_Bean info = new zangjie_Bean();
							info.setQuestionCount(list2.get(i).getQuestionCount());
							info.setID(list2.get(i).getID());
							info.setName(list2.get(i).getName());
							data_page2.add(info);
						}
						
						
						// New adapters are built on each success; flag 1 marks the chapter page
						// and flag 2 the system page, which picks the practice screen's title.
						activity.runOnUiThread(new Runnable(){
							@Override
							public void run() {
								refresh_layout.setRefreshing(false);
								Page1Adapter page1Adapter = new Page1Adapter(activity,data_page1, 1);
								page1_listview.setAdapter(page1Adapter);
								Page1Adapter page2Adapter = new Page1Adapter(activity,data_page2, 2);
								page2_listview.setAdapter(page2Adapter);
							}
						});
					}else if(backdata!=null&&!backdata.ReturnStatus){
						// A false ReturnStatus shows the server's ReturnMsg and leaves both lists
						// as they were.
						CU_T.getInstance().showToast(getApplicationContext(),backdata.ReturnMsg);
					}
				}catch(Exception e){
					e.printStackTrace();
					CU_T.getInstance().showToast(activity,"数据解析出错");
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag+"返回:"+msg);
			// Concatenating "" turns a null message into the text "null".
			Toast.makeText(getApplicationContext(), msg+"", Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onRefresh() {
		// Clearing before the request stops the next response from adding rows on top of the old
		// ones.
		data_page1.clear();
		data_page2.clear();
		// Both adapters are set together in one runnable, so checking page 1's adapter covers page
		// 2 as well.
		if (page1_listview.getAdapter() != null) {
			((BaseAdapter) page1_listview.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) page2_listview.getAdapter()).notifyDataSetChanged();
		}
		getData();
	}

	/**
	 * Serves both pages; flag only chooses the title passed to the practice screen.
	 */
	private class Page1Adapter extends BaseAdapter {

		private Context context;
		private ArrayList<zangjie_Bean> datas;
		private LayoutInflater layoutInflater;
		private int flag = 0;

		public Page1Adapter(Context context, ArrayList<zangjie_Bean> data,
				int flag) {
			this.context = context;
			this.datas = data;
			this.layoutInflater = LayoutInflater.from(context);
			this.flag = flag;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parentGroup) {
			ViewHolder viewHolder;
			// The row's views are found once and cached in its tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.zangjie_list_item, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final String name = datas.get(position).getName();
			final int count = datas.get(position).getQuestionCount();
			final String ID = datas.get(position).getID();
			viewHolder.name.setText(name);
			// A count of 5 is shown as "[错5题]".
			viewHolder.count.setText("[错"+count+"题]");

			// The listener is set again on every bind so a recycled row uses the current
			// position's name, count and ID.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("点击了一行");
					
					if (!isvip) {
						CU_T.getInstance().showToast(activity,"当前用户不是相应等级的会员，没有权限。");
						return;
					}
					
					// Only rows with at least one question open ZuoTi_Activity, passing intentFlag
					// "nanti", the row ID, a title and the count as allCount.
					if(count>0){
						Intent intent = new Intent(NanTi_List_Activity.this,ZuoTi_Activity.class);
						Bundle bundle = new Bundle();
						bundle.putString("intentFlag", "nanti");
						bundle.putString("ID", ID);
						// A flag other than 1 or 2 leaves titleName out of the extras.
						if(flag==1){
							bundle.putString("titleName", "难题练习-章节");
						}else if(flag==2){
							bundle.putString("titleName", "难题练习-系统");
						}
						bundle.putInt("allCount", count);
						intent.putExtras(bundle);
						startActivity(intent);
					}else{
						CU_T.getInstance().showToast(activity,"该章节无习题");
					}
				}
			});

			return convertView;
		}

		public class ViewHolder {
			public TextView count, name;
		}
	}

}
