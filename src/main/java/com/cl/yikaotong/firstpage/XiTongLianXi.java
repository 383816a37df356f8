/*
 * Lists system-practice chapters with each chapter's finished and total question counts, and shows
 * the summed totals in the title. onCreate wires the views and one adapter over the shared data
 * list, then posts the request. onResume and pull-to-refresh empty the list and post the request
 * again. The callback rebuilds data from CourseList, sums the counts and refreshes the adapter on
 * the UI thread. Tapping a row with questions opens ZuoTi_Activity in its system-practice mode
 * with the chapter's counts.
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

public class XiTongLianXi extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private Activity activity;
    private TextView tv_title;
    private ListView listview;
    private selectAdapter adapter;
    private SwipeRefreshLayout refresh_layout = null;
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Backing list for the single adapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing it.
     */
    private ArrayList<zangjie_Bean> data = new ArrayList<>();
    /**
     * Sums over every chapter in the latest reply, reset at the start of each successful reply and
     * shown in the title as finished/total.
     */
    private int allQuestionCount = 0;
    private int allFinishedCount = 0;

    /**
     * initView must come before getData, since getData writes tv_title and may stop
     * refresh_layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.f1_zangjie_list);
        initView();
        getData();
    }

    /**
     * Resets the title to the plain list heading, then checks connectivity; offline it only shows
     * a toast and stops the spinner. Online it POSTs a Gson-serialized AppUserT as a UTF-8 JSON
     * body, with flag 1 so the callback parses a chapter list.
     */
    private void getData() {
        tv_title.setText("系统练习列表");
        boolean network = CU_T.getInstance().isNetworkOK(this);
        if (!network) {
            CU_T.getInstance().showToast(this, "当前网络不可用,请检查网络连接！");
            refresh_layout.setRefreshing(false);
        } else {
            String url = U.WEB_URL + "Question/GetSystemList";
            AppUserT callVal = new AppUserT();
            RequestParams params = new RequestParams();
            params.setHeader("Content-Type", "application/json");
            Gson gson = new Gson();
            String str = gson.toJson(callVal);
            try {
                params.setBodyEntity(new StringEntity(str, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
        }
    }


    private void initView() {
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setColorSchemeColors(Config.color1, Config.color2, Config.color3, Config.color4);
        refresh_layout.setOnRefreshListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        listview = (ListView) findViewById(R.id.listView);
        // The adapter is created once here; later loads change data in place and call
        // notifyDataSetChanged.
        adapter = new selectAdapter(activity, data);
        listview.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {
        // Emptying the list and notifying first clears the old rows while the new request is in
        // flight.
        data.clear();
        adapter.notifyDataSetChanged();
        getData();

    }

    /**
     * Runs after onCreate on first start and again each time the activity returns to the
     * foreground, such as after a started practice screen closes. Each run clears the list and
     * sends a new request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    // 使用RequestCallBack<T>()回调
    private class callBack extends RequestCallBack<String> {
        /**
         * Chooses the reply format in onSuccess; only 1 is handled.
         */
        int flag = 0;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onStart() {
            // The progress dialog stays up until onSuccess or onFailure closes it.
            CU_T.getInstance().openProgressDialog(XiTongLianXi.this, null, "正在获取数据，请稍后...");
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            System.out.println(responseInfo.result);
            CU_T.getInstance().closeProgressDialog();
            refresh_layout.setRefreshing(false);
            // Totals are reset before parsing, so a repeated reply never adds on to earlier sums.
            allFinishedCount = 0;
            allQuestionCount = 0;
            if (flag == 1) {
                Gson gson = new Gson();
                Back_GetChapterList backdata = gson.fromJson(responseInfo.result, Back_GetChapterList.class);
                if (backdata != null && backdata.ReturnStatus) {
                    CouseSummay couseSummay = backdata.CouseSummay;
                    // An empty CourseList still continues after the toast, leaving data empty and
                    // the title reading 系统练习(0/0).
                    if (couseSummay.CourseList.size() == 0) {
                        CU_T.getInstance().showToast(activity, "服务器无数据返回");
                    }
                    ArrayList<zangjie_Bean> list = couseSummay.CourseList;
                    data.clear();// 每次返回都是完整列表，先清空避免重复请求导致数据重复
                    for (int i = 0; i < list.size(); i++) {
                        zangjie_Bean info = new zangjie_Bean();
                        info.setQuestionCount(list.get(i).getQuestionCount());
                        info.setFinishedCount(list.get(i).getFinishedCount());
                        info.setID(list.get(i).getID());
                        info.setName(list.get(i).getName());
                        data.add(info);
                        // Example: chapters with 2 of 4 and 1 of 6 questions finished give
                        // allFinishedCount 3 and allQuestionCount 10, so the title reads
                        // 系统练习(3/10).
                        allQuestionCount += list.get(i).getQuestionCount();
                        allFinishedCount += list.get(i).getFinishedCount();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_title.setText("系统练习(" + allFinishedCount + "/" + allQuestionCount + ")");
                            refresh_layout.setRefreshing(false);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else if (backdata != null && !backdata.ReturnStatus) {
                    // When ReturnStatus is false the server's ReturnMsg is shown and data is not
                    // changed by this reply.
                    CU_T.getInstance().showToast(getApplicationContext(), backdata.ReturnMsg);
                }
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            CU_T.getInstance().closeProgressDialog();
            refresh_layout.setRefreshing(false);
            System.out.println(flag + "返回:" + msg);
            // Concatenating with an empty string shows a null msg as the text null.
            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Single adapter over the activity's list. getCount and getItem read the activity field data
     * while getView reads datas, and both are the same list passed in initView.
     */
    private class selectAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<zangjie_Bean> datas;
        private LayoutInflater layoutInflater;

        public selectAdapter(Context context, ArrayList<zangjie_Bean> data) {
            this.context = context;
            this.datas = data;
            layoutInflater = LayoutInflater.from(context);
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

        /**
         * Recycled rows are reused through the ViewHolder in the view's tag, so findViewById runs
         * only on first inflation.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parentGroup) {

            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.zangjie_list_item, null);
                viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.count = (TextView) convertView.findViewById(R.id.tv_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final String name = datas.get(position).getName();
            final int count = datas.get(position).getQuestionCount();
            final String ID = datas.get(position).getID();
            final int finishCount = datas.get(position).getFinishedCount();
            viewHolder.name.setText(name);
            // Shows finished over total, so 2 finished of 4 reads [2/4题].
            viewHolder.count.setText("[" + datas.get(position).getFinishedCount() + "/" + count + "题]");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击了一行");
                    // Only chapters with at least one question open the practice screen; a zero
                    // count shows a toast instead.
                    if (count > 0) {
                        Intent intent = new Intent(XiTongLianXi.this, ZuoTi_Activity.class);
                        Bundle bundle = new Bundle();
                        // Extras for ZuoTi_Activity are the mode string xitong, the chapter ID, a
                        // fixed title, and the total and finished counts.
                        bundle.putString("intentFlag", "xitong");
                        bundle.putString("ID", ID);
                        bundle.putString("titleName", "系统练习");
                        bundle.putInt("allCount", count);
                        bundle.putInt("finishCount", finishCount);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        CU_T.getInstance().showToast(activity, "该章节无习题");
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
