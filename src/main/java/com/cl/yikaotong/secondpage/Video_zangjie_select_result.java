/*
 * Lists the videos of one chapter in a two-column grid built on a ListView, loaded from the server
 * by the CourseId extra of the starting Intent. getData posts that id as JSON to
 * Video/GetVideoBySectionId. callBack then sets the screen title from the reply, marks the videos
 * as viewable when the user has authority, and deals them alternately into data (left column) and
 * data2 (right column). MyVideoAdapter draws one row per left-column item and pairs it with the
 * same index in data2. Tapping a cell opens Video_xiangguan, unless the video path is empty or the
 * video is not marked isVip.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.request_GetVideoBySectionId;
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
 * 章节选择结果
 */
public class Video_zangjie_select_result extends Activity implements SwipeRefreshLayout.OnRefreshListener{
	
	/**
	 * This is read once in onCreate from the starting Intent. If the extra is absent it is null,
	 * and the CourseId field is then left out of the JSON, since Gson skips null fields by
	 * default.
	 */
	private String CourseId;
	private ListView listview;
	private TextView tv_top_title;
	private TextView btn_search;

	private Activity activity;
	private SwipeRefreshLayout refresh_layout = null;
	private HttpUtils httpUtils = new HttpUtils();
	/**
	 * data is the left column and data2 the right. onSuccess puts even-indexed videos in data and
	 * odd-indexed ones in data2, so data2 holds at most as many items as data.
	 */
	private ArrayList<VideoList> data = new ArrayList<VideoList>();
	private ArrayList<VideoList> data2 = new ArrayList<VideoList>();
	private ImageLoader imageLoader;// 异步加载图片

