/*
 * Shows one video's details (name, cover, play count, collection icon) from the launching intent's
 * extras, and loads that video's related videos from the server into a two-column list. onCreate
 * reads the extras, builds the image options and views, then calls getData(1). Its callBack splits
 * the returned list alternately into data and data2, which the adapter reads by reference, and
 * then refreshes the list. Tapping the collection icon calls getData(2), whose success flips
 * IsCollection and redraws the icon. Tapping the cover or a list cell opens VideoPlay_Activity.
 */
package com.cl.yikaotong.secondpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.Back_GetRelationVideoList;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.VideoList;
import com.cl.yikaotong.callback.request_GetRelationVideoList;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.video.VideoPlay_Activity;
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

public class Video_xiangguan extends Activity implements OnClickListener {

	private Activity activity;
	/**
	 * One HttpUtils instance sends both the related-list request and the collection request.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	
	private TextView tv_title;
	private ImageView iv_video_img;
	private TextView tv_video_name;
	private ImageView tv_soucang;
	private TextView tv_video_count;
	private ListView listview;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Holds the related videos at even indices (left column); data2 holds odd indices (right
	 * column). The adapter keeps references to these same lists, so appending here and calling
	 * notifyDataSetChanged is how the list gets updated.
	 */
	private ArrayList<VideoList> data = new ArrayList<VideoList>();
	private ArrayList<VideoList> data2 = new ArrayList<VideoList>();
	private MyVideoAdapter adapter;
	/**
	 * These "" defaults are overwritten in onCreate, and getStringExtra returns null when an extra
	 * is absent, so the fields can end up null.
	 */
	private String intentName = "";
	private String intentVideoKey = "";
	private String intentURLimg = "";
	private String intentURLvideo = "";
	private int intentCount =0;
	/**
	 * Starts from the "IsCollection" extra and changes only after the server confirms a collection
	 * request.
	 */
	private boolean IsCollection = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this;
		// Must run before initView, whose findViewById calls need this layout.
		setContentView(R.layout.video_xiangguan);
		intentName = getIntent().getStringExtra("intentName");
		intentVideoKey = getIntent().getStringExtra("VideoKey");
		intentURLimg = getIntent().getStringExtra("intentURLimg");
		intentURLvideo = getIntent().getStringExtra("intentURLvideo");
		intentCount = getIntent().getIntExtra("intentCount", 0);
		IsCollection = getIntent().getBooleanExtra("IsCollection", false);
		// Runs before initView because initView already calls imageLoader.displayImage with these
		// options.
		initImageLoader();
		initView();
		// Runs after initView so the callback can rely on adapter existing when it calls
		// notifyDataSetChanged.
		getData(1);//获取相关视频
	}
	private void initImageLoader() {
		imageLoader=ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load)
				.showImageForEmptyUri(R.drawable.empty)
				.showImageOnFail(R.drawable.error)
				.cacheInMemory(Config.cacheInMemory)
				.cacheOnDisk(Config.cacheOnDisk)
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
	}
	private void initView() {
		
		findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Video_xiangguan.this.finish();
			}
		});
		tv_title=(TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("视频详情");
		// 视频名称
		tv_video_name=(TextView) findViewById(R.id.tv_video_name);
		tv_video_name.setText(intentName);
		// 视频图片
		iv_video_img=(ImageView) findViewById(R.id.iv_video_img);
		// Both the cover and the collection icon route to this activity's onClick, which switches
		// on the view id.
		iv_video_img.setOnClickListener(this);
		// 收藏标志
		tv_soucang=(ImageView) findViewById(R.id.tv_soucang);
		tv_soucang.setOnClickListener(this);
		// 播放次数
		tv_video_count=(TextView) findViewById(R.id.tv_video_count);
		tv_video_count.setText("播放次数："+intentCount);
		// 列表
		listview=(ListView) findViewById(R.id.videoList);
		adapter=new MyVideoAdapter(activity,data,data2);
		listview.setAdapter(adapter);
		imageLoader.displayImage(intentURLimg,iv_video_img, options);
		// Sets the icon from the IsCollection value passed in the intent.
		changeSouCangImg();
	}
	/**
	 * icon_soucang_2 marks a collected video and icon_soucang_1 an uncollected one; called at
	 * startup and after each confirmed toggle.
	 */
	private void changeSouCangImg() {
		if(IsCollection){
			tv_soucang.setBackgroundResource(R.drawable.icon_soucang_2);
		}else{
			tv_soucang.setBackgroundResource(R.drawable.icon_soucang_1);
		}
	}
	/**
	 * type 1 fetches related videos and type 2 sends the collection request; any other value sends
	 * nothing. With no network only a toast is shown, no callback runs and no progress dialog
	 * opens.
	 */
	private void getData(int type) {
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			if (type == 1) {
			// The body is the JSON form of request_GetRelationVideoList with only VideoKey set,
			// posted with a JSON content type.
			String url = U.WEB_URL + "Video/GetRelationVideoList";
			request_GetRelationVideoList callVal = new request_GetRelationVideoList();
			callVal.VideoKey = intentVideoKey;
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url,	params, new callBack(type));
			}else if(type ==2){
			// Sends the same body as type 1 to a different endpoint. No wanted on/off state is
			// sent; the client only flips its own flag after a successful reply.
			String url = U.WEB_URL + "Video/CollectionVideo";
			request_GetRelationVideoList callVal = new request_GetRelationVideoList();
			callVal.VideoKey = intentVideoKey;
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url,	params, new callBack(type));
		     }
	     }
		}
		/**
		 * flag keeps the request type so onSuccess knows which response class to parse and which
		 * UI to update.
		 */
		private class callBack extends RequestCallBack<String> {
		int flag =0;
		public callBack(int flag) {
			this.flag=flag;
		}

		@Override
		public void onStart() {// 开始
			// Each request opens a progress dialog; both onSuccess and onFailure close it.
			CU_T.getInstance().openProgressDialog(Video_xiangguan.this, null, "正在获取数据，请稍后...");
			super.onStart();
			}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {// 成功 回调
			CU_T.getInstance().closeProgressDialog();
				System.out.println(flag+"返回:" + responseInfo.result);
			if(flag==1){//获取相关视频
				try {
					Gson gson = new Gson();
					// Gson returns null for empty input, so an empty body reaches neither branch
					// below and only closes the dialog.
					Back_GetRelationVideoList backdata = gson.fromJson(responseInfo.result, Back_GetRelationVideoList.class);
					if (backdata != null && backdata.ReturnStatus) {
						// An empty list only shows a toast; the loop below then adds nothing and
						// the list stays as it was.
						if(backdata.RelationVideoList.size()==0){
							CU_T.getInstance().showToast(activity, "服务器无数据返回");
							}
						ArrayList<VideoList> list = backdata.RelationVideoList;  
						for(int i=0;i<list.size();i++){
							VideoList info = list.get(i);
								// One authority flag covers the whole response. When it is true,
								// every item is marked isVip; otherwise each item keeps its parsed
								// isVip value.
								if(backdata.Authority.WhetherHaveAuthority){
									info.isVip=true;
								}
							// 偶数项放左列，奇数项放右列
							if(i%2==0){
								data.add(info);
							}else{
								data2.add(info);
							}
						}   
					// Routes the refresh through runOnUiThread so the adapter change is signalled
					// on the main thread whichever thread runs onSuccess.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
							}
						});
					} else if (backdata != null && !backdata.ReturnStatus) {
						CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
				} 
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
					}
				}// end flag 1
			if(flag==2){//收藏视频
				try {
					Gson gson = new Gson();
					All_resultData backdata = gson.fromJson(responseInfo.result, All_resultData.class);
					if (backdata != null && backdata.ReturnStatus) {
						// The local flag is flipped only on a successful reply, so the icon
						// follows what the server accepted.
						IsCollection =!IsCollection;
						changeSouCangImg();
					} else if (backdata != null && !backdata.ReturnStatus) {
						CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
					} 
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag+"返回:" + msg);
			// Prefixing "" turns a null msg into the text "null" rather than passing a null
			// CharSequence.
			Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
			}
		}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_soucang://收藏点击事件
			// Each tap sends its own collection request.
			getData(2);
			break;
		case R.id.iv_video_img://播放点击事件
			Intent intent=new Intent(activity,VideoPlay_Activity.class);
			Bundle bundle=new Bundle();
			// The cover plays the video URL from the intent, with its VideoKey passed as QiNiuKey.
			bundle.putString("videoUrl", intentURLvideo);
			bundle.putString("QiNiuKey", intentVideoKey);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}	
	}

	/** 视频 listView */
	private class MyVideoAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater layoutInflater;// 装载器
		private ArrayList<VideoList> datas;
		private ArrayList<VideoList> datas2;
		/**
		 * MyVideoAdapter 的构造函数
		 * 
		 * @param activity
		 *            上下文
		 * @param data
		 *            左列展现在listView 中的数据
		 * @param data2
		 *            右列展现在listView 中的数据
		 */
		public MyVideoAdapter(Context activity, ArrayList<VideoList> data,ArrayList<VideoList> data2) {
			this.context = activity;
			this.datas = data;
			this.datas2 = data2;
			this.layoutInflater = LayoutInflater.from(activity);
		}
		@Override
		public int getCount() {
			// One row per left-column item; datas2 is never longer than datas, so its items always
			// fit in these rows.
			return datas.size();
		}
		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}
		@Override
		public long getItemId(int position) {
			// Row ids are just positions.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parentGroup) {
			ViewHolder viewHolder;
			// A new row inflates the layout once and caches its views in a ViewHolder stored as
			// the tag; a recycled row reuses that holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.f2_video_list_item,null);
				viewHolder.liner_video_left=(LinearLayout) convertView.findViewById(R.id.liner_video_left);
				viewHolder.liner_video_right=(LinearLayout) convertView.findViewById(R.id.liner_video_right);
				viewHolder.iv_video_left=(ImageView) convertView.findViewById(R.id.iv_video_left);
				viewHolder.iv_video_right=(ImageView) convertView.findViewById(R.id.iv_video_right);
				viewHolder.tv_video_left_name=(TextView) convertView.findViewById(R.id.tv_video_left_name);
				viewHolder.tv_video_right_name=(TextView) convertView.findViewById(R.id.tv_video_right_name);
				viewHolder.tv_video_right_count=(TextView) convertView.findViewById(R.id.tv_video_right_count);
				viewHolder.tv_video_left_count=(TextView) convertView.findViewById(R.id.tv_video_left_count);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// 左边
			String name=datas.get(position).getName();
			String ImgPath=datas.get(position).getImgPath();
			final String VideoPath=datas.get(position).getVideoPath();
		    int PlayCount=datas.get(position).getPlayCount();
		    final String QiNiuKey=datas.get(position).getQiNiuKey();
		    viewHolder.tv_video_left_name.setText(name);
		    viewHolder.tv_video_left_count.setText("点播次数："+PlayCount);
			imageLoader.displayImage(ImgPath,viewHolder.iv_video_left, options);
			// The listener is set again on every bind so a recycled row opens its current item,
			// not an earlier one.
			viewHolder.liner_video_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty path shows a toast. Otherwise isVip is read at click time, so a
					// non-member video shows a toast, and any other video starts the player with
					// its path and QiNiuKey.
					if(VideoPath.equals("")){
						CU_T.getInstance().showToast(activity, "播放路径无效");
					}else if(!datas.get(position).isVip){//没有权限
						CU_T.getInstance().showToast(activity, "该视频需要会员权限才能观看");
					}else{
					Intent intent=new Intent(activity,VideoPlay_Activity.class);
					Bundle bundle=new Bundle();
					bundle.putString("videoUrl", VideoPath);
					bundle.putString("QiNiuKey", QiNiuKey);
					intent.putExtras(bundle);
					startActivity(intent);
					 }
				}
			});
			
			// Only the right cell depends on datas2. Even indices go left and odd indices go
			// right, so datas2 is the same size as datas or one shorter. With 5 videos the last
			// row (position 2) has only a left item, and its right cell is hidden, since a recycled
			// row may still show an earlier video there.
			viewHolder.liner_video_right.setVisibility(position<datas2.size()?View.VISIBLE:View.INVISIBLE);
			if(position<datas2.size()){
				//右边
				String name2=datas2.get(position).getName();
			    String ImgPath2=datas2.get(position).getImgPath();
			    final String VideoPath2=datas2.get(position).getVideoPath();
			    int PlayCount2=datas2.get(position).getPlayCount();
			    final String QiNiuKey2=datas2.get(position).getQiNiuKey();
			    viewHolder.tv_video_right_name.setText(name2);
			    viewHolder.tv_video_right_count.setText("点播次数："+PlayCount2);
			    imageLoader.displayImage(ImgPath2,viewHolder.iv_video_right, options);
			    viewHolder.liner_video_right.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same checks as the left cell, applied to the right item at this
						// position.
						if(VideoPath2.equals("")){
							CU_T.getInstance().showToast(activity, "播放路径无效");
						}else if(!datas2.get(position).isVip){//没有权限
							CU_T.getInstance().showToast(activity, "该视频需要会员权限才能观看");
						}else{
						Intent intent=new Intent(activity,VideoPlay_Activity.class);
						Bundle bundle=new Bundle();
						bundle.putString("videoUrl", VideoPath2);
						bundle.putString("QiNiuKey", QiNiuKey2);
						intent.putExtras(bundle);
						startActivity(intent);
					   }
					}
				});
			}
			return convertView;
		}

		// 外观类
		public class ViewHolder{
			public LinearLayout liner_video_right;
			public LinearLayout liner_video_left;
			public ImageView iv_video_left;
			public ImageView iv_video_right;
			public TextView tv_video_left_name;
			public TextView tv_video_right_name;
			public TextView tv_video_right_count;
			public TextView tv_video_left_count;
		  }
		}
	}
