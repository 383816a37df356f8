/*
 * Fragment that loads a list of introduction items from the server and shows their names in a
 * pull-to-refresh list; tapping a row opens WebRrl_Activity on that item's page URL. onCreateView
 * reuses one inflated view, wires the widgets in initView, then calls getData, which posts a
 * JSON-serialised AppUserT and hands the reply to callBack. callBack appends the parsed items to
 * the shared data list that selectAdapter reads, so onRefresh and onDestroyView empty that list
 * first to avoid duplicates.
 */
package com.cl.yikaotong.threepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.cl.yikaotong.callback.bean.Back_GetIntroductionItemList;
import com.cl.yikaotong.callback.bean.IntroductionItemList;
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
 * 专业列表
 */
public class F3_threef extends Fragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private TextView tv_title;
	private LinearLayout liner_kaoshixingshi,// 考试形式
			liner_kaoshifangshi,// 考试方式
			liner_kaoshikemu,// 考试科目
			liner_baokaozige,// 报考资格
			liner_yingyongfangxiang,// 主要应用方向
			liner_lishifenshuxian,// 历史分数线
			liner_guanyukaoshi;// 关于考试
	private SwipeRefreshLayout refresh_layout = null;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * One list shared with selectAdapter, which keeps the same reference: items are appended in
	 * callBack.onSuccess and removed in onRefresh and onDestroyView.
	 */
	private ArrayList<IntroductionItemList> data = new ArrayList<IntroductionItemList>();
	private selectAdapter adapter;
	private ListView listView;
	/**
	 * Kept after the first inflate so later onCreateView calls reuse the same hierarchy instead of
	 * inflating a new one.
	 */
	private View view = null;
	private String webURL = "http://m.baidu.com/news?fr=mohome&ssid=0&from=844b&uid=&pu=sz%401320_1001%2Cta%40iphone_2_6.0_3_537&bd_page_type=1";//列表跳转页面

	@Override
	public void onDestroyView() {
		// Needed because onCreateView calls getData again on the reused view; without clearing,
		// the next reply would be appended after the old items and every row would appear twice.
		data.clear();
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.f3, container, false);
		}
		// 缓存的View需先从原父布局移除
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// initView runs on every onCreateView and builds a new adapter each time; it must run
		// before getData, because the no-network branch uses refresh_layout.
		initView();
		getData();
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initView() {
		refresh_layout = (SwipeRefreshLayout) view
				.findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2,
				Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
		tv_title = (TextView) view.findViewById(R.id.tv_top_title);
		tv_title.setText("护士考试介绍");
		listView = (ListView) view.findViewById(R.id.zhuanye_list);
		adapter = new selectAdapter(getActivity(), data);
		listView.setAdapter(adapter);
	}

	/**
	 * 请求服务器信息
	 */
	private void getData() {
		boolean network = CU_T.getInstance().isNetworkOK(getActivity());
		// With no connection the method only stops the refresh spinner, so a pull-to-refresh ends
		// without sending any request.
		if (!network) {
			CU_T.getInstance().showToast(getActivity(), "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		} else {
			String url = U.WEB_URL + "BaseData/GetIntroductionItemList";
			AppUserT callVal = new AppUserT();
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			// The body is the Gson JSON of a freshly constructed AppUserT, sent as UTF-8 under the
			// JSON content type set above.
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 marks this as the item-list request; callBack parses a reply only when it
			// carries that flag.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
					new callBack(1));
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh() {
		// The rows are emptied and the adapter notified before the new request, so the list stays
		// blank until the reply arrives and fresh items are not added to the old ones.
		data.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	/**
	 * 请求回调
	 */
	private class callBack extends RequestCallBack<String> {
		/**
		 * Tag supplied by the caller so one callback class can tell requests apart; only the value
		 * 1 is handled on success.
		 */
		int flag = 0;
		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			CU_T.getInstance().openProgressDialog(F3_threef.this.getActivity(),
					null, "正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// The dialog and the spinner are stopped before parsing, so both end even when the
			// reply is rejected or cannot be parsed.
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + responseInfo.result);
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					Back_GetIntroductionItemList backdata = gson.fromJson(
							responseInfo.result,
							Back_GetIntroductionItemList.class);
					// A null parse result, as Gson gives for an empty body, is ignored without any
					// message.
					if (backdata == null) {
					} else {
						if (backdata.ReturnStatus) {
							// An empty list still runs through the loop and the adapter refresh
							// below, after this toast.
							if (backdata.IntroductionItemList.size() == 0) {
								CU_T.getInstance().showToast(getActivity(),
										"服务器无数据返回");
							}
							ArrayList<IntroductionItemList> list = backdata.IntroductionItemList;
							IntroductionItemList info;
							for (int i = 0; i < list.size(); i++) {
								info = list.get(i);
								data.add(info);
							}
							// The adapter refresh is posted to the UI thread, where list views
							// must be updated.
							F3_threef.this.getActivity().runOnUiThread(
									new Runnable() {
										public void run() {
											refresh_layout.setRefreshing(false);
											adapter.notifyDataSetChanged();
										}
									});
						} else {
							CU_T.getInstance().showToast(getActivity(),
									backdata.ReturnMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "数据解析错误");
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + msg);
			// Appending an empty string turns a null msg into the text "null" rather than passing
			// null to the toast.
			Toast.makeText(F3_threef.this.getActivity(), msg + "",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示实体化显示
	 */
	private class selectAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private Context context;
		private ArrayList<IntroductionItemList> datas;

		public selectAdapter(Context context,
				ArrayList<IntroductionItemList> data) {
			this.context = context;
			this.datas = data;
			this.layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the fragment's data list, which is the same object as datas, so the count
			// matches what getView indexes.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since the items carry no stable id.
			return position;
		}

		public class ViewHolder {
			public TextView tv_name, tv_count;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled: only when convertView is null is a new row inflated and its two
			// TextViews cached in a ViewHolder tag; a reused row takes its holder back from the
			// tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.zangjie_list_item,
						null);
				viewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				viewHolder.tv_count = (TextView) convertView
						.findViewById(R.id.tv_count);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Name and URL are copied into final locals so the click listener captures this
			// position's values, not those of whatever the recycled row shows later.
			final String name = datas.get(position).getName();
			final String webURL =datas.get(position).getPageUrl();
			// The count view is hidden on every bind, because this list shows names only.
			viewHolder.tv_count.setVisibility(View.GONE);
			viewHolder.tv_name.setText(name);
			// A new listener is set on each bind and replaces the one left from the row's previous
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("点击了一行");
					Intent intent = new Intent(getActivity(),
							WebRrl_Activity.class);
					Bundle bundle = new Bundle();
					// The keys intentUrl and title must match the extras WebRrl_Activity reads in
					// its onCreate.
					bundle.putString("intentUrl", webURL);
					bundle.putString("title", name);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
