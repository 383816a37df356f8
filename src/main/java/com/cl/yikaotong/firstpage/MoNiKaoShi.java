/*
 * Shows a refreshable list of exam papers of one kind and opens a paper when its row is tapped.
 * The "flagTitle" extra ("moni", "zhenti" or "mijuan") picks the page title, the request URLs and
 * the flag passed on. onCreate wires the views, then sends two JSON POSTs: the paper list
 * (callBack flag 1) and the paused exam (flag 2). Only the flag 1 response is parsed; it appends
 * rows to the list the adapter reads and sets the membership flag that gates row clicks.
 * Pull-to-refresh clears the list and requests it again.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetSimulationExamList;
import com.cl.yikaotong.callback.bean.ExamList_item;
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

public class MoNiKaoShi extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	private Activity activity;
	private SwipeRefreshLayout refresh_layout = null;
	private HttpUtils httpUtils = new HttpUtils();

	private ListView listview;
	private selectAdapter adapter;
	/**
	 * One list object shared with the adapter: the list callback appends to it and onRefresh
	 * empties it, so the adapter sees changes after notifyDataSetChanged.
	 */
	private ArrayList<ExamList_item> data = new ArrayList<ExamList_item>();
	private LinearLayout liner_lianxi_list;
	private TextView tv_title;
	/**
	 * 传递过来的 标题
	 */
	private String flagTitle = "";
	/**
	 * Starts true, so rows are clickable until a list response overwrites it with the server's
	 * authority flag.
	 */
	private boolean isvip = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.f1_zangjie_list);
		// 初始化传递数据
		flagTitle = getIntent().getExtras().getString("flagTitle");

		// Must run before getData, which uses refresh_layout and tv_title.
		initView();
		// 开始，获取数据
		getData();
		
		//查询暂停的该类型考试
		checkPauseExam();

	}

	/**
	 * 获取数据
	 */
	private void getData() {

		// When offline, no request is sent; the toast is shown and the refresh spinner is stopped.
		boolean network = CU_T.getInstance().isNetworkOK(MoNiKaoShi.this);
		if (!network) {
			CU_T.getInstance().showToast(MoNiKaoShi.this, "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		} else {
			String url = "";
			if (flagTitle.equals("moni")) {
				tv_title.setText("模拟考试");
				url = U.WEB_URL + "Question/GetSimulationExamList";
			} else if (flagTitle.equals("zhenti")) {
				tv_title.setText("历届真题");
				url = U.WEB_URL + "Question/GetRealExamList";
			} else if (flagTitle.equals("mijuan")) {
				tv_title.setText("押题密卷");
				url = U.WEB_URL + "Question/GetGuessExamList";
			}
			// The body is the JSON of a new AppUserT; checkPauseExam sends the same kind of body.
			AppUserT callVal = new AppUserT();

			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 tells the callback to parse this response as the exam list.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new callBack(1));
		}
	}
	/**
	 * 检查暂停的考试
	 */
	private void checkPauseExam() {
		// Separate ifs: at most one matches, and an unknown flag keeps the URL empty.
		String url = "";
		if (flagTitle.equals("moni")) {
			url = U.WEB_URL + "Question/GetSimulationPauseExam";
		}
		if (flagTitle.equals("zhenti")) {
			url = U.WEB_URL + "Question/GetRealExamPauseExam";
		}
		if (flagTitle.equals("mijuan")) {
			url = U.WEB_URL + "Question/GetYaTiPauseExam";
		}
		AppUserT callVal = new AppUserT();

		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		String json = gson.toJson(callVal);
		try {
			params.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Flag 2 has no branch in onSuccess, so this response only closes the dialog and stops the
		// spinner; a failure still shows a toast.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new callBack(2));
	}

	/**
	 * 初始化界面 控件
	 */
	private void initView() {
		// 设置刷新
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2,
				Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						finish();
					}
				});
		tv_title = ((TextView) findViewById(R.id.tv_top_title));
		listview = (ListView) this.findViewById(R.id.listView);
		adapter = new selectAdapter(activity, data);
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh() {
		// 把原来的数据 处理
		data.clear();
		adapter.notifyDataSetChanged();
		// 再次调用 提交，请求数据
		getData();
	}

	/***
	 * 网络请求数据的回调
	 */
	private class callBack extends RequestCallBack<String> {
		/**
		 * 1 means exam list, 2 means paused exam; only 1 is parsed on success.
		 */
		int flag = 0;

		public callBack(final int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// Each request opens the dialog, and any response, success or failure, closes it.
			CU_T.getInstance().openProgressDialog(MoNiKaoShi.this, null,
					"正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(final ResponseInfo<String> responseInfo) {
			System.out.println(responseInfo.result);
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					Back_GetSimulationExamList backdata = gson.fromJson(
							responseInfo.result,
							Back_GetSimulationExamList.class);
					if (backdata != null) {
						if (backdata.ReturnStatus) {// true成功
							if (backdata.ExamList.size() == 0) {
								CU_T.getInstance().showToast(activity,
										"服务器无数据返回");
							}

							// A null Authority or ExamList throws here, which lands in the catch
							// and shows the parse-error toast.
							isvip = backdata.Authority.WhetherHaveAuthority;

							ArrayList<ExamList_item> list = backdata.ExamList;
							// Copies only ID, Sort, Name and TotalCount into new items; for
							// example, three returned papers add three rows after any rows already
							// in the list.
							for (int i = 0; i < list.size(); i++) {
								ExamList_item info = new ExamList_item();
								info.setID(list.get(i).getID());
								info.setSort(list.get(i).getSort());
								info.setName(list.get(i).getName());
								info.setTotalCount(list.get(i).getTotalCount());

								data.add(info);
							}
							// Notifies the adapter on the UI thread after the rows are added.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									refresh_layout.setRefreshing(false);
									adapter.notifyDataSetChanged();
								}
							});
						} else {
							// ReturnStatus false shows the server's ReturnMsg, and the list is
							// left unchanged.
							CU_T.getInstance()
									.showToast(getApplicationContext(),
											backdata.ReturnMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}
		}

		@Override
		public void onFailure(final HttpException error, final String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			// The flag in the log tells which of the two requests failed.
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(getApplicationContext(), "" + msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	/***
	 * 自定义 适配器
	 * 
	 */
	private class selectAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;
		private ArrayList<ExamList_item> datas;

		public selectAdapter(final Context context,
				final ArrayList<ExamList_item> data) {
			this.context = context;
			datas = data;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the outer list while getView reads datas; both are the same object handed in
			// by initView.
			return data.size();
		}

		@Override
		public Object getItem(final int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(final int position) {
			// Row ids are positions, so they change when the list is cleared and refilled.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			ViewHolder viewHolder;
			// Inflates and caches the two TextViews once per new row; recycled rows reuse the
			// holder stored in the tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.zangjie_list_item,
						null);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.count = (TextView) convertView
						.findViewById(R.id.tv_count);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final String name = datas.get(position).getName();
			final int count = datas.get(position).getTotalCount();
			final String ID = datas.get(position).getID();

			viewHolder.name.setText(name);
			// The count view is always hidden, though TotalCount is still passed to the next
			// screen.
			viewHolder.count.setVisibility(View.GONE);

			// The listener is set again on every bind so a recycled row opens its current paper,
			// not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					System.out.println("点击了一行");
					// isvip is read at click time, so it reflects the latest list response.
					if (!isvip) {
						CU_T.getInstance().showToast(activity,
								"当前用户不是相应等级的会员，没有权限。");
					} else {

						Intent intent = new Intent(MoNiKaoShi.this,
								ZuoTi_Activity.class);
						Bundle bundle = new Bundle();
						// intentFlag repeats flagTitle; with an unknown flag the key is simply
						// absent.
						if (flagTitle.equals("moni")) {
							bundle.putString("intentFlag", "moni");
						} else if (flagTitle.equals("zhenti")) {
							bundle.putString("intentFlag", "zhenti");
						} else if (flagTitle.equals("mijuan")) {
							bundle.putString("intentFlag", "mijuan");
						}
						// The next screen gets the paper ID, its name as title and its total count
						// as allCount.
						bundle.putString("ID", ID);
						bundle.putString("titleName", name);
						bundle.putInt("allCount", count);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}

			});
			return convertView;
		}

		public class ViewHolder {
			public TextView name;
			public TextView count;
		}
	}
}