	private DisplayImageOptions options;
	private MyVideoAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_zangjie_select_result);
		activity=this;

		CourseId=getIntent().getStringExtra("CourseId");

		initView();
		// imageLoader and options must be set before any row is bound. Rows appear only once the
		// reply is handled, and that comes after these calls.
		initImageLoader();
		getData();
	}

	/**
	 * 设置图片加载配置
	 */
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.empty)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.error) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(Config.cacheInMemory)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(Config.cacheOnDisk)// 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
				.build(); // 创建配置过得DisplayImageOption对象
	}

	/**
	 * 从服务器获取视频
	 */
	private void getData() {
		// Without a connection no request is sent, and the spinner is stopped so a pull-to-refresh
		// does not keep spinning.
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		} else {
			String url = U.WEB_URL + "Video/GetVideoBySectionId";
			// Only CourseId is set on the request object before Gson turns it into the JSON body.
			request_GetVideoBySectionId callVal=new request_GetVideoBySectionId();
			callVal.CourseId=CourseId;
			RequestParams params = new RequestParams();
			// 设置必须要添加的请求头
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String json =gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}

	private void initView() {
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 初始化下拉刷新
		refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2,Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		
		tv_top_title=(TextView) findViewById(R.id.tv_top_title);
		tv_top_title.setText("章节视频");
		
		listview=(ListView) findViewById(R.id.videoList);
		// The adapter keeps references to both lists, so later add and clear calls show up after
		// notifyDataSetChanged without handing it new lists.
		adapter=new MyVideoAdapter(activity, data, data2);
		listview.setAdapter(adapter);
		
	}

	@Override
	public void onRefresh() {
		// Both columns are cleared together, so the reload does not pair left and right videos
		// from different responses.
		data.clear();
		data2.clear();
		adapter.notifyDataSetChanged();
		getData();
	}

	private class MyVideoAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;
		private ArrayList<VideoList> datas;
		private ArrayList<VideoList> datas2;

		public MyVideoAdapter(Context context, ArrayList<VideoList> data,
				ArrayList<VideoList> data2) {
			this.context = context;
			datas = data;
			datas2 = data2;
			this.layoutInflater = LayoutInflater.from(context);
		}

		/**
		 * 获取列表的行数
		 */
		public int getCount() {
			// The row count follows the left column only. For example, 4 videos put indices 0 and
			// 2 in datas and 1 and 3 in datas2, which gives 2 rows, each with a right cell.
			return datas.size();
		}

		/**
		 * 获取列表某一行的对象
		 */
		public Object getItem(int position) {
			return datas.get(position);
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

			// A row is inflated only when no recycled view is offered; otherwise the views cached
			// in the tag's ViewHolder are reused.
			if (convertView == null) {

				// 获得ViewHolder对象
				viewHolder = new ViewHolder();

				// 导入布局并赋值给convertview
				convertView = layoutInflater.inflate(R.layout.f2_video_list_item, null);

				// 初始化布局中的元素
				viewHolder.liner_video_left = (LinearLayout) convertView.findViewById(R.id.liner_video_left);
				viewHolder.liner_video_right = (LinearLayout) convertView.findViewById(R.id.liner_video_right);
				viewHolder.iv_video_left = (ImageView) convertView.findViewById(R.id.iv_video_left);
				viewHolder.iv_video_right = (ImageView) convertView.findViewById(R.id.iv_video_right);
				viewHolder.tv_video_left_name = (TextView) convertView.findViewById(R.id.tv_video_left_name);
				viewHolder.tv_video_right_name = (TextView) convertView.findViewById(R.id.tv_video_right_name);
				viewHolder.tv_video_right_count = (TextView) convertView.findViewById(R.id.tv_video_right_count);
				viewHolder.tv_video_left_count = (TextView) convertView.findViewById(R.id.tv_video_left_count);

				// 为view设置标签
				convertView.setTag(viewHolder);
			} else {

				// 取出标签
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// These values are captured as finals so the click listener opens the video bound to
			// this row at bind time.
			final String name = datas.get(position).getName();
			final String ImgPath = datas.get(position).getImgPath();
			final String VideoPath = datas.get(position).getVideoPath();
			final int PlayCount = datas.get(position).getPlayCount();
			final boolean IsCollection = datas.get(position).isIsCollection();
			final String QiNiuKey = datas.get(position).getQiNiuKey();

			viewHolder.tv_video_left_name.setText(name);
			viewHolder.tv_video_left_count.setText("点播次数：" + PlayCount);
			imageLoader.displayImage(ImgPath, viewHolder.iv_video_left, options);
			viewHolder.liner_video_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty VideoPath is rejected first, then a video not marked isVip gets the
					// membership toast; only a video that passes both checks opens the player
					// screen. Unlike the captured fields, isVip is read from datas at tap time.
					if (VideoPath.equals("")) {
						CU_T.getInstance().showToast(activity, "播放路径无效");
						return;
					}
					if (!datas.get(position).isVip) {// 判断是否是VIP
						CU_T.getInstance().showToast(activity, "该视频需要会员权限才能观看");
					} else {
						// Video_xiangguan receives the video's name, key, image and video URLs,
						// play count and collection flag under the keys below.
						Intent intent = new Intent(activity, Video_xiangguan.class);
						Bundle bundle = new Bundle();
						bundle.putString("intentName", name);
						bundle.putString("VideoKey", QiNiuKey);
						bundle.putString("intentURLimg", ImgPath);
						bundle.putString("intentURLvideo", VideoPath);
						bundle.putInt("intentCount", PlayCount);
						bundle.putBoolean("IsCollection",IsCollection);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});

			// onSuccess puts even indices in datas and odd ones in datas2, so datas2 is equal in
			// size or one shorter. Example: 5 videos gives datas {0,2,4} and datas2 {1,3}. Row 2
			// has no right item, and this check keeps it from indexing past the end of datas2. Its
			// right cell is hidden, since a recycled row may still show an earlier video there.
			viewHolder.liner_video_right.setVisibility(position < datas2.size() ? View.VISIBLE : View.INVISIBLE);
			if (position < datas2.size()) {
				final String name2 = datas2.get(position).getName();
				final String ImgPath2 = datas2.get(position).getImgPath();
				final String VideoPath2 = datas2.get(position).getVideoPath();
				final int PlayCount2 = datas2.get(position).getPlayCount();
				final boolean IsCollection2 = datas2.get(position).isIsCollection();
				final String QiNiuKey2 = datas2.get(position).getQiNiuKey();

				viewHolder.tv_video_right_name.setText(name2);
				viewHolder.tv_video_right_count.setText("点播次数：" + PlayCount2);
				imageLoader.displayImage(ImgPath2, viewHolder.iv_video_right,
						options);
				// The right listener is replaced only when a right item exists; when none exists,
				// the visibility line above hides the cell instead.
				viewHolder.liner_video_right
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (VideoPath2.equals("")) {
									CU_T.getInstance().showToast(activity, "播放路径无效");
									return;
								}
								if (!datas2.get(position).isVip) {// 判断是否是VIP
									CU_T.getInstance().showToast(activity,
											"该视频需要会员权限才能观看");
								} else {
									Intent intent = new Intent(activity,Video_xiangguan.class);
									Bundle bundle = new Bundle();
									bundle.putString("intentName", name2);
									bundle.putString("VideoKey", QiNiuKey2);
									bundle.putString("intentURLimg", ImgPath2);
									bundle.putString("intentURLvideo", VideoPath2);
									bundle.putInt("intentCount", PlayCount2);
									bundle.putBoolean("IsCollection",IsCollection2);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						});
			}
			return convertView;
		}

		public class ViewHolder {
			public LinearLayout liner_video_left;
			public ImageView iv_video_left;
			public TextView tv_video_left_name;
			public TextView tv_video_left_count;
			public LinearLayout liner_video_right;
			public ImageView iv_video_right;
			public TextView tv_video_right_name;
			public TextView tv_video_right_count;
		}
	}

	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// The progress dialog opened here is closed in both onSuccess and onFailure.
			CU_T.getInstance().openProgressDialog(activity, null, "正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + responseInfo.result);
			try {
				if (flag == 1) {
					Gson gson = new Gson();
					Back_GetVideoList backdata = gson.fromJson(
							responseInfo.result, Back_GetVideoList.class);
					if (backdata != null && backdata.ReturnStatus) {
						// The title set in initView is replaced with the chapter name from the
						// reply.
						tv_top_title.setText(backdata.SectionVideoList.Name);//标题
						// An empty list shows a toast but still reaches notifyDataSetChanged, so
						// the grid is redrawn as empty.
						if(backdata.SectionVideoList.VideoList.size()==0){
							CU_T.getInstance().showToast(activity, "服务器无数据返回");	
						}
						ArrayList<VideoList> list = backdata.SectionVideoList.VideoList;
						for (int i = 0; i < list.size(); i++) {
							VideoList info = list.get(i);
							// isVip is only ever set to true here. Without authority, each item
							// keeps the isVip value it had after Gson parsing.
							if (backdata.Authority.WhetherHaveAuthority) {
								info.isVip = true; // 用户拥有VIP权限
							}
							// 偶数下标放左列，奇数下标放右列；左列决定行数
							if (i % 2 == 0) {
								data.add(info);
							} else {
								data2.add(info);
							}
						}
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
						// A null result, such as Gson gives for an empty body, shows nothing; a
						// false ReturnStatus shows the server's ReturnMsg.
						if (backdata != null && !backdata.ReturnStatus) {
							CU_T.getInstance().showToast(activity,backdata.ReturnMsg);
						}
					}
				}
			} catch (Exception e) {
				// Gson errors, and null fields such as a missing SectionVideoList or Authority,
				// end here with the parse-error toast.
				e.printStackTrace();
				CU_T.getInstance().showToast(activity, "数据解析错误");
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag + "返回:" + msg);
			// Appending "" turns a null msg into the text null instead of passing null to
			// makeText.
			Toast.makeText(activity,  msg+"",Toast.LENGTH_SHORT).show();
		}
	}

}
