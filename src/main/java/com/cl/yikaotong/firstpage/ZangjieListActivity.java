/*
 * Lists practice chapters fetched from the server, each row showing finished/total questions, and
 * opens ZuoTi_Activity for a chosen chapter. getData posts a JSON body. On success, callBack
 * parses the reply into the shared data list, writes the summed counts into the title and tells
 * the adapter to redraw. The adapter holds the same list object as data, so whatever data contains
 * is what the list shows. Swipe-to-refresh and onResume both go through onRefresh, which empties
 * the list before refetching. Because onCreate also calls getData, the first showing sends two
 * requests.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetChapterList;
import com.cl.yikaotong.callback.bean.CouseSummay;
import com.cl.yikaotong.callback.bean.zangjie_Bean;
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
 * 章节列表
 */
public class ZangjieListActivity extends Activity implements
		OnRefreshListener {
	private Activity activity;
	private SwipeRefreshLayout refresh_layout = null;
	private HttpUtils httpUtils = new HttpUtils();
	private TextView tv_title;
	private ListView listview;
	private selectAdapter adapter;
	private ArrayList<zangjie_Bean> data = new ArrayList<zangjie_Bean>();
	private LinearLayout liner_lianxi_list;
	/**
	 * Totals across all chapters, zeroed and summed again on each successful reply, then shown in
	 * the title.
	 */
	private int allQuestionCount = 0;
	private int allFinishedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.f1_zangjie_list);
		initView();
		getData();
	}

	private void getData() {
		tv_title.setText("章节练习");
		// Without a network the request is skipped and the spinner stopped, leaving data as it is;
		// after onRefresh that is an empty list.
		boolean network = CU_T.getInstance().isNetworkOK(this);
		if (!network) {
			CU_T.getInstance().showToast(this, "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
			return;
		}
		String url = U.WEB_URL + "Question/GetChapterList";
		// The body is Gson's JSON form of a newly built AppUserT, sent as UTF-8 with a JSON
		// content type.
		AppUserT callVal = new AppUserT();
		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		String str = gson.toJson(callVal);
		try {
			// Java always supports UTF-8, so this catch is not expected to run.
			params.setBodyEntity(new StringEntity(str, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new callBack(1));
	}

	private void initView() {
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2,
				Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ZangjieListActivity.this.finish();
			}
		});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		listview = (ListView) findViewById(R.id.listView);
		// The adapter receives the data list itself, so later changes to data reach the screen
		// once notifyDataSetChanged is called.
		adapter = new selectAdapter(activity, data);
		listview.setAdapter(adapter);
	}

	private class selectAdapter extends BaseAdapter {
		private Context context;
		private ArrayList<zangjie_Bean> datas;
		private LayoutInflater layoutInflater;

		public selectAdapter(Context context, ArrayList<zangjie_Bean> data) {
			this.context = context;
			this.datas = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// getCount reads the outer data field while getView reads datas; both refer to the
			// same list, so the count and the rows agree.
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
		public View getView(final int position, View convertView,
				ViewGroup parentGroup) {
			ViewHolder viewHolder;
			// A recycled row reuses the ViewHolder stored in its tag and skips inflation and
			// lookups; a new row is inflated and tagged once.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.zangjie_list_item, null);
				viewHolder.name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.count = (TextView) convertView
						.findViewById(R.id.tv_count);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			try {
				final String name = datas.get(position).getName();
				final int count = datas.get(position).getQuestionCount();
				final String ID = datas.get(position).getID();
				final int finishCount = datas.get(position).getFinishedCount();
				viewHolder.name.setText(name);
				viewHolder.count.setText("["
						+ datas.get(position).getFinishedCount() + "/" + count
						+ "题]");
				// The listener is set again on every bind, so a recycled row opens the chapter now
				// at this position, using values captured here rather than from the row's earlier
				// use.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("点击了一行");
						// A chapter with zero questions shows a toast instead of opening.
						// Otherwise ZuoTi_Activity gets intentFlag zhangjie plus the chapter ID,
						// name, total count and finished count.
						if (count > 0) {
							Intent intent = new Intent(ZangjieListActivity.this,
									ZuoTi_Activity.class);
							Bundle bundle = new Bundle();
							bundle.putString("intentFlag", "zhangjie");
							bundle.putString("ID", ID);
							bundle.putString("titleName", name);
							bundle.putInt("allCount", count);
							bundle.putInt("finishCount", finishCount);
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							CU_T.getInstance().showToast(activity,
									"该章节无习题");
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView name;
			public TextView count;
		}
	}

	/**
	 * Clearing and notifying first empties the visible list while the new request runs; a
	 * successful reply refills it.
	 */
	public void onRefresh() {
		data.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is fetched again each time the activity returns to the front.
		onRefresh();
	}

	private class callBack extends RequestCallBack<String> {
		/**
		 * Only 1 is handled in onSuccess; other values just close the progress dialog and stop the
		 * spinner.
		 */
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(
					ZangjieListActivity.this,
					null, "正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			System.out.println(responseInfo.result);
			CU_T.getInstance().closeProgressDialog();
			// The dialog and spinner are stopped before parsing, so an early return or a parse
			// error still leaves the screen idle.
			refresh_layout.setRefreshing(false);
			allFinishedCount = 0;
			allQuestionCount = 0;
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					Back_GetChapterList backdata = gson.fromJson(
							responseInfo.result, Back_GetChapterList.class);
					// A null reply returns silently, and a reply whose ReturnStatus is not true
					// shows its ReturnMsg. In both cases data and the title stay as they were.
					if (backdata == null || backdata.ReturnStatus != true) {
						if (backdata != null && backdata.ReturnStatus != true) {
							CU_T.getInstance().showToast(
									getApplicationContext(),
									backdata.ReturnMsg);
						}
						return;
					}
					CouseSummay couseSummay = backdata.CouseSummay;
					// An empty CourseList only warns: the loop then adds nothing and the title
					// reads (0/0). A null CouseSummay or CourseList throws and ends in the catch
					// below with the parse-error toast.
					if (couseSummay.CourseList.size() == 0) {
						CU_T.getInstance().showToast(activity,
								"服务器无数据返回");
					}
					ArrayList<zangjie_Bean> list = couseSummay.CourseList;
					// 每次返回都是完整列表，先清空避免重复请求导致数据重复
					data.clear();
					for (int i = 0; i < list.size(); i++) {
						// Each entry is copied field by field into a new bean that holds only the
						// four values the rows use.
						zangjie_Bean info = new zangjie_Bean();
						info.setQuestionCount(list.get(i).getQuestionCount());
						info.setFinishedCount(list.get(i).getFinishedCount());
						info.setID(list.get(i).getID());
						info.setName(list.get(i).getName());
						data.add(info);
						// For example, chapters at 3/10 and 2/5 (finished/total) give
						// allFinishedCount 5 and allQuestionCount 15, so the title ends in (5/15).
						allQuestionCount += list.get(i).getQuestionCount();
						allFinishedCount += list.get(i).getFinishedCount();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_title.setText("章节练习(" + allFinishedCount + "/"
									+ allQuestionCount + ")");
							refresh_layout.setRefreshing(false);
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(
							activity, "数据解析错误");
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Failure also closes the dialog and stops the spinner, then toasts the message from
			// the library. data is left unchanged.
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + msg);
			Toast.makeText(getApplicationContext(), "" + msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
