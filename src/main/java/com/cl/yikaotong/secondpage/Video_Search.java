/*
 * Searches videos by a typed keyword and shows the results two per row in a pull-to-refresh list.
 * The search button and the swipe gesture both go through getData, which empties the two shared
 * lists, checks the network and the keyword, then posts the keyword as JSON. callBack parses the
 * reply and deals the results alternately into data for the left column and data2 for the right.
 * It then refreshes MyVideoAdapter, which reads both lists by row index. Tapping a tile opens
 * Video_xiangguan only when the video has a play path and is marked isVip.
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
import com.cl.yikaotong.callback.bean.Back_SearchVideoByKey;
import com.cl.yikaotong.callback.bean.VideoList;
import com.cl.yikaotong.callback.request_SearchVideoByKey;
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

/*视频搜索界面*/
public class Video_Search extends Activity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
	private Activity activity;
	private SwipeRefreshLayout refresh_layout=null;
	private ListView listview;
	private TextView tv_top_title,btn_search,tv_videoCount,et_searchName;
	private HttpUtils httpUtils = new HttpUtils();
	private MyVideoAdapter adapter;
	
	/**
	 * The adapter holds these same two list objects, so they are cleared and refilled in place
	 * rather than replaced.
	 */
	private ArrayList<VideoList> data=new ArrayList<VideoList>();
	private ArrayList<VideoList> data2=new ArrayList<VideoList>();
	
	//定义imageLoader的实例
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_search);
		activity=this;
		initView();
		initImageLoader();
		getData();
	}

	/**
	 * Thumbnail options: placeholder drawables for loading, empty URI and failure, memory and disk
	 * caching switched by Config flags, and corners rounded with radius 5.
	 */
	private void initImageLoader() {
		imageLoader=ImageLoader.getInstance();
		options=new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load)
				.showImageForEmptyUri(R.drawable.empty)
				.showImageOnFail(R.drawable.error).cacheInMemory(Config.cacheInMemory)
				.cacheOnDisk(Config.cacheOnDisk)
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * Must run before getData, which uses refresh_layout, et_searchName and adapter.
	 */
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Video_Search.this.finish();
			}
		});
		//搜索内容和结果
		tv_videoCount=(TextView) findViewById(R.id.tv_videoCount);
		et_searchName=(TextView) findViewById(R.id.et_searchName);
		refresh_layout=(SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1, Config.color2,
				Config.color3, Config.color4);
		refresh_layout.setOnRefreshListener(this);
		btn_search=(TextView) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);
		listview=(ListView) findViewById(R.id.videoList);
		// Because the adapter gets the list objects themselves, later add and clear calls on data
		// and data2 appear after notifyDataSetChanged.
		adapter=new MyVideoAdapter(activity,data,data2);
		listview.setAdapter(adapter);
		
	}
	/**
	 * The lists are emptied and the adapter notified first, so old results disappear even when no
	 * request is sent. With no network or a blank keyword, the method only stops the spinner and
	 * shows a message.
	 */
	private void getData() {
		data.clear();
		data2.clear();
		adapter.notifyDataSetChanged();
		boolean network=CU_T.getInstance().isNetworkOK(activity);
		if(!network){
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		}else{
			// Because of trim, a keyword of only spaces counts as blank, and the same trimmed text
			// is what gets sent as Key.
			if(et_searchName.getText().toString().trim().equals("")){
				refresh_layout.setRefreshing(false);
				CU_T.getInstance().showToast(activity, "请输入您要查找视频的关键字！");
				return;
			}
			String url=U.WEB_URL+"Video/SearchVideoByKey";
			request_SearchVideoByKey callVal=new request_SearchVideoByKey();
			callVal.Key=et_searchName.getText().toString().trim();
			RequestParams params=new RequestParams();
            params.setHeader("Content-Type","application/json");
            // The body is the JSON form of request_SearchVideoByKey with the keyword in Key,
            // encoded as UTF-8.
            Gson gson=new Gson();
            String str=gson.toJson(callVal);
            try {
				params.setBodyEntity(new StringEntity(str,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
            // flag 1 selects the search-result branch in callBack.onSuccess.
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}
	
	@Override
	public void onRefresh() {
		data.clear();
		data2.clear();
		getData();
	}
	/**
	 * flag records which request a callback belongs to, and only flag 1 is handled on success.
	 * onStart opens a progress dialog, and both onSuccess and onFailure close it.
	 */
	private class callBack extends RequestCallBack<String>{
		int flag;
		public callBack(int flag) {
			this.flag=flag;
		}
		public void onStart() {
			CU_T.getInstance().openProgressDialog(activity, null, "正在获取数据，请稍后...");
			super.onStart();
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag+"返回:"+responseInfo.result);
			try{
            // A reply with any other flag is ignored once the dialog and spinner are stopped.
            if(flag==1){
            	Gson gson=new Gson();
            	Back_SearchVideoByKey backdata=gson.fromJson(responseInfo.result, Back_SearchVideoByKey.class);
            	// Gson returns null for an empty body, and that case falls through with no
            	// message.
            	if(backdata!=null && backdata.ReturnStatus){
            		// The total comes from the server's TotalCount, not from counting
            		// SearchVideoList.
            		int countInt=backdata.SearchVideoResult.TotalCount;
            		tv_videoCount.setText("共找到"+countInt+"个相关视频");
            		// An empty list only adds a message, and the code still goes on to refresh the
            		// empty adapter.
            		if(backdata.SearchVideoResult.SearchVideoList.size()==0)
            			CU_T.getInstance().showToast(activity, "服务器无数据返回");
					// 获取数据
					ArrayList<VideoList> list= backdata.SearchVideoResult.SearchVideoList;
            		for(int i=0;i<list.size();i++){
            			VideoList info=list.get(i);
						// Authority covers the whole reply: when it is granted, every result is
						// marked isVip; otherwise each item keeps its parsed isVip. The adapter's
						// click handlers check this flag.
						if(backdata.Authority.WhetherHaveAuthority)
							info.isVip=true;
						// 偶数项放左列，奇数项放右列
            			if(i%2==0){
							data.add(info);
            			}else{
							data2.add(info);
            			}
            		}
					// The adapter is notified from the UI thread, which is where a ListView must
					// be updated.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 显示数据
							refresh_layout.setRefreshing(false);
							adapter.notifyDataSetChanged();
						}
					});
					return;
            	}else if(backdata!=null && !backdata.ReturnStatus){
					// A false ReturnStatus shows the server's ReturnMsg and leaves the lists
					// empty.
					CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
            	}
            }
		}catch(Exception e){
			// Any exception while parsing or filling the lists, such as a missing
			// SearchVideoResult, is printed and reported as a parse error. Items added before it
			// stay in the lists.
			e.printStackTrace();
			CU_T.getInstance().showToast(activity, "数据解析错误");
		}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag+"返回:"+msg);
			// ""+msg turns a null message into the text "null" instead of passing null to
			// makeText.
			Toast.makeText(activity, ""+msg,Toast.LENGTH_SHORT).show();
		}
	}
	/**************视频Adapter*************/
	private class MyVideoAdapter extends BaseAdapter{
		    private LayoutInflater layoutInflater;
		    private Context context;
		    private ArrayList<VideoList> datas,datas2;
		    /**
		     * The adapter reads the activity's own lists rather than copies, so it always shows
		     * their current contents.
		     */
		    public MyVideoAdapter(Context context, ArrayList<VideoList> data , ArrayList<VideoList> data2){
		        this.context = context;
		        //将传递过来的参数赋给本地变量。
		        this.datas = data;
		        this.datas2=data2;
		        this.layoutInflater = LayoutInflater.from(context);
		    }
		    @Override
		    public int getCount() {
		        // There is one row per left item. Since data gets the even indices, it is never
		        // shorter than data2, so n results give ceil(n/2) rows, for example 3 rows for 5
		        // results.
		        return datas.size();
		    }
		    @Override
		    public Object getItem(int position) {
		        // getItem returns only the left video of a row.
		        return datas.get(position);
		    }
		    @Override
		    public long getItemId(int position) {
		        return position;
		    }
		    @Override
		    public View getView(final int position, View convertView, ViewGroup parent) {
		        ViewHolder holder = null;
		        // Each row view is inflated once and its child views are cached in a ViewHolder
		        // tag. A recycled row reuses them, so every displayed field below is set again for
		        // the new position.
		        if (convertView == null) {
		            holder = new ViewHolder();  
		            convertView = layoutInflater.inflate(R.layout.f2_video_list_item, null);
		            holder.liner_video_left=(LinearLayout) convertView.findViewById(R.id.liner_video_left);
		            holder.liner_video_right=(LinearLayout) convertView.findViewById(R.id.liner_video_right);
		            holder.iv_video_left=(ImageView) convertView.findViewById(R.id.iv_video_left);
		            holder.iv_video_right=(ImageView) convertView.findViewById(R.id.iv_video_right);
		            holder.tv_video_left_name=(TextView) convertView.findViewById(R.id.tv_video_left_name);
		            holder.tv_video_right_name=(TextView) convertView.findViewById(R.id.tv_video_right_name);
		            holder.tv_video_right_count=(TextView) convertView.findViewById(R.id.tv_video_right_count);
		            holder.tv_video_left_count=(TextView) convertView.findViewById(R.id.tv_video_left_count);
		            convertView.setTag(holder);
		        } 
		        else {
		            holder = (ViewHolder) convertView.getTag();
		        }
				final String name=datas.get(position).getName();
				final String ImgPath=datas.get(position).getImgPath();
				final String VideoPath=datas.get(position).getVideoPath();
				final int PlayCount=datas.get(position).getPlayCount();
				final boolean IsCollection=datas.get(position).isIsCollection();
				final String QiNiuKey=datas.get(position).getQiNiuKey();
		        
		        holder.tv_video_left_name.setText(name);
				holder.tv_video_left_count.setText("点播次数："+PlayCount);
		        imageLoader.displayImage(ImgPath,holder.iv_video_left,options);
				// An empty play path is refused first, then a video not marked isVip. Otherwise
				// Video_xiangguan opens with the name, storage key, image and video URLs, play
				// count and collection flag. isVip is read from the list when the tile is clicked,
				// not when the row is bound.
				holder.liner_video_left.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						if(VideoPath.equals("")){
							CU_T.getInstance().showToast(activity, "播放路径无效");
						}else if(!datas.get(position).isVip){
							CU_T.getInstance().showToast(activity, "该视频需要会员权限才能观看");
						}else{
							Intent intent=new Intent(activity,Video_xiangguan.class);
							Bundle bundle=new Bundle();
							bundle.putString("intentName", name);
							bundle.putString("VideoKey", QiNiuKey);
							bundle.putString("intentURLimg", ImgPath);
							bundle.putString("intentURLvideo", VideoPath);
							bundle.putInt("intentCount", PlayCount);
							bundle.putBoolean("IsCollection", IsCollection);
							//将bundle对象装载到Intent对象中
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
		        // The right half is bound only when row i has a right item, which is every row
		        // except the last when the count is odd; otherwise it is hidden, since a recycled
		        // row may still show an earlier video there.
		        holder.liner_video_right.setVisibility(position<datas2.size()?View.VISIBLE:View.INVISIBLE);
		        if(position<datas2.size()){
		        	final String name2=datas2.get(position).getName();
					final String ImgPath2=datas2.get(position).getImgPath();
					final String VideoPath2=datas2.get(position).getVideoPath();
					final int PlayCount2=datas2.get(position).getPlayCount();
					final boolean IsCollection2=datas2.get(position).isIsCollection();
					final String QiNiuKey2=datas2.get(position).getQiNiuKey();
			        holder.tv_video_right_name.setText(name2);
					holder.tv_video_right_count.setText("点播次数："+PlayCount2);
		            imageLoader.displayImage(ImgPath2,holder.iv_video_right,options);
					// The right tile applies the same checks and extras as the left one, but reads
					// from datas2.
					holder.liner_video_right.setOnClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							if(VideoPath2.equals("")){
								CU_T.getInstance().showToast(activity, "播放路径无效");
							}else if(!datas2.get(position).isVip){
								CU_T.getInstance().showToast(activity, "该视频需要会员权限才能观看");
							}else{
								Intent intent=new Intent(activity,Video_xiangguan.class);
								Bundle bundle=new Bundle();
								bundle.putString("intentName", name2);
								bundle.putString("VideoKey", QiNiuKey2);
								bundle.putString("intentURLimg", ImgPath2);
								bundle.putString("intentURLvideo", VideoPath2);
								bundle.putInt("intentCount", PlayCount2);
								bundle.putBoolean("IsCollection", IsCollection2);
								//将bundle对象装载到Intent对象中
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					});
		        }
		        return convertView;
		    }
		    /**
		     * Holds the eight child views of one row, so a reused row skips the findViewById
		     * lookups.
		     */
		    public class ViewHolder{
		        public  LinearLayout liner_video_left,liner_video_right;
		        public ImageView iv_video_left,iv_video_right;
		        public TextView tv_video_left_name,tv_video_right_name;
		        public TextView tv_video_left_count,tv_video_right_count;
		    }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_search:
				getData();
				break;
		}
	}
}
