/*
 * Shows every course grouped by category and returns the picked one to the caller through
 * setResult. onCreate builds the views and calls getData, which sends a GET request to the course
 * endpoint. callBack flattens each category's CourseList into selectZhuanye rows in the shared
 * data list and refreshes selectAdapter. Tapping a row returns RESULT_OK with the course name and
 * ID, the back button returns RESULT_CANCELED with empty strings, and pull-to-refresh clears data
 * and requests again.
 */
package com.cl.yikaotong.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetAllCourse;
import com.cl.yikaotong.callback.bean.RegisteCourseList;
import com.cl.yikaotong.callback.bean.selectZhuanye;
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

/**
 * 选择专业课程的页面，选择结果通过setResult返回
 */
public class KechengSelectActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{
	private Activity activity;
	private ListView listView;
	private selectAdapter adapter;
	private SwipeRefreshLayout refresh_layout = null;//进度条
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * The one list shared with the adapter. callBack appends rows to it and onRefresh clears it.
	 */
	private ArrayList<selectZhuanye> data = new ArrayList<>();
	/**
	 * Extra keys the caller reads from the result Intent.
	 */
	public static final String KEY_CourseName = "KEY_CourseName";
	public static final String KEY_CourseID = "KEY_CourseID";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kecheng_select_act);
		activity = this;
		initView();
		getData();
	}
	/**
	 * 初始化界面控件
	 */
	private void initView(){
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2, Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Empty strings are put on cancel, so a caller reading these keys gets "" instead
				// of a missing extra.
				Intent intent=new Intent();
		           intent.putExtra(KEY_CourseName, "");  
		           intent.putExtra(KEY_CourseID, "");  
		           KechengSelectActivity.this.setResult(RESULT_CANCELED,intent);
				
				KechengSelectActivity.this.finish();
			}
		});
		TextView tv_ret_title=(TextView) findViewById(R.id.tv_top_title);
		tv_ret_title.setText("选择专业");
		listView = (ListView) findViewById(R.id.zhuanye_list);
		adapter = new selectAdapter(activity, data);
		listView.setAdapter(adapter);
	}
	
	/**
	 * datas and the outer data are the same list, so getCount and getItem, which read data, match
	 * getView, which reads datas.
	 */
	private class selectAdapter extends BaseAdapter{

		private ArrayList<selectZhuanye> datas;
		private LayoutInflater layoutInflater;
		private Context context;
		public selectAdapter(Context context, ArrayList<selectZhuanye> data) {
			this.context = context;
			this.datas = data;
			layoutInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			// A new row view is inflated only when there is none to reuse. Reused views keep their
			// ViewHolder in the tag, which saves repeated findViewById calls.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.f1_select_zhuanye_listitem, null);
				viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final String title = datas.get(position).getTitle();
			final String name = datas.get(position).getName();
			final String ID = datas.get(position).getId();
			viewHolder.title.setText(title);
			viewHolder.name.setText(name);
			// 同一分组只在第一行显示标题
			if(position == 0){
				viewHolder.title.setVisibility(View.VISIBLE);
			}else if(position < getCount()
					&& !datas.get(position).getTitle().equals(datas.get(position - 1).getTitle())){
				viewHolder.title.setVisibility(View.VISIBLE);
			}else {
				viewHolder.title.setVisibility(View.GONE);
			}
			// The listener is set on every bind, so a reused view captures the current row's name
			// and ID.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("点击了一行");
					
					Intent intent=new Intent();
			           intent.putExtra(KEY_CourseName, name);  
			           intent.putExtra(KEY_CourseID,ID);  
			           // Sets RESULT_OK with name and ID before finishing, so the calling activity
			           // receives them.
			           KechengSelectActivity.this.setResult(RESULT_OK,intent);
					finish();//销毁当前activity
					
				}
			});
			return convertView;
		}
		
		public class ViewHolder{
			public TextView title;
			public TextView name;
			public CheckBox checkBox;
		}
	}
	private void getData(){
		// Also stops the pull-to-refresh spinner, which would otherwise keep turning.
		boolean network = CU_T.getInstance().isNetworkOK(this);
		if(!network){
			CU_T.getInstance().showToast(this, "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		}else {
			String url = U.WEB_URL+"BaseData/GetAllCourse";
			RequestParams param = new RequestParams();
				// 创建对象
			AppUserT  utT= new AppUserT ();
			param.addHeader("Content-Type", "application/json");
			// 将Bean对象转成Json格式数据作为请求体
			Gson gs = new Gson();
			String usString = gs.toJson(utT);
			try {
				param.setBodyEntity(new StringEntity(usString, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only flag 1 is used here. id and zy_name are passed empty.
			httpUtils.send(HttpRequest.HttpMethod.GET, url, param, new callBack(1,"",""));
		}
	}
	
	private class callBack extends RequestCallBack<String> {
		int flag = 0;
		String id = "";
		String zy_name = "";

		public callBack(int flag,String id,String zy_name) {
			super();
			this.flag = flag;
			this.id = id;
			this.zy_name = zy_name;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(KechengSelectActivity.this, null, "正在获取专业信息...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			
			CU_T.getInstance().closeProgressDialog();
			// The spinner is stopped before parsing, so it ends even if parsing throws.
			refresh_layout.setRefreshing(false);
			System.out.println(responseInfo.result);
			try {
				if (flag == 1) {
					{
					
						Gson gson = new Gson();
						Back_GetAllCourse  backData = gson.fromJson(responseInfo.result,
								Back_GetAllCourse.class);
						/**
						 * 这里是请求以后成功返回的数据源
						 */
						if(backData!=null && backData.ReturnStatus)
						{
							// Each category's Name becomes the title of every one of its courses.
							// For example, categories with 3 and 2 courses give 5 rows, with
							// titles shown on rows 0 and 3. A null inner CourseList throws, and
							// the catch shows a toast.
							ArrayList<RegisteCourseList> courseList=backData.CourseList;
							if(courseList!=null &&courseList.size()!=0)
							{
								for(int i=0;i<courseList.size();i++)
								{
									for(int j=0;j<courseList.get(i).CourseList.size();j++)
									{
										selectZhuanye info=new selectZhuanye();
										info.setTitle(courseList.get(i).Name);
										info.setName(courseList.get(i).CourseList.get(j).Name);
										info.setId(courseList.get(i).CourseList.get(j).ID);
										data.add(info);
										
									}
									
								}
							}
							
							
								System.out.println("数据源个数："+data.size());	
								// The adapter is notified on the UI thread after all rows have
								// been added.
								activity.runOnUiThread(new Runnable(){
									@Override
									public void run() {
										refresh_layout.setRefreshing(false);
										adapter.notifyDataSetChanged();
									}
								});
							
						}
						else if(backData!=null && !backData.ReturnStatus)
						{
							// A false ReturnStatus shows the server's message. A null backData
							// shows nothing.
							CU_T.getInstance().showToast(getApplicationContext(), backData.ReturnMsg);
						}
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				CU_T.getInstance().showToast(getApplicationContext(), "无法解析返回数据");
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(getApplicationContext(), "连接失败...", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * refresh_layout 下拉回调
	 */
	@Override
	public void onRefresh() {
		// onSuccess only appends, so the list is cleared first to keep a refresh from duplicating
		// rows.
		data.clear();
		adapter.notifyDataSetChanged();
		getData();
	}
}
