/*
 * Shows the partner-school list: it posts a JSON request, turns each school's image list into one
 * list row per image, and shows those rows as a school-name title above a rounded image. onCreate
 * wires the views and the adapter, then builds the image options, then starts the request. The
 * callBack appends parsed rows to the shared data list on success and then refreshes the adapter
 * on the UI thread. A progress dialog is open from the request's start until either onSuccess or
 * onFailure closes it.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.SaveCourseConsultation;
import com.cl.yikaotong.callback.bean.Back_GetCooperativeSchool;
import com.cl.yikaotong.callback.shoolPic;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.tools.ZoomImageView;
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
 * FileName : HeZuoXueXiao.java
 * 合作学校
 */

public class HeZuoXueXiao extends Activity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * One client sends every request from this screen; the initial load and each refresh both go
     * through getData.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private Activity activity;
    private ListView listView;
    private MyAdapter adapter;
    private SwipeRefreshLayout refresh_layout = null;
    /**
     * Flattened rows, one per school image. The adapter holds this same list object, so rows
     * appended by the callback show up after notifyDataSetChanged without giving the adapter a new
     * list.
     */
    private ArrayList<shoolPic> data = new ArrayList<shoolPic>();
    private TextView tv_title;
    private ImageLoader imageLoader;//异步加载图片
    private ZoomImageView iv1;
    private DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.hezuoxuexiao);
        init();
        initImageLoader();
        getData();
    }

    /**
     * The options apply to every row image: placeholders for loading, empty URI and failure, the
     * cache flags from Config, and corners rounded with a 5 px radius.
     */
    private void initImageLoader(){
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.load) //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.empty) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.error) //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(Config.cacheInMemory) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(Config.cacheOnDisk) //设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(5))//圆角图片
                .build(); //创建配置过得DisplayImageOption对象
    }
    private void init(){
        /**返回*/
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("合作学校");
        listView = (ListView)findViewById(R.id.listView);
        adapter = new MyAdapter(activity,data);
        listView.setAdapter(adapter);

    }
    /**
     * When the network is down this shows a toast and returns before any request, so no progress
     * dialog opens. Otherwise the body is the JSON form of a freshly built SaveCourseConsultation,
     * sent as a POST with flag 1.
     */
    private void getData() {
        boolean net = CU_T.getInstance().isNetworkOK(activity);
        if (!net) {
            CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
            return;
        }
        String url = U.WEB_URL + "BaseData/GetCooperativeSchool";
        SaveCourseConsultation callVal = new SaveCourseConsultation();
        RequestParams params = new RequestParams();
        params.setHeader("Content-Type", "application/json");
        Gson gson = new Gson();
        String json = gson.toJson(callVal);
        try {
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
    }
    @Override
    public void onRefresh() {
        data.clear();
        getData();
    }
    private class MyAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater layoutInflater;
        private ArrayList<shoolPic> datas;
        public MyAdapter(Context context,ArrayList<shoolPic> data){
            this.context=context;
            this.datas=data;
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
        public View getView(int position,View convertView ,ViewGroup parentGroup) {
            String path;
            String name;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView=layoutInflater.inflate(R.layout.f5_hezuoxuexiao_listitem, null);
                viewHolder.tv_shoolName= (TextView) convertView.findViewById(R.id.tv_shool_title);

                viewHolder.iv_shoolPic= (ImageView) convertView.findViewById(R.id.iv_shoolPic);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            name=datas.get(position).getName();
            datas.get(position).getID();
            path=datas.get(position).getPath();

            viewHolder.tv_shoolName.setText(name);


            // The title is shown only on the first row of each run of equal names, which groups a
            // school's images under one heading. For example, rows named A, A, B are shown as
            // visible, gone, visible.
            if (position == 0 ) { // 第一条item显示，其他根据条件显示
                viewHolder.tv_shoolName.setVisibility(View.VISIBLE);
            }
            else if(position < getCount() && !datas.get(position).getName().equals(datas.get(position -1).getName())){
                viewHolder.tv_shoolName.setVisibility(View.VISIBLE);
            }
            else {

                viewHolder.tv_shoolName.setVisibility(View.GONE);
            }
            // Loads asynchronously into the recycled ImageView. The load, empty and fail drawables
            // cover the time before the image arrives.
            imageLoader.displayImage(path,viewHolder.iv_shoolPic,options);
            return convertView;
        }

        public class ViewHolder {
            public TextView tv_shoolName;
            public ImageView iv_shoolPic;
        }

    }
    /**
     * flag tells which request a response belongs to. onSuccess parses only flag 1; any other
     * value is just logged.
     */
    private class callBack extends RequestCallBack<String> {

        int flag=0;
        public callBack(int flag){
            this.flag=flag;
        }
        @Override
        public void onStart() {
            CU_T.getInstance().openProgressDialog(HeZuoXueXiao.this, null, "正在请求数据，请稍后...");
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            CU_T.getInstance().closeProgressDialog();
            System.out.println(flag + "返回:" + responseInfo.result);
            if(flag==1) {
                Back_GetCooperativeSchool   backdata;
                try {
                    Gson gson = new Gson();
                    backdata = gson.fromJson(responseInfo.result, Back_GetCooperativeSchool.class);
                    if (backdata != null) {
                        if (backdata.ReturnStatus == true) {

                            // Each school contributes one row per entry in its ImageList, and
                            // every row copies the school's Name and ID. For example, a school
                            // with 3 images adds 3 rows, and a school with an empty ImageList adds
                            // none.
                            for(int i=0;i<backdata.CooperativeSchoolList.size();i++){
                                for(int j=0;j<backdata.CooperativeSchoolList.get(i).ImageList.size();j++) {
                                    shoolPic item = new shoolPic();
                                    item.Name=backdata.CooperativeSchoolList.get(i).Name;
                                    item.ID=backdata.CooperativeSchoolList.get(i).ID;
                                    item.Path=backdata.CooperativeSchoolList.get(i).ImageList.get(j).Path;
                                    data.add(item);
                                }


                            }

                            // The adapter is notified through runOnUiThread so that the ListView
                            // is always refreshed on the UI thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // A false status shows the server's ReturnMsg; a null parse result
                            // shows nothing.
                            if (backdata != null && backdata.ReturnStatus == false) {
                                CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
                            }

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    CU_T.getInstance().showToast(activity, "数据解析错误");
                }
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            CU_T.getInstance().closeProgressDialog();
            System.out.println(flag + "返回:" + msg);
            Toast.makeText(activity, ""+msg, Toast.LENGTH_SHORT).show();
        }
    }
}
