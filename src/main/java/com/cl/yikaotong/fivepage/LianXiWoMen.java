/*
 * Fetches the contact page address from the server and then hands it off. On a successful response
 * it opens WebRrl_Activity with that URL and a fixed title, then finishes itself, so this screen
 * shows only a header and a progress dialog while the request runs.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.GetLinkUs;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.threepage.WebRrl_Activity;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * FileName : LianXiWoMen.java
 * 联系我们
 */

public class LianXiWoMen extends Activity {
    private HttpUtils httpUtils = new HttpUtils();
    private Activity activity;
    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.lianxiwomen);
        init();
        getData();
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
        tv_title.setText("联系我们");
    }

    /**
     * When the network is down this shows a toast and returns before sending, so the screen stays
     * open with no request. Otherwise it posts the JSON of a new AppUserT with flag 1.
     */
    private void getData() {
        boolean net = CU_T.getInstance().isNetworkOK(activity);
        if (!net) {
            CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
            return;
        }
        String url = U.WEB_URL + "BaseData/GetLinkUs";
        AppUserT callVal = new AppUserT();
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
    /**
     * Only flag 1 is parsed in onSuccess. The progress dialog opened in onStart is closed at the
     * start of both onSuccess and onFailure.
     */
    private class callBack extends RequestCallBack<String> {
        int flag=0;
        public callBack(int flag){
            this.flag=flag;
        }
        @Override
        public void onStart() {
            CU_T.getInstance().openProgressDialog(LianXiWoMen.this, null, "正在获取数据，请稍后...");
            super.onStart();
        }
        /**
         * A true ReturnStatus opens the web page, a false one shows ReturnMsg as a toast, and a
         * null parse result does nothing.
         */
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            CU_T.getInstance().closeProgressDialog();
            System.out.println(flag + "返回:" + responseInfo.result);
            if(flag==1){
                GetLinkUs  backdata;
                try {
                    Gson gson = new Gson();
                    backdata=gson.fromJson(responseInfo.result,GetLinkUs.class);
                    if(backdata!=null){
                        if(backdata.ReturnStatus==true){
                                // The extras use the keys "intentUrl" and "title", and
                                // WebRrl_Activity has to read these same keys.
                                activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(LianXiWoMen.this,
                                            WebRrl_Activity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("intentUrl",backdata.PageUrl);//联系我们
                                    bundle.putString("title", "联系我们" );
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    // Finishing after starting the web screen takes this one off
                                    // the back stack, so pressing back from the web page skips it.
                                    finish();
                                }
                            });
                        }else {
                            if(backdata!=null && backdata.ReturnStatus == false){
                                CU_T.getInstance().showToast(activity,backdata.ReturnMsg);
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
            System.out.println(flag+"返回:"+msg);
            Toast.makeText(activity, ""+msg, Toast.LENGTH_SHORT).show();
        }
    }
}
