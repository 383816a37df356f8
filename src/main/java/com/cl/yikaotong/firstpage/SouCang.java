/*
 * Shows the user's collected questions on two swipeable list pages. One page is built from a
 * chapter list and the other from a system list, and both lists come back from a single server
 * call. onCreate wires the title bar and pull-to-refresh, then builds the two pages and their
 * pager, with a sliding underline under two tab titles, and then posts the request. The callback
 * copies both returned lists into data_page1 and data_page2 and attaches a fresh adapter to each
 * page's ListView. Tapping a row with questions opens ZuoTi_Activity in its collected-practice
 * mode, and a pull to refresh empties both lists and posts the same request again.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.adpter.ViewPageAdapter;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetCollectionChapterList;
import com.cl.yikaotong.callback.bean.CollectionSummary;
import com.cl.yikaotong.callback.bean.zangjie_Bean;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * 搜藏
 */

public class SouCang extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Plain reference to this activity, so inner callbacks and adapters can use it as a Context
     * and call runOnUiThread on it.
     */
    private Activity activity;
    private TextView tv_title;
    private SwipeRefreshLayout refresh_layout = null;
    private HttpUtils httpUtils = new HttpUtils();
    /**
     * Rows for the first page, filled from ChapterList in onSuccess. The callback appends to this
     * list, so onRefresh clears it before each new request.
     */
    private ArrayList<zangjie_Bean> data_page1 = new ArrayList<>();
    /**
     * Rows for the second page, filled from SystemList and cleared alongside data_page1 in
     * onRefresh.
     */
    private ArrayList<zangjie_Bean> data_page2 = new ArrayList<>();
    /**
     * Set when page 1 is inflated in getviewPage1, and given a new adapter after every successful
     * load.
     */
    private ListView page1_listview;
    private ListView page2_listview;


    /**
     * initView and initViewPager must both run before getData. getData and its callback stop the
     * spinner through refresh_layout, and the callback sets adapters on the page ListViews that
     * initViewPager creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.viewpager_two);
        initView();
        initViewPager();
        getData();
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
        tv_title.setText("收藏列表");
    }


    /**
     * 导航
     */
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    /**
     * Underline under the tab titles, half the screen wide, moved with setX as pages scroll or are
     * selected.
     */
    private ImageView steta_line;
    /**
     * Screen width in pixels, read once in initViewPager. The underline's width and its page-1
     * position are both half of it.
     */
    private int screen_width;
    private int left1;
    private int left2;
    //页面是否正在滑动
    private boolean scrolling;
    private ViewPager viewPager;
    private ViewPageAdapter viewPageAdapter;
    private List<View> viewList = null;
    private View page1;
    private View page2;
    private View page3;


    //初始化导航
    private void initViewPager() {
        //获取屏幕宽度
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        screen_width = mDisplayMetrics.widthPixels;
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        // The first tab starts highlighted to match the pager opening on page 0.
        tv_title1.setTextColor(Color.RED);
        tv_title1.setOnClickListener(pageListener);
        tv_title2.setOnClickListener(pageListener);
        steta_line = (ImageView) findViewById(R.id.state_line);

        //初始化下划线位置
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screen_width / 2, 4);
        steta_line.setLayoutParams(layoutParams);
        left1 = screen_width / 2;
        left2 = screen_width * 1 / 2;


        //加载页面
        viewList = new ArrayList<View>();
        // The order of adds fixes pager positions: page 1 is position 0 and page 2 is position 1,
        // which onPageSelected and pageListener rely on.
        viewList.add(getviewPage1());
        viewList.add(getviewPage2());
        //装载适配器
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPageAdapter = new ViewPageAdapter(viewList);
        viewPager.setAdapter(viewPageAdapter);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the ViewPager's own swipe handling.
                return false;
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageSelected(int position) {
                                                  //设置当前选中状态
                                                  try {
                                                      if (position == 0) {
                                                          //为了兼容低版本
                                                          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                              steta_line.setX(0);
                                                          } else {
                                                              steta_line.setVisibility(View.INVISIBLE);
                                                          }
                                                          tv_title1.setTextColor(Color.RED);
                                                          tv_title2.setTextColor(Color.BLACK);
                                                      } else if (position == 1) {
                                                          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                              // Selecting page 1 puts the underline at half the
                                                              // screen width, under the second title.
                                                              steta_line.setX(screen_width / 2);
                                                          }
                                                          tv_title1.setTextColor(Color.BLACK);
                                                          tv_title2.setTextColor(Color.RED);
                                                      }
                                                  } catch (Exception e) {
                                                      e.printStackTrace();
                                                      Log.i("滑动报错", "手机版本过低不支持setX()滑动");
                                                  }

                                              }

                                              @Override
                                              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                                  // While dragging from page 0 the underline follows
                                                  // at half the pixel offset, because it only travels
                                                  // half a screen. Dragging 600 pixels on a 1080
                                                  // screen puts it at x 300, and a full 1080-pixel
                                                  // swipe ends at 540.
                                                  if (position == 0) {
                                                      steta_line.setX(positionOffsetPixels / 2);
                                                  } else if (position == 1 && scrolling) {
                                                      steta_line.setX(screen_width / 2 + positionOffsetPixels / 2);
                                                  }
                                              }

                                              @Override
                                              public void onPageScrollStateChanged(int state) {
                                                  //记录viewpaper的滑动状态
                                                  if (state != 0) {
                                                      scrolling = true;
                                                  } else {
                                                      scrolling = false;
                                                  }
                                              }
                                          }

        );

    }

    /**
     * Inflates the first page and keeps its ListView so the callback can attach the chapter
     * adapter later.
     */
    private View getviewPage1() {
        page1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.viewpager_page1, null);
        page1_listview = (ListView) page1.findViewById(R.id.page1_listview);
        return page1;
    }

    /**
     * Inflates the second page and keeps its ListView for the system-list adapter.
     */
    private View getviewPage2() {
        page2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.viewpager_page2, null);
        page2_listview = (ListView) page2.findViewById(R.id.page2_listview);
        return page2;
    }


    /**
     * Tapping a tab title jumps the pager to that page, which then fires onPageSelected to move
     * the underline and swap the title colours.
     */
    View.OnClickListener pageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_title1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_title2:
                    viewPager.setCurrentItem(1);
                    break;

            }
        }
    };



    /**
     * Checks connectivity first; offline it shows a toast, stops the spinner and sends nothing.
     * Online it serializes a new AppUserT with Gson and sends it as a UTF-8 JSON body in a POST,
     * passing flag 1 so the callback parses the chapter-list reply.
     */
    private void getData() {
        boolean network = CU_T.getInstance().isNetworkOK(this);
        if (!network) {
            CU_T.getInstance().showToast(this, "当前网络不可用,请检查网络连接！");
            refresh_layout.setRefreshing(false);
        } else {
            String url = U.WEB_URL + "Question/GetCollectionChapterList";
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

    // 使用RequestCallBack<T>()回调
    private class callBack extends RequestCallBack<String> {
        /**
         * Selects which reply format onSuccess parses; only 1 is handled, and any other value
         * leaves the reply unprocessed.
         */
        int flag = 0;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onStart() {
            // The progress dialog stays up for the whole request and is closed in both onSuccess
            // and onFailure.
            CU_T.getInstance().openProgressDialog(SouCang.this, null, "正在获取数据，请稍后...");
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            System.out.println(responseInfo.result);
            CU_T.getInstance().closeProgressDialog();
            // The spinner is stopped as soon as any reply arrives, whether or not the reply
            // parses.
            refresh_layout.setRefreshing(false);
            if (flag == 1) {
                try {
                    Gson gson = new Gson();
                    Back_GetCollectionChapterList backdata = gson.fromJson(responseInfo.result, Back_GetCollectionChapterList.class);
                    // A null result (for example an empty body) and a false ReturnStatus each have
                    // their own branch. A null result does nothing beyond closing the dialog and the
                    // spinner.
                    if (backdata != null && backdata.ReturnStatus) {
                        CollectionSummary collectionSummary = backdata.CollectionSummary;
                        // When both lists are empty the code still falls through after the toast:
                        // the loops add nothing and the pages get empty adapters.
                        if (collectionSummary.ChapterList.size() == 0 && collectionSummary.SystemList.size() == 0) {
                            CU_T.getInstance().showToast(activity, "无搜藏数据");
                        }
                        // Each returned item is copied into a new bean carrying only
                        // QuestionCount, ID and Name, the fields the row layout and click handler
                        // read.
                        ArrayList<zangjie_Bean> list1 = collectionSummary.ChapterList;
                        for (int i = 0; i < list1.size(); i++) {
                            zangjie_Bean info = new zangjie_Bean();
                            info.setQuestionCount(list1.get(i).getQuestionCount());
                            info.setID(list1.get(i).getID());
                            info.setName(list1.get(i).getName());
                            data_page1.add(info);
                        }
                        ArrayList<zangjie_Bean> list2 = collectionSummary.SystemList;
                        for (int i = 0; i < list2.size(); i++) {
                            zangjie_Bean info = new zangjie_Bean();
                            info.setQuestionCount(list2.get(i).getQuestionCount());
                            info.setID(list2.get(i).getID());
                            info.setName(list2.get(i).getName());
                            data_page2.add(info);
                        }
                        // Adapters are rebuilt on every success over the same shared lists, so the
                        // ListViews show whatever data_page1 and data_page2 hold after this
                        // append.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refresh_layout.setRefreshing(false);
                                Page1Adapter page1Adapter = new Page1Adapter(activity, data_page1);
                                page1_listview.setAdapter(page1Adapter);
                                // The second page reuses Page1Adapter, since the two pages differ
                                // only in their data.
                                Page1Adapter page2Adapter = new Page1Adapter(activity, data_page2);
                                page2_listview.setAdapter(page2Adapter);
                            }
                        });


                    } else if (backdata != null && !backdata.ReturnStatus) {
                        // When ReturnStatus is false the server's ReturnMsg is shown and the lists
                        // are not changed.
                        CU_T.getInstance().showToast(getApplicationContext(), backdata.ReturnMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CU_T.getInstance().showToast(activity, "数据解析出错");
                }
            }
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            CU_T.getInstance().closeProgressDialog();
            refresh_layout.setRefreshing(false);
            System.out.println(flag + "返回:" + msg);
            // Concatenating with an empty string turns a null msg into the text null instead of
            // throwing.
            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears both pages and, once adapters exist, notifies them so the old rows vanish before the
     * new request goes out. Before the first successful load page1_listview has no adapter, so the
     * notify step is skipped.
     */
    @Override
    public void onRefresh() {
        data_page1.clear();
        data_page2.clear();
        if (page1_listview.getAdapter() != null) {
            ((BaseAdapter) page1_listview.getAdapter()).notifyDataSetChanged();
            ((BaseAdapter) page2_listview.getAdapter()).notifyDataSetChanged();
        }
        getData();
    }


    /**
     * Row adapter used by both pages. It reads straight from the list passed in, so changes to
     * data_page1 or data_page2 show after notifyDataSetChanged.
     */
    private class Page1Adapter extends BaseAdapter {

        private Context context;
        private ArrayList<zangjie_Bean> datas;
        private LayoutInflater layoutInflater;

        public Page1Adapter(Context context, ArrayList<zangjie_Bean> data) {
            this.context = context;
            this.datas = data;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycled rows are reused through the ViewHolder kept in the view's tag, so findViewById
         * runs only when a row is first inflated.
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
            // Values are copied into finals so the click listener keeps this position's data even
            // after the recycled view is rebound to another row.
            final String name = datas.get(position).getName();
            final int count = datas.get(position).getQuestionCount();
            final String ID = datas.get(position).getID();
            viewHolder.name.setText(name);
            // A count of 5 is shown as [收藏5题].
            viewHolder.count.setText("[收藏" + count + "题]");
            // The listener is replaced on every bind because a recycled view may have belonged to
            // another row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("点击了一行");
                    // Only rows with at least one collected question open the practice screen; a
                    // zero count shows a toast instead.
                    if (count > 0) {
                        Intent intent = new Intent(SouCang.this, ZuoTi_Activity.class);
                        Bundle bundle = new Bundle();
                        // Extras passed to ZuoTi_Activity are the mode string shoucang, the row's
                        // ID, a fixed title and the question count.
                        bundle.putString("intentFlag", "shoucang");
                        bundle.putString("ID", ID);
                        bundle.putString("titleName", "收藏练习");
                        bundle.putInt("allCount", count);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        CU_T.getInstance().showToast(activity, "该章节无习题");
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds a row's two TextViews in the view's tag for reuse.
         */
        public class ViewHolder {
            public TextView name;
            public TextView count;
        }
    }
}
