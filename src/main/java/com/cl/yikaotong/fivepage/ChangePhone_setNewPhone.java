/*
 * Second step of changing the bound phone number: the user enters a new 11-digit number and taps
 * the code button, which asks the server to send a verification code. The user then types that
 * code and taps the title-bar button to save. onClick validates the input and calls getData(1) or
 * getData(2). Each call posts a JSON body, and a callBack tagged with the same number handles the
 * reply. A successful step-1 reply fills MsgSendResult, keyCode and phoneNum, which step 2 relies
 * on, so saving can only succeed after a code has been received. A Timer runs a resend countdown
 * on the code button.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.request_SaveMobile;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_ChangePhone;
import com.cl.yikaotong.callback.bean.MsgSendResult;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/****
 * 修改绑定手机、邮箱 -第二步
 *
 */

public class ChangePhone_setNewPhone extends Activity implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_right;
    private Activity activity;
    /**
     * One HttpUtils instance serves both the code request and the save request.
     */
    private HttpUtils httpUtils = new HttpUtils();
    private EditText et_newPhone; //新的邮箱/手机号码
    private EditText et_yanzhengma; //输入的验证码
    private TextView tv_yanzhengma; //获取验证码

    /**
     * Whole server reply describing the sent code, passed back as StepTwoMsg when saving; it stays
     * null until a step-1 request succeeds.
     */
    public MsgSendResult MsgSendResult;//请求验证码

    /**
     * Code returned by the server and compared with the typed code before saving; while it is
     * still empty, any non-empty input mismatches, so saving stays blocked until a code arrives.
     */
    private String keyCode = "";

    /**
     * Copied from the input field only when the code request succeeds, so editing the field
     * afterwards does not change the number that gets saved.
     */
    private String phoneNum = "";//保存用户输入的手机号码到服务器，并且绑定用户界面手机号码栏

    /**
     * Seconds left on the resend countdown; setTime's task decrements it and puts it back to 60
     * when the countdown ends.
     */
    private int num = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.changephone_setnew);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its task no longer posts view updates to a finished activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    /****
     * 初始化
     *
     */
    private void init() {
        et_newPhone = (EditText) findViewById(R.id.et_newPhone);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        // The code button and the "完成" button both route to this activity's onClick, which tells
        // them apart by view id.
        tv_yanzhengma.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);

        tv_right.setText("完成");
        tv_right.setOnClickListener(this);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("设置新号码");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                // The number check only looks at the trimmed length, so any 11-character input
                // such as "13800000000" passes.
                if (et_newPhone.getText().toString().trim().equals("")) {
                    CU_T.getInstance().showToast(activity, "请先输入手机号码");
                } else if (et_newPhone.getText().toString().trim().length() != 11) {
                    CU_T.getInstance().showToast(activity, "请输入正确的11位数的手机号码");
                } else {
                    getData(1);
                }
                break;
            case R.id.tv_right:
                // The typed code is checked locally against keyCode before the save request is
                // sent.
                if (et_yanzhengma.getText().toString().trim().equals("")) {
                    CU_T.getInstance().showToast(activity, "请输入验证码");
                } else if (!et_yanzhengma.getText().toString().trim().equals(keyCode)) {
                    CU_T.getInstance().showToast(activity, "您输入的验证码错误");
                } else {
                    getData(2);
                }
                break;
        }
    }

    private Timer timer;
    private TimerTask task;

    /***
     * 计时器
     */
    private void setTime() {
        // Each call creates a new Timer and stores it in the field, and that stored Timer is the
        // one onDestroy cancels.
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                num--;
                // Trace: num starts at 60, and the first tick after 100 ms makes it 59, so the
                // label counts 59, 58 … 2; the 59th tick, about 58 s in, brings it to 1, which
                // stops the timer and restores the button.
                if (num == 1) {
                    System.out.println("--定时取消");
                    timer.cancel();
                    task.cancel();
                    // View changes are posted to the UI thread because TimerTask.run executes on
                    // the Timer's own background thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_yanzhengma.setClickable(true);
                            tv_yanzhengma.setText("发送验证码");
                            tv_yanzhengma.setBackgroundResource(R.drawable.login_bg_yuanjiao_red);
                            // Resetting here readies the counter for the next countdown.
                            num = 60;
                        }
                    });

                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tv_yanzhengma.setText(num + "秒后重发");
                            tv_yanzhengma.setBackgroundColor(Color.parseColor("#cccccc"));

                        }
                    });

                }
            }
        };
        // First tick after 100 ms, then one tick per second.
        timer.schedule(task, 100, 1000);

    }

    private void getData(int type) {
        // When offline, nothing is sent and only a toast is shown.
        boolean network = CU_T.getInstance().isNetworkOK(activity);

        if (!network) {
            CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
        } else {
            String url = "";
            if (type == 1) {
                url = U.WEB_URL + "User/UpdateMobileValidateNewMobile";
                AppUserT callVal = new AppUserT();
                // Only the mobile number is set before the object is serialized to JSON.
                callVal.MobileNo = et_newPhone.getText().toString().trim();

                RequestParams params = new RequestParams();
                params.setHeader("Content-Type", "application/json");
                Gson gson = new Gson();
                String str = gson.toJson(callVal);

                try {
                    // The UTF-8 StringEntity carries the JSON as the POST body, matching the
                    // Content-Type header set above.
                    params.setBodyEntity(new StringEntity(str, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
                // The button is locked and the countdown starts right after sending, without
                // waiting for the reply, so a failed request still has to wait out the countdown.
                tv_yanzhengma.setText("重新发送");
                tv_yanzhengma.setClickable(false);
                setTime();
            } else if (type == 2) {
                url = U.WEB_URL + "User/SaveMobile";
                request_SaveMobile callVal = new request_SaveMobile();
                // Uses the number saved when the code was issued, not the current field text.
                callVal.MobileNo = phoneNum;//手机号码
                // Both step messages are sent back whole; the step-one message and the validation
                // type come from ChangePhone's static fields.
                callVal.StepOneMsg = ChangePhone.MsgSendResult;//第一步验证码
                callVal.StepTwoMsg = MsgSendResult;// 第二步验证码
                callVal.ValidateType = ChangePhone.selectType;//1.手机 2.邮箱

                RequestParams params = new RequestParams();
                params.setHeader("Content-Type", "application/json");
                Gson gson = new Gson();
                String str = gson.toJson(callVal);

                try {
                    params.setBodyEntity(new StringEntity(str, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2));

            }
        }
    }

    /**
     * Shared handler for both requests: flag matches getData's type and decides which reply format
     * is parsed.
     */
    private class callBack extends RequestCallBack<String> {
        int flag = 0;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onStart() {
            // The progress dialog opened here is closed in both onSuccess and onFailure.
            CU_T.getInstance().openProgressDialog(ChangePhone_setNewPhone.this, null, "正在获取数据，请稍后...");
            super.onStart();
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            CU_T.getInstance().closeProgressDialog();
            System.out.println(flag + "返回:" + responseInfo.result);

            if (flag == 1) {
                try {
                    Gson gson = new Gson();
                    Back_ChangePhone resultData = gson.fromJson(responseInfo.result,
                            Back_ChangePhone.class);
                    System.out.println(resultData.ReturnStatus);
                    if (resultData.ReturnStatus) {
                        Toast.makeText(activity, resultData.MsgSendResult.Msg, Toast.LENGTH_SHORT).show();
                        // These three assignments give step 2 what it needs: the reply to echo
                        // back, the code to compare against, and the number to save.
                        MsgSendResult = resultData.MsgSendResult;
                        keyCode = resultData.MsgSendResult.Code;
                        phoneNum = et_newPhone.getText().toString().trim();
                    } else {
                        Toast.makeText(activity, resultData.ReturnMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
                }
            }
            if (flag == 2) {
                try {
                    Gson gson = new Gson();
                    All_resultData resultData = gson.fromJson(responseInfo.result,
                            All_resultData.class);
                    System.out.println(resultData.ReturnStatus);
                    if (resultData.ReturnStatus) {
                        // Writes the new number into the shared Config.appUser object before
                        // closing this screen.
                        Config.appUser.MobileNo = phoneNum;
                        Toast.makeText(activity, resultData.ReturnMsg, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(activity, resultData.ReturnMsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "数据解析错误", Toast.LENGTH_LONG).show();
                }
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            CU_T.getInstance().closeProgressDialog();
            System.out.println(flag + "返回:" + msg);
            // Network failures only report the failure; keyCode and phoneNum keep whatever an
            // earlier success set.
            Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();

        }
    }

}
