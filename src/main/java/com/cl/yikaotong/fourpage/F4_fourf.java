/*
 * Shows a pull-to-refresh list of news items fetched from the server and opens a tapped item's
 * page in WebRrl_Activity. onCreateView wires the views and the image loader, then getData posts
 * the Page as JSON. callBack parses the reply into Back_NewsPage and appends its items to the
 * shared data list, which MyAdapter reads directly, and notifyDataSetChanged then redraws the
 * list. onRefresh and onDestroyView clear that list first, so each fetch fills it afresh instead
 * of adding duplicates.
 */
package com.cl.yikaotong.fourpage;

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
import com.cl.yikaotong.bean.request_NewsPage;
import com.cl.yikaotong.callback.bean.Page;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.threepage.WebRrl_Activity;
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

public class F4_fourf extends Fragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener
{
	private TextView tv_title,tv_right;
	private ListView listview;
	private LinearLayout liner_xinwen_list1,liner_xinwen_list2,liner_xinwen_list3,liner_xinwen_list4,liner_xinwen_list5;
	/**
	 * Kept across onCreateView calls so the inflated layout is reused when the fragment's view is
	 * recreated.
	 */
	private View view=null;
	private MyAdapter adapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private SwipeRefreshLayout refresh_layout=null;
	private HttpUtils httpUtils=new HttpUtils();
	/**
	 * The same list instance is handed to MyAdapter; callBack appends to it and onRefresh and
	 * onDestroyView clear it, so the adapter always sees the current contents.
	 */
	private ArrayList<newsItem> data=new ArrayList<newsItem>();
	/**
	 * Sent unchanged with every request; nothing in this class advances it.
	 */
	private Page page=new Page();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		if (view==null) 
		{
			view = inflater.inflate(R.layout.f4, container, false);
		}
		// A reused view may still be attached to its previous container, and adding it to a new
		// one would throw IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) 
		{
			parent.removeView(view);
		}
		initView();
		initImageLoader();
		// Every view creation triggers a fresh fetch; onDestroyView emptied data beforehand, so
		// items are not appended twice.
		getData(page);
		return view;
	}	
	
	@Override
	public void onDestroyView() 
	{
		// Clearing here pairs with the fetch in onCreateView, which only appends.
		data.clear();
		super.onDestroyView();
	}

	private void initImageLoader() 
	{
		imageLoader=ImageLoader.getInstance();
		// Placeholder images cover loading, an empty URI and failure; caching follows the Config
		// flags and corners are rounded with radius 5.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.load)
		.showImageForEmptyUri(R.drawable.empty)
		.showImageOnFail(R.drawable.error)
		.cacheInMemory(Config.cacheInMemory) 
		.cacheOnDisk(Config.cacheOnDisk)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
	}

	private void initView() 
	{
		refresh_layout=(SwipeRefreshLayout)view.findViewById(R.id.refresh_layout);
		refresh_layout.setColorSchemeColors(Config.color1,Config.color2,Config.color3,Config.color4);
		refresh_layout.setOnRefreshListener(this);
		view.findViewById(R.id.iv_back).setVisibility(View.INVISIBLE);
		tv_title=(TextView)view.findViewById(R.id.tv_top_title);
		tv_title.setText("医考资讯");
		tv_right=(TextView)view.findViewById(R.id.tv_right);
		listview=(ListView)view.findViewById(R.id.listView);
		// The adapter reads data by reference, so later appends show up once notifyDataSetChanged
		// is called.
		adapter=new MyAdapter(getActivity(),data);
		listview.setAdapter(adapter);
	}	

	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(getActivity(),WebRrl_Activity.class);
		Bundle bundle = new Bundle();
		bundle.putString("intentUrl","http://m.baidu.com/news?fr=mohome&ssid=0&from=844b&uid=&pu=sz%401320_1001%2Cta%40iphone_2_6.0_3_537&bd_page_type=1");
		bundle.putString("title", "新闻详情");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	private class MyAdapter extends BaseAdapter
	{
		private LayoutInflater layoutInflater;
		private Context context;
		private ArrayList<newsItem> datas;
		
		public MyAdapter(Context context,ArrayList<newsItem> data)
		{
			this.context=context;
			this.datas=data;
			this.layoutInflater=LayoutInflater.from(context);
		}
		@Override
		public int getCount() 
		{
			return datas.size();
		}

		@Override
		public Object getItem(int position)
		{
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			// The row id is the position, so ids shift whenever the list is cleared and refilled.
			return position;
		}
		public class ViewHolder
		{
			public ImageView iv_img;
			public TextView tv_text;
			public TextView tv_time;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			System.out.println("1");
			ViewHolder viewHolder=null;
			// Rows are recycled: only a fresh row is inflated and its child views cached in a
			// ViewHolder tag, while a reused row gets them back from the tag.
			if (convertView==null) 
			{
				viewHolder=new ViewHolder();
				convertView=layoutInflater.inflate(R.layout.f4_listview_item, null);
				viewHolder.iv_img=(ImageView)convertView.findViewById(R.id.iv_img);
				viewHolder.tv_text=(TextView)convertView.findViewById(R.id.tv_text);
				viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
				convertView.setTag(viewHolder);
			}
			else 
			{
				viewHolder=(ViewHolder)convertView.getTag();
			}
			String name=datas.get(position).getTitle();
			String ImgPath=datas.get(position).getCoverImgPath();
			// Captured as final for the click listener below; the listener is replaced on each
			// bind, so a recycled row opens the URL of the item it now shows.
			final String PageUrl=datas.get(position).getPageUrl();
			String timeString=datas.get(position).getNewsTime();
			// ImageLoader shows the loading placeholder until the cover arrives, and the empty-URI
			// image if ImgPath is null or empty.
			imageLoader.displayImage(ImgPath, viewHolder.iv_img,options);
			viewHolder.tv_text.setText(name);
			viewHolder.tv_time.setText(timeString);
			//添加监听
			convertView.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(getActivity(),WebRrl_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("intentUrl",PageUrl);
					bundle.putString("title", "咨询详情");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	/**请求服务端数据*/
	private void getData(Page page) 
	{
		boolean isNetworkOK=CU_T.getInstance().isNetworkOK(getActivity());
		// When offline, the user is told and the pull spinner is stopped here, because no request
		// is sent and no callback will stop it.
		if (!isNetworkOK) 
		{
			CU_T.getInstance().showToast(getActivity(), "当前网络不可用,请检查网络连接！");
			refresh_layout.setRefreshing(false);
		}
		else 
		{
			String url=U.WEB_URL+"News/NewsPage";
			// The body is this wrapper serialized by Gson and sent as UTF-8 JSON in a POST to the
			// NewsPage endpoint.
			request_NewsPage callVal=new request_NewsPage();
			callVal.page=page;
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson=new Gson();
			String str=gson.toJson(callVal);
			try {
				// UTF-8 is a charset every JVM must support, so this catch is not expected to run.
				params.setBodyEntity(new StringEntity(str,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Flag 1 tells callBack to parse the reply as a news page.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}
	private class callBack extends RequestCallBack<String>
	{
		/**
		 * Only flag 1 is parsed; any other value just closes the dialog and stops the spinner.
		 */
		int flag=0;
		public callBack(int flag)
		{
			super();
			this.flag=flag;
		}
		@Override
		public void onStart() 
		{
			// Shown for each request; onSuccess and onFailure both close it.
			CU_T.getInstance().openProgressDialog(getActivity(),null,"正在获取数据，请稍后...");
			super.onStart();
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) 
		{
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag+"返回:"+responseInfo.result);
			if (flag==1) 
			{
				try 
				{
					Gson gson=new Gson();
					Back_NewsPage backdata=gson.fromJson(responseInfo.result, Back_NewsPage.class);
					// Gson returns null for an empty body, in which case neither branch runs and
					// nothing is shown.
					if (backdata!=null&&backdata.ReturnStatus) 
					{
						// An empty list still falls through to the append and redraw below,
						// leaving the list empty; a null list makes size() throw, which the catch
						// reports as a parse error.
						if (backdata.NewsPageResult.size()==0) 
						{
							CU_T.getInstance().showToast(getActivity(), "服务器无数据返回");
						}
						ArrayList<newsItem> list=backdata.NewsPageResult;
						for (int i = 0; i < list.size(); i++)
						{
							newsItem info=list.get(i);
							data.add(info);
						}
						// The redraw is posted to the UI thread because it touches views.
						getActivity().runOnUiThread(new Runnable() 
						{
							@Override
							public void run() 
							{
								refresh_layout.setRefreshing(false);
								adapter.notifyDataSetChanged();
							}
						});
					}
					else if (backdata!=null&&!backdata.ReturnStatus) 
					{
						// A server-side failure shows the server's ReturnMsg as it is.
						CU_T.getInstance().showToast(getActivity(), backdata.ReturnMsg);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "数据解析错误");
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) 
		{
			CU_T.getInstance().closeProgressDialog();
			refresh_layout.setRefreshing(false);
			System.out.println(flag+"返回:"+msg);
			// String concatenation turns a null msg into the text "null" rather than failing.
			Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_SHORT).show();
		}
		
	}

	@Override
	public void onRefresh() 
	{
		// The list is emptied and redrawn before fetching so the old rows vanish at once and the
		// reply replaces them instead of adding to them.
		data.clear();
		adapter.notifyDataSetChanged();
		getData(page);
	}
}
