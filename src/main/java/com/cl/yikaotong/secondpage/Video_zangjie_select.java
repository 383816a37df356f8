/*
 * Shows the list of video chapters fetched from the server, and opens a chapter's videos when a
 * row is tapped. onCreate builds the views and then calls getData. getData posts a Gson-serialized
 * AppUserT to BaseData/GetVideoCharpterList, and callBack parses the reply into ChildrenList items
 * that it appends to the data list, which the adapter reads directly. Pull-to-refresh empties that
 * list and repeats the request. Tapping a row starts Video_zangjie_select_result with the chapter
 * ID under the key CourseId, while the back button ends the screen with RESULT_CANCELED.
 */
package com.cl.yikaotong.secondpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetVideoCharpterList;
import com.cl.yikaotong.callback.bean.ChildrenList;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

public class Video_zangjie_select extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	private Activity activity;
	private SwipeRefreshLayout refresh_layout = null;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * The same ArrayList object is held by selectAdapter. callBack appends to it and onRefresh
	 * clears it, and each of these changes is followed by notifyDataSetChanged so the ListView
	 * redraws from the new contents.
	 */
	private ArrayList<ChildrenList> data = new ArrayList<ChildrenList>();
	private ListView listView;
	private selectAdapter adapter;
	private LinearLayout linear_current;

	
	/**
	 * These are keys for the result Intent; the back button is the only shown code that sets them,
	 * and it puts empty strings under both.
	 */
	public static final String KEY_Name = "KEY_Name";//接收Select页面回传数据标识
	public static final String KEY_ID = "KEY_ID";//接收Select页面回传数据标识ID


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f2_zhuanye_select);
		activity = this;//指向自己


		// initView must run before getData, because getData's offline branch and the callbacks use
		// refresh_layout and adapter, which initView assigns.
		initView();
		getData();
	}
	
	private void initView() {
		// 初始化下拉刷新
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2,Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		
		linear_current=(LinearLayout) findViewById(R.id.linear_current);
		linear_current.setVisibility(View.GONE);

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				
				// Empty name and ID extras come with RESULT_CANCELED, so a caller reading the
				// result gets empty strings rather than missing extras.
				Intent intent = new Intent();
		        intent.putExtra(KEY_Name, "");
		        intent.putExtra(KEY_ID, "");
		        setResult(RESULT_CANCELED, intent); 							
				finish();
			}
		});

		((TextView) findViewById(R.id.tv_top_title)).setText("章节选择");

		listView = (ListView) findViewById(R.id.zhuanye_list);
		adapter =new selectAdapter(activity, data);
		listView.setAdapter(adapter);
	}
	
	private void getData() {
		// Without a connection no request is sent. The spinner is stopped so a pull-to-refresh
		// does not keep spinning, and the list stays as it was, which is empty after onRefresh.
		boolean network = CU_T.getInstance().isNetworkOK(this);
		if (!network) {
			CU_T.getInstance().showToast(this ,"当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		} else {
			String url = U.WEB_URL + "BaseData/GetVideoCharpterList";
			RequestParams params = new RequestParams();
			// 设置必须要添加的请求头
			params.addHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			// The body is a default AppUserT serialized by Gson, so the request carries whatever
			// fields AppUserT fills in by itself.
			AppUserT userT=new AppUserT();
			String usString = gson.toJson(userT);
			try {
				params.setBodyEntity(new StringEntity(usString, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 routes the reply to the chapter-list branch in callBack.onSuccess; replies
			// carrying any other flag are ignored there.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}

	@Override
	public void onRefresh() {
		// The list is cleared and the adapter notified before the request, so the list is empty
		// while loading and the reply's rows are not appended after the old ones.
		data.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// The progress dialog opened here is closed in both onSuccess and onFailure.
			CU_T.getInstance().openProgressDialog(Video_zangjie_select.this,null, "正在获取专业信息...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(responseInfo.result);
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					// A null result, such as Gson gives for an empty body, shows nothing. A false
					// ReturnStatus shows the server's ReturnMsg. A parse error or a null
					// CharpterList lands in the catch and shows the parse-failure toast.
					Back_GetVideoCharpterList backdata =gson.fromJson(responseInfo.result,Back_GetVideoCharpterList.class);
					if (backdata != null && backdata.ReturnStatus) {
						// An empty list shows the toast but still reaches notifyDataSetChanged
						// below, so the list is redrawn as empty.
						if (backdata.CharpterList.size()<=0) {
							CU_T.getInstance().showToast(Video_zangjie_select.this,"未获取到数据");
						}
						for (int i = 0; i < backdata.CharpterList.size(); i++) {
							// Each chapter is copied into a ChildrenList that keeps only Name and
							// ID, the two fields the adapter reads.
							ChildrenList info=new ChildrenList();
							info.setName(backdata.CharpterList.get(i).Name);
							info.setID(backdata.CharpterList.get(i).ID);
							data.add(info);
						}
						System.out.println("数据源个数："+data.size());
						// The adapter update is posted to the UI thread, because a ListView's
						// adapter has to be notified on that thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								refresh_layout.setRefreshing(false);
								adapter.notifyDataSetChanged();
							}
						});
					} else {
						if (backdata != null && !backdata.ReturnStatus) {
							CU_T.getInstance().showToast(Video_zangjie_select.this,backdata.ReturnMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(getApplicationContext(),"无法解析返回数据");
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(getApplicationContext(), "连接失败...",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * getCount and getItem read the outer data field while getView reads datas; both refer to the
	 * same ArrayList passed in from initView.
	 */
	private class selectAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		private ArrayList<ChildrenList> datas;

		public selectAdapter(Context context, ArrayList<ChildrenList> data) {
			this.context = context;
			datas = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		/**
		 * 获取列表的行数
		 */
		public int getCount() {
			return data.size();
		}

		/**
		 * 获取列表某一行的对象
		 */
		public Object getItem(int position) {
			return data.get(position);
		}

		/**
		 * 获取列表某一行的ID
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 获取列表某一行的界面
		 */
		public View getView(final int position, View convertView, ViewGroup parentGroup) {

			ViewHolder viewHolder = null;

			// A row layout is inflated only when no recycled view is offered. Otherwise the
			// TextViews cached in the tag's ViewHolder are reused, which skips findViewById.
			if (convertView == null) {

				// 获得ViewHolder对象
				viewHolder = new ViewHolder();

				// 导入布局并赋值给convertview
				convertView = layoutInflater.inflate(R.layout.zangjie_list_item, null);

				// 初始化布局中的元素
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_count=(TextView) convertView.findViewById(R.id.tv_count);

				// 为view设置标签
				convertView.setTag(viewHolder);
			} else {

				// 取出标签
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final String name = datas.get(position).getName();
			final String ID = datas.get(position).getID();
			
			// The count text is hidden on every row, so each row shows only the chapter name.
			viewHolder.tv_count.setVisibility(View.GONE);
			viewHolder.tv_name.setText(name);
			// A new listener is set on each bind, so a recycled row opens the chapter now at this
			// position rather than the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {//点击条目
				@Override
				public void onClick(View v) {
					System.out.println("点击了一行");
					
					Intent intent=new Intent(Video_zangjie_select.this,Video_zangjie_select_result.class);
					Bundle bundle=new Bundle();
					bundle.putString("CourseId", ID);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public TextView tv_name;
			public TextView tv_count;
		}
	}
}
