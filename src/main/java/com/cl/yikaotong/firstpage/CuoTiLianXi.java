/*
 * Screen that lists wrong-answer counts in two swipeable tabs, with a red title and a sliding
 * underline marking the active tab. onCreate builds the views and the two-page ViewPager, then
 * posts an AppUserT as JSON to Question/GetWrongCharpterList. callBack copies entries from the
 * reply's ChapterList and SystemList into data_page1 and data_page2 and binds each list to a
 * Page1Adapter. Pull-to-refresh clears both lists and fetches again. Tapping a row with a nonzero
 * count opens ZuoTi_Activity for that item.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.cl.yikaotong.callback.bean.Back_GetWrongCharpterList;
import com.cl.yikaotong.callback.bean.WrongSummary;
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
import lesogo.api.net.http.client.HttpRequest.HttpMethod;

import org.apache.http.entity.StringEntity;

/**
 * The activity is its own refresh listener, so onRefresh below runs when the user pulls down on
 * refresh_layout.
 */
public class CuoTiLianXi extends Activity implements
OnRefreshListener {
	private Activity activity;
	private SwipeRefreshLayout refresh_layout = null;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * These are the backing lists of the two tabs. Adapters keep these same objects, so onRefresh
	 * clears them in place instead of creating new lists.
	 */
	private ArrayList<zangjie_Bean> data_page1 = new ArrayList<zangjie_Bean>();
	private ArrayList<zangjie_Bean> data_page2 = new ArrayList<zangjie_Bean>();
	private TextView tv_title;// 题目
	private List<View> viewList = null;// ViewPager中的页面
	private View page1,page2,page3;
	private ListView page1_listview,page2_listview;
	private TextView tv_title1,tv_title2,tv_title3;
	private ImageView steta_line;
	private int screen_width;
	private ViewPager viewPager;
	/**
	 * True while the pager is dragging or settling; onPageScrolled moves the underline for
	 * position 1 only while it is set.
	 */
	private boolean inScrolling;
	private int leftPos1;
	private int leftPos2;
	private ViewPageAdapter viewPageAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		setContentView(R.layout.viewpager_two);
		
		// Order matters here. getData's offline branch and the response handler use refresh_layout
		// and both list views, which initView and initViewPager assign.
		initView();
		initViewPager();
		getData();
	}

	private void initView() {

		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2,
				Config.color3, Config.color4);
		
		refresh_layout.setOnRefreshListener(this);
		
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title = (TextView)findViewById(R.id.tv_top_title);
		tv_title.setText("错题列表");
	}

	private void initViewPager(){
		DisplayMetrics mDisplayMetrics = new DisplayMetrics(); // 加载手机尺寸
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics); 
		// 屏幕宽度
		screen_width = mDisplayMetrics.widthPixels;
		
		
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		
		// Page 0 is shown first, so its title starts highlighted.
		tv_title1.setTextColor(Color.RED);
		tv_title1.setOnClickListener(pageListener);
		tv_title2.setOnClickListener(pageListener);
		
		
		// 设置上方滚动条的长度
		steta_line = (ImageView) findViewById(R.id.state_line);
		// The underline is half the screen wide and 4 px tall, one half per tab; on a 1080 px
		// screen it spans 540 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				screen_width /2, 4);
		steta_line.setLayoutParams(lp);
		leftPos1 = screen_width / 2;
		leftPos2 = screen_width * 1 /2;
		
		// 装载ViewPager中的每页内容
		viewList = new ArrayList<View>();
		viewList.add(getviewPage1());
		viewList.add(getviewPage2());
		// 设置ViewPager的adapter
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPageAdapter = new ViewPageAdapter(viewList);
		viewPager.setAdapter(viewPageAdapter);
		// Returning false leaves the touch unconsumed, so the pager still handles swipes itself.
		viewPager.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			// Snaps the underline to the chosen half and swaps the title colours. Above API level
			// 11 it uses setX. Below that it hides the underline for page 0 and leaves it in place
			// for page 1.
			public void onPageSelected(int arg0) {
				try {
					if (arg0 == 0) {
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
							steta_line.setX(0);
						}else{
							steta_line.setVisibility(View.INVISIBLE);
						}
						tv_title1.setTextColor(Color.RED);
						tv_title2.setTextColor(Color.BLACK);
					} else if (arg0 == 1) {
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB){
							steta_line.setX(screen_width / 2);
						}
						tv_title1.setTextColor(Color.BLACK);
						tv_title2.setTextColor(Color.RED);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("滑动报错","手机版本过低不支持setX()滑动");
				}
			}
			// arg2 is the pixel offset of the swipe from page arg0, and halving it maps a
			// full-screen swipe onto the half-width line. For example, 540 px into a swipe on a
			// 1080 px screen puts the line at x=270.
			public void onPageScrolled(int arg0, float arg1, int arg2) {//arg2:偏移量
				if (arg0 == 0) {
					steta_line.setX(arg2 /2);
				}else if (arg0 == 1) {
					if (inScrolling) { 
						steta_line.setX(screen_width / 2 + arg2 /2);
					}
				}
			}
			public void onPageScrollStateChanged(int arg0) {
				if (arg0 != 0) {
					/**
					 * SCROLL_STATE_IDLE：手指抬起，页面稳定 0，
					 * SCROLL_STATE_DRAGGING：手正拖着一个页面 1，
					 * SCROLL_STATE_SETTLING：手指抬起，页面自动滑动至选定页面 2
					 */
					inScrolling = true;
				} else {
					inScrolling = false;
				}
			}
		});
	}
	
	/**
	 * Both tab titles share this listener. Switching on the view id turns a title tap into a page
	 * change, which then drives onPageSelected.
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
			default:
				break;
			}	
		}
	};
	
	/**
	 * Inflates the first tab without a parent and keeps its list view in page1_listview for the
	 * response handler.
	 */
	private View getviewPage1(){
		page1 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page1, null);
		page1_listview = (ListView)page1.findViewById(R.id.page1_listview);
		return page1;
	}
	private View getviewPage2(){
		page2 = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.viewpager_page2, null);
		page2_listview = (ListView)page2.findViewById(R.id.page2_listview);
		return page2;
	}
	
	/**
	 * Sends a fresh AppUserT as the JSON body. When the network check fails, it only shows a toast
	 * and stops the spinner, leaving both lists untouched.
	 */
	private void getData() {
		boolean network = CU_T
				.getInstance().isNetworkOK(this);
		if (network) {
			String url = U.WEB_URL + "Question/GetWrongCharpterList";
			AppUserT callVal =new AppUserT();
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String str = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(str, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 is the only value onSuccess parses; any other flag only closes the dialog and
			// spinner.
			httpUtils.send(HttpMethod.POST, url, params, new callBack(1));
		
		} else {
			CU_T.getInstance().showToast(
					this, "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		}
	}
	
	/**
	 * Handles one request. It opens a progress dialog on start, and on both success and failure it
	 * first closes the dialog and stops the refresh spinner.
	 */
	private class callBack extends RequestCallBack<String> {
		int flag = 0;
		public callBack(int flags) {
			this.flag = flags;
		}
		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(
					CuoTiLianXi.this, null, "正在获取数据，请稍后...");
			super.onStart();
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			System.out.println(responseInfo.result);
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			if (flag == 1) {
				try {	
					
					Gson gson = new Gson();
					Back_GetWrongCharpterList backdata = gson.fromJson(responseInfo.result,
							Back_GetWrongCharpterList.class);
					
					// A null parse result leaves the lists untouched, and a false ReturnStatus
					// also shows ReturnMsg.
					if (backdata != null && backdata.ReturnStatus) {
						WrongSummary wrongSummary = backdata.WrongSummary;
					
						// A zero total only adds a toast; both lists are still read and bound
						// below.
						if(wrongSummary.TotalCount == 0) {
							CU_T.getInstance().showToast(
									activity, "无错题数据");
						}
						
						// Only ID, name and question count are copied into new beans. If either
						// list is absent from the reply, size() throws and the catch shows the
						// parse-error toast. Entries are appended, which is why onRefresh clears
						// the lists first.
						ArrayList<zangjie_Bean> list1 = wrongSummary.ChapterList;
						for (int i = 0; i < list1.size(); i++) {
							zangjie_Bean info = new zangjie_Bean();
							info.setQuestionCount(list1.get(i).getQuestionCount());
							info.setID(list1.get(i).getID());
							info.setName(list1.get(i).getName());
							data_page1.add(info);
						}
						ArrayList<zangjie_Bean> list2 = wrongSummary.SystemList;
						for (int i= 0; i < list2.size(); i++) {
							zangjie_Bean info = new zangjie_Bean();
							info.setQuestionCount(list2.get(i).getQuestionCount());
							info.setID(list2.get(i).getID());
							info.setName(list2.get(i).getName());
							data_page2.add(info);
						}
					
						// Binding is posted to the UI thread whatever thread delivered onSuccess.
						// Each load builds new adapters over the same two lists.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refresh_layout.setRefreshing(false);

								Page1Adapter page1Adapter = new Page1Adapter(activity, data_page1);	//显示第1页列表
								page1_listview.setAdapter(page1Adapter);
								
								
								Page1Adapter page2Adapter = new Page1Adapter(activity, data_page2);	//显示第2页列表
								page2_listview.setAdapter(page2Adapter);
							}
						});
						return;
					} else if (backdata != null && !backdata.ReturnStatus) {
						CU_T.getInstance().showToast(
								getApplicationContext(),
								backdata.ReturnMsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(
							activity, "数据解析出错");
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + msg);
			// msg + "" turns a null message into the text "null" rather than passing null to
			// makeText.
			Toast.makeText(getApplicationContext(), msg + "", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// Clearing and notifying first empties both tabs at once, so stale rows vanish while the
		// new request runs. Before the first successful load there is no adapter, and the check
		// skips this; both list views receive adapters together, so page2's exists whenever
		// page1's does.
		data_page1.clear();
		data_page2.clear();
		if (page1_listview.getAdapter() != null) {
			((BaseAdapter) page1_listview.getAdapter()).notifyDataSetChanged();
			((BaseAdapter) page2_listview.getAdapter()).notifyDataSetChanged();
		}
		getData();
	}
	
	/**
	 * 错题章节列表的适配器
	 * 
	 */
	private class Page1Adapter extends BaseAdapter {
		/**
		 * Holds the activity's list object itself, so clearing it and calling notifyDataSetChanged
		 * is enough to empty the view.
		 */
		private ArrayList<zangjie_Bean> datas;
		private LayoutInflater layoutInflater;
		private Context context;

		public Page1Adapter(Context context, ArrayList<zangjie_Bean> data) {
			this.context = context;
			this.datas = data;
			layoutInflater = LayoutInflater.from(context);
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
			// The row id is just its position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// New rows are inflated and tagged with a ViewHolder once; recycled rows reuse it and
			// skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.zangjie_list_item, null);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final String name=datas.get(position).getName();
			final int count = datas.get(position).getQuestionCount();
			final String ID = datas.get(position).getID();
			
			viewHolder.name.setText(name);
			// A count of 3 shows as [错3题].
			viewHolder.count.setText("[错"+count+"题]");
			
			// A fresh listener is set on every bind, so the captured ID and count match this
			// position even on a recycled row.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					System.out.println("点击了一行");
					// A zero count shows a toast instead of opening practice. Otherwise
					// ZuoTi_Activity receives intentFlag cuoti, the ID, a title and the count as
					// allCount.
					if( count > 0) {
						Intent intent = new Intent(CuoTiLianXi.this, ZuoTi_Activity.class);
						Bundle bundle = new Bundle();
						bundle.putString("intentFlag", "cuoti");
						bundle.putString("ID", ID);
						bundle.putString("titleName", "错题练习");
						bundle.putInt("allCount", count);
						intent.putExtras(bundle);
						startActivity(intent);	
					}else{
						CU_T.getInstance().showToast(
								activity, "该章节无习题");
					}
				}
			});
			return convertView;
		}/*getView*/

		
		/**
		 * Caches the name and count views of one row.
		 */
		public class ViewHolder {
			public TextView name,count;
		}/*ViewHolder*/
		

		
		
	}/*Page1Adapter*/
}
