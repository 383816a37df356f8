/*
 * Shows a two-column video list with pull-to-refresh. onCreateView reuses one inflated view, binds
 * the widgets and image options, then posts an empty AppUserT as JSON to Video/GetVideoList. The
 * callback parses the reply, sets the chapter title and decides which videos may play. It then
 * deals them alternately into data and data2, which the adapter reads as left and right cells.
 * Refresh and onDestroyView empty both lists so a new request does not stack rows. Tapping a
 * playable cell opens Video_xiangguan with the video's details, and the title opens chapter
 * selection.
 */
package com.cl.yikaotong.secondpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetVideoList;
import com.cl.yikaotong.callback.bean.VideoList;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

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
 * 视频库页面
 */
public class F2_secondf extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Turned off on every request outcome: no network, success and failure.
	 */
	private SwipeRefreshLayout refresh_layout = null;

	private HttpUtils httpUtils = new HttpUtils();

	/**
	 * Kept across onCreateView calls so the layout is inflated once; it is detached from any old
	 * parent before being returned, since a view with a parent cannot be added again.
	 */
	private View view = null;

	private ListView listview;
	private MyVideoAdapter adapter;
	/**
	 * data holds even-index items for the left column and data2 holds odd-index items for the
	 * right one. A list row at position i pairs data[i] with data2[i], and the row count follows
	 * data only.
	 */
	private ArrayList<VideoList> data = new ArrayList<VideoList>();
	private ArrayList<VideoList> data2= new ArrayList<>();  //右侧布局使用的list

	private ImageLoader imageLoader;
	private DisplayImageOptions options; // 展示图片的配置

	private static final int INTENT_FLAG1 = 1;

	private TextView tv_top_title; 	// 章节标题文字
	private TextView btn_search;	// 搜索栏

	private String chapterName = "";
	private String chapterId = "";

	@Override
	public void onDestroyView() {
		
		// getData appends to these lists, so clearing them here keeps a re-created view from
		// showing each video twice.
		data.clear();
		data2.clear();
		
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (view == null) {
			view = inflater.inflate(R.layout.f2, container, false);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		// initView must come first: getData touches refresh_layout when offline, and the new
		// adapter must exist before the reply calls notifyDataSetChanged.
		initView();
		initImageLoader();
		getData();

		return view;
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Rows show rounded images with a 5-pixel corner radius, with separate placeholders for
		// loading, missing URLs and failed loads.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.load) // 加载图片时的图片
				.showImageForEmptyUri(R.drawable.empty) // 没有图片资源时的默认图片
				.showImageOnFail(R.drawable.error) // 加载失败时的图片
				.cacheInMemory(Config.cacheInMemory) // 启用内存缓存
				.cacheOnDisk(Config.cacheOnDisk) // 启用外存缓存
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
				.build();
	}

	private void getData() {

		// Offline, the user gets a toast, the refresh spinner stops and no request is sent.
		if (!CU_T.getInstance().isNetworkOK(getActivity())) {
			CU_T.getInstance().showToast(getActivity(), "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
			return;
		}

		String url = U.WEB_URL + "Video/GetVideoList";
		AppUserT callVal = new AppUserT();

		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");

		// 设置json
		Gson gson = new Gson();
		// The request body is a fresh AppUserT turned into JSON by Gson and sent as UTF-8 with a
		// JSON content type.
		String str = gson.toJson(callVal);

		try {
			params.setBodyEntity(new StringEntity(str, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// Flag 1 selects the video-list branch in callBack.onSuccess.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 回调
		if (requestCode == INTENT_FLAG1 && resultCode == Activity.RESULT_OK) {
			chapterName = data.getStringExtra(Video_zangjie_select.KEY_Name);
			chapterId = data.getStringExtra(Video_zangjie_select.KEY_ID);
			CU_T.getInstance().showToast(getActivity(), chapterId);
		}
	}

	// 初始化控件
	private void initView() {
		refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2, Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);

		// 章节目录文字，单击进入章节选择界面
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
		// The INTENT_FLAG1 request code is how onActivityResult recognises the picker's reply.
		tv_top_title.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), Video_zangjie_select.class);
				startActivityForResult(intent, INTENT_FLAG1);
			}
		});

		// 【搜索栏】单击进入搜索界面
		btn_search = (TextView) view.findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		// 主体视频列表
		listview = (ListView) view.findViewById(R.id.videoList);
		// The adapter holds these same two list objects, so changing them and calling
		// notifyDataSetChanged redraws the list.
		adapter = new MyVideoAdapter(getActivity(), data, data2);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_search: 
			startActivity(new Intent(getActivity(), Video_Search.class));
			break;

		case R.id.liner_xinwen_list1:	// 单条新闻的点击
			startActivity(new Intent(getActivity(), Video_Look.class));
			break;

		case R.id.liner_xinwen_list2:	// 单条新闻的点击
			startActivity(new Intent(getActivity(), Video_Look.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Emptying and redrawing first makes the old rows disappear at once; the new reply then
		// fills the lists from scratch.
		data.clear();
		data2.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	/**
	 * flag picks how onSuccess reads the reply; a flag other than 1 only closes the dialog, stops
	 * the spinner and logs.
	 */
	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// The dialog opened here is closed in both onSuccess and onFailure.
			CU_T.getInstance().openProgressDialog(getActivity(), null, "正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);

			System.out.println(flag + "返回:" + responseInfo.result);

			switch (flag) {
			case 1: // flag=1 返回“视频列表”
				try {
					Gson gson = new Gson();
					Back_GetVideoList backdata = gson.fromJson(responseInfo.result, Back_GetVideoList.class);

					// A null parse result, which Gson gives for an empty body, shows nothing; a
					// false ReturnStatus shows the server's ReturnMsg.
					if (backdata != null && backdata.ReturnStatus) {

						tv_top_title.setText(backdata.ChapterVideoList.Name);

						// 判断是否有数据
						if (backdata.ChapterVideoList.VideoList.size() == 0) {
							CU_T.getInstance().showToast(getActivity(), "服务器无数据返回");
						}

						// Free videos are split first, then chapter videos, and each split
						// restarts at index 0. For example, 3 free videos put 2 items into data and
						// 1 into data2; 4 chapter videos then add 2 more to each.
						if (backdata.FreeVideoList.VideoList.size() != 0) { // 【公共视频】

							for (int index = 0; index < backdata.FreeVideoList.VideoList.size(); index++) {
								VideoList info = backdata.FreeVideoList.VideoList.get(index);
								// Free videos are always marked playable, whatever the user's
								// authority.
								info.isVip = true; // 公共视频人人可看

								if ((index % 2) == 0) { // 偶数下标放入左边的数据源
									info.dataType = 1;
									data.add(info);
								} else {
									info.dataType = 2;
									data2.add(info);
								}
							}

						}

						ArrayList<VideoList> list = backdata.ChapterVideoList.VideoList;
						for (int index = 0; index < list.size(); index++) {

							VideoList info = list.get(index);

							// 章节视频需要权限才能播放（有权限-播放，无-提示需要会员权限）
							if (backdata.Authority.WhetherHaveAuthority) { // 有权限
								info.isVip = true;
							}

							// 根据下标判断到底是界面左边 还是右边
							if ((index % 2) == 0) { // 偶数下标放入左边的数据源
								info.dataType = 1;
								data.add(info);
							} else {
								info.dataType = 2;
								data2.add(info);
							}
						}

						// The adapter refresh is posted to the activity's UI thread because it
						// touches the ListView.
						getActivity().runOnUiThread(new Runnable() {

							public void run() {
								refresh_layout.setRefreshing(false);
								adapter.notifyDataSetChanged();
							}
						});

					} else if (backdata != null && !backdata.ReturnStatus) {
						CU_T.getInstance().showToast(getActivity(), backdata.ReturnMsg);
					}

				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "数据解析错误");
				}

				break;
			}

		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);

			System.out.println(flag + "返回:" + msg);
			// The concatenation makes a null message show as the text null.
			Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
		}
	}

	// 视频列表
	private class MyVideoAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater;
		private ArrayList<VideoList> datas;
		private ArrayList<VideoList> datas2;
		private Context context;

		public MyVideoAdapter(Context context, ArrayList<VideoList> data, ArrayList<VideoList> data2) {
			this.context = context;
			datas = data;
			datas2 = data2;
			layoutInflater = LayoutInflater.from(context);
		}

		/**
		 * Rows follow the left list only; for example, 5 videos give data 3 and data2 2, so 3
		 * rows, the last with its right cell hidden.
		 */
		public int getCount() {
			return datas.size();
		}

		public Object getItem(int position) {
			return datas.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parentGroup) {
			ViewHolder viewHolder;

			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView != null) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.f2_video_list_item, null);

				viewHolder.tv_video_type = (TextView) convertView.findViewById(R.id.tv_video_type);

				viewHolder.liner_video_left = (LinearLayout) convertView.findViewById(R.id.liner_video_left);
				viewHolder.liner_video_right = (LinearLayout) convertView.findViewById(R.id.liner_video_right);

				viewHolder.iv_video_left = (ImageView) convertView.findViewById(R.id.iv_video_left);
				viewHolder.iv_video_right = (ImageView) convertView.findViewById(R.id.iv_video_right);

				viewHolder.tv_video_left_name = (TextView) convertView.findViewById(R.id.tv_video_left_name);
				viewHolder.tv_video_right_name = (TextView) convertView.findViewById(R.id.tv_video_right_name);

				viewHolder.tv_video_right_count = (TextView) convertView.findViewById(R.id.tv_video_right_count);
				viewHolder.tv_video_left_count = (TextView) convertView.findViewById(R.id.tv_video_left_count);

				convertView.setTag(viewHolder);
			}

			// Copied into finals so that the click listener below can use them after getView
			// returns.
			final String name = datas.get(position).getName();
			final String ImgPath = datas.get(position).getImgPath();
			final String VideoPath = datas.get(position).getVideoPath();
			final int PlayCount = datas.get(position).getPlayCount();
			final boolean IsCollection = datas.get(position).isIsCollection();
			final String QiNiuKey = datas.get(position).getQiNiuKey();

			viewHolder.tv_video_left_name.setText(name);
			viewHolder.tv_video_left_count.setText("点播次数：" + PlayCount);
			imageLoader.displayImage(ImgPath, viewHolder.iv_video_left, options);

			// 左边的点击事件
			viewHolder.liner_video_left.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {

					// An empty path is checked before the VIP flag, which is read from the list
					// when the tap happens.
					if (VideoPath.equals("")) {
						CU_T.getInstance().showToast(getActivity(), "播放路径无效");
					} else if(!datas.get(position).isVip){
						CU_T.getInstance().showToast(getActivity(), "该视频需要会员权限才能观看");
					}else{

						// Name, storage key, image and video URLs, play count and collection flag
						// go to the player screen as extras.
						Intent intent = new Intent(getActivity(), Video_xiangguan.class);
						// 1.传输多个值
						Bundle bundle = new Bundle();
						// 2.Bundle中存放数据
						bundle.putString("intentName", name);
						bundle.putString("VideoKey", QiNiuKey);
						bundle.putString("intentURLimg", ImgPath);
						bundle.putString("intentURLvideo", VideoPath);
						bundle.putInt("intentCount", PlayCount);
						bundle.putBoolean("IsCollection", IsCollection);
						// 3.Bundle添加到Intent中
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});

			// A row without a right item hides the right cell, which a recycled row may still fill.
			viewHolder.liner_video_right.setVisibility(position < datas2.size() ? View.VISIBLE : View.INVISIBLE);
			// 右边的数据
			if (position < datas2.size()) {
				// Right-cell values are read only when data2 has an item at this row.
				final String name2 = datas2.get(position).getName();
				final String ImgPath2 = datas2.get(position).getImgPath();
				final String VideoPath2 = datas2.get(position).getVideoPath();
				final int PlayCount2 = datas2.get(position).getPlayCount();
				final boolean IsCollection2 = datas2.get(position).isIsCollection();
				final String QiNiuKey2=datas2.get(position).getQiNiuKey();

				viewHolder.tv_video_right_name.setText(name2);

				viewHolder.tv_video_right_count.setText("点播次数：" + PlayCount2);
				imageLoader.displayImage(ImgPath2, viewHolder.iv_video_right, options);

				// 右边的点击事件
				viewHolder.liner_video_right.setOnClickListener(new View.OnClickListener() {

					public void onClick(View arg0) {

						// 判断播放路径是否有值
						if (VideoPath2.equals("")) {
							CU_T.getInstance().showToast(getActivity(), "播放路径无效");
						} else if(!datas2.get(position).isVip){
							CU_T.getInstance().showToast(getActivity(), "该视频需要会员权限才能观看");
						}else{

							Intent intent = new Intent(getActivity(), Video_xiangguan.class);
							// 1.传输多个值
							Bundle bundle = new Bundle();
							// 2.Bundle中存放数据
							bundle.putString("intentName", name2);
							bundle.putString("VideoKey", QiNiuKey2);
							bundle.putString("intentURLimg", ImgPath2);
							bundle.putString("intentURLvideo", VideoPath2);
							bundle.putInt("intentCount", PlayCount2);
							bundle.putBoolean("IsCollection", IsCollection2);
							// 3.Bundle添加到Intent中
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
			}
			return convertView;
		}

		/**
		 * Holds the row's view references so that each recycled row skips the lookups.
		 */
		public class ViewHolder {
			public TextView tv_video_type;
			public ImageView iv_video_left, iv_video_right;
			public TextView tv_video_left_name, tv_video_right_name;
			public TextView tv_video_right_count, tv_video_left_count;
			public LinearLayout liner_video_left, liner_video_right;
		}
	}

}
