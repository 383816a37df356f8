/*
 * Shows the courses the user can switch to and switches to the one that is tapped. getData POSTs a
 * JSON AppUserT to GetUserRegisteCourse. The reply's course groups are flattened into
 * selectZhuanye rows in data, which selectAdapter reads directly, while the course marked in use
 * goes to tv_current_zhuanye. Tapping a row calls saveCourse, which POSTs the new id to
 * SwitchCourse; on success it stores the id in Config and finishes with RESULT_OK carrying the
 * name and id. Both requests share one callBack class, told apart by its flag.
 */
package com.cl.yikaotong.firstpage;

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
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_UserRegisteCourse;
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
 * 专业选择界面
 */
public class F1_Select_zhuanye extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	private Activity activity;
	//自定义刷新
	private SwipeRefreshLayout refresh_layout=null;
	/**
	 * A single client sends both the list request and the switch request.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * Result extra keys: they hold the chosen name and id on RESULT_OK, and empty strings on
	 * cancel.
	 */
	public static final String KEY_CourseName = "KEY_CourseName";
	public static final String KEY_CourseID = "KEY_CourseID";
	private TextView tv_current_zhuanye;
	/**
	 * The same list object is handed to the adapter, so adding to or clearing it only needs
	 * notifyDataSetChanged to show.
	 */
	private ArrayList<selectZhuanye> data=new ArrayList<selectZhuanye>();
	private ListView listView;
	private selectAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f1_select_zhuanye);
		activity=this;
		initView();
		// Runs after initView because both the offline path and the callback use refresh_layout,
		// adapter and tv_current_zhuanye.
		getData(); 
	}
	private void initView(){
		//自定义刷新
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		//4个颜色
		refresh_layout.setColorSchemeColors(Config.color1,Config.color2, Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		
		// Back still puts both extras as empty strings, so a caller reading them on
		// RESULT_CANCELED gets "" rather than a missing key.
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(KEY_CourseName, "");
				intent.putExtra(KEY_CourseID, "");
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_top_title)).setText("专业选择");
		tv_current_zhuanye = (TextView) findViewById(R.id.tv_current_zhuanye);
		listView = (ListView) findViewById(R.id.zhuanye_list);
		adapter=new selectAdapter(activity, data);
		listView.setAdapter(adapter);
	}
	/**
	 * 获取专业数据
	 */
	private void getData() {
		boolean network = CU_T.getInstance().isNetworkOK(this);
		if(!network){
			CU_T.getInstance().showToast(this, "当前网络不可用,请检查网络连接！");
			// Stops a spinner that onRefresh may have started; no request is sent while offline.
			refresh_layout.setRefreshing(false);
		}else {
			String url = U.WEB_URL+"Question/GetUserRegisteCourse";
			RequestParams params = new RequestParams();
			params.addHeader("Content-Type","application/json");
			Gson gson=new Gson();
			AppUserT userT=new AppUserT();
			String usString = gson.toJson(userT);
			try {
				params.setBodyEntity(new StringEntity(usString, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 selects the list-parsing branch in callBack; the empty id and name are not
			// used there.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new callBack(1,"",""));
		}
	}
	/**
	 * 保存更换的专业
	 */
	private void saveCourse(String id,String name) {
		boolean network = CU_T.getInstance().isNetworkOK(this);
		if(!network){
			CU_T.getInstance().showToast(this, "当前网络不可用,请检查网络连接！");
		}else {
			String url = U.WEB_URL+"Question/SwitchCourse";
			RequestParams params = new RequestParams();
			params.addHeader("Content-Type","application/json");
			Gson gson=new Gson();
			AppUserT userT=new AppUserT();
			// The only difference from the getData body is the new course id.
			userT.setNewCourseId(id);
			String usString = gson.toJson(userT);
			try {
				params.setBodyEntity(new StringEntity(usString, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 2 carries the id and name so the success branch can store the id and return
			// both to the caller.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,new callBack(2,id,name));
		}
	}
	/**
	 * One callback serves both requests: flag 1 parses the course list, flag 2 confirms a switch;
	 * id and zy_name matter only for flag 2.
	 */
	private class callBack extends RequestCallBack<String>{
		int flag=0;
		String id="";
		String zy_name="";
		public callBack(int flag,String id,String name){
			this.flag=flag;
			this.id=id;
			zy_name=name;
		}
		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(F1_Select_zhuanye.this, null, "正在获取专业信息...");
			super.onStart();
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			// Stops the pull-to-refresh spinner for either flag, even when no refresh was started.
			refresh_layout.setRefreshing(false);
			System.out.println(responseInfo.result);
			String result = responseInfo.result;
			try {
				if(flag==1){
					Gson gson=new Gson();
					Back_UserRegisteCourse backdata = gson.fromJson(result, Back_UserRegisteCourse.class);
					if(backdata!=null&&backdata.ReturnStatus){
						//	成功后返回数据
						System.out.println(backdata.ReturnMsg);
						ArrayList<RegisteCourseList> list = backdata.RegisteCourseList;
						if(list!=null&&list.size()!=0){
							// Example: groups A with courses x (IsUse 1) and y, and B with z, give
							// tv_current_zhuanye "x" and rows (A,y),(B,z). If several courses are
							// in use, the last one wins.
							for (int i = 0; i < list.size(); i++) {
								for (int j = 0; j < list.get(i).CourseList.size(); j++) {
									if(list.get(i).CourseList.get(j).IsUse==1){
										String zhuanye = list.get(i).CourseList.get(j).Name;
										System.out.println("当前专业："+zhuanye);
										tv_current_zhuanye.setText(zhuanye);
									}else{
										selectZhuanye info=new selectZhuanye();
										info.setTitle(list.get(i).Name);
										info.setName(list.get(i).CourseList.get(j).Name);
										info.setId(list.get(i).CourseList.get(j).ID);
										// Rows are only appended here; the list is emptied just in
										// onRefresh, before it fetches again.
										data.add(info);
									}
								}
							}
						}
						System.out.println("数据源个数："+data.size());
						// Refreshes the list on the UI thread and stops the spinner once more.
						activity.runOnUiThread(new Runnable() {
							public void run() {
								refresh_layout.setRefreshing(false);
								adapter.notifyDataSetChanged();
							}
						});
					}else if(backdata!=null&&!backdata.ReturnStatus){
						CU_T.getInstance().showToast(getApplicationContext(), backdata.ReturnMsg);
					}
				}
				if(flag==2){
					Gson gson=new Gson();
					All_resultData backdata = gson.fromJson(result, All_resultData.class);
					if(backdata!=null&&backdata.ReturnStatus){
						CU_T.getInstance().showToast(activity, "专业已切换！");
						// Both the user object and the global course id are updated, so other
						// screens reading Config see the new course.
						Config.appUser.CourseID=id;
						Config.CourseID=id;
						Intent intent = new Intent();
						intent.putExtra(KEY_CourseName, zy_name);
						intent.putExtra(KEY_CourseID, id);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}else if(!backdata.ReturnStatus){
						CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
					}
				}
			} catch (Exception e) {
				// Any failure while parsing or reading the reply, such as a group without
				// CourseList, ends here with a toast.
				e.printStackTrace();
				CU_T.getInstance().showToast(getApplicationContext(), "无法解析返回数据");
		}
			
	}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			// Handles a network failure for either flag: it closes the dialog, stops the spinner
			// and shows a generic toast.
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag+"返回:"+msg);
			Toast.makeText(getApplicationContext(),"连接失败...", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * getCount and getItem read the outer data field, while getView reads datas; both are the same
	 * list.
	 */
	private class selectAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		private ArrayList<selectZhuanye> datas;
		public selectAdapter(Context context, ArrayList<selectZhuanye> data) {
			this.context=context;
			datas=data;
			layoutInflater=LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView==null){
				viewHolder=new ViewHolder();
				convertView=layoutInflater.inflate(R.layout.f1_select_zhuanye_listitem, null);
				viewHolder.title = (TextView)convertView.findViewById(R.id.tv_title);
				viewHolder.name = (TextView)convertView.findViewById(R.id.tv_name);
				viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final String title=datas.get(position).getTitle();
			final String name = datas.get(position).getName();
			final String  ID = datas.get(position).getId();
			viewHolder.title.setText(title);
			viewHolder.name.setText(name);
			// A group title shows only on the first row or when it differs from the previous row.
			// For example, rows (A,y),(A,w),(B,z) show headers at positions 0 and 2. This relies
			// on the rows of a group being next to each other, which the nested loop in onSuccess
			// produces.
			if (position == 0) {
				viewHolder.title.setVisibility(View.VISIBLE);
			} else {
				if (position < getCount() && !datas.get(position).getTitle().equals(datas.get(position - 1).getTitle())) {
					viewHolder.title.setVisibility(View.VISIBLE);
				} else {
					viewHolder.title.setVisibility(View.GONE);
				}
			}
			// The listener is set again on every bind, so a recycled view switches to the course
			// of its current row.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					System.out.println("点击了一行");
					saveCourse(ID,name);
				}
			});
			return convertView;
		}
		//辅助类
		public class ViewHolder{
			public TextView title;
			public TextView name;
			public CheckBox checkBox;
		}
	}
	
	@Override
	public void onRefresh() {
		// Clears before fetching again because onSuccess only appends.
		data.clear();
		adapter.notifyDataSetChanged();
		getData();
	}
}
