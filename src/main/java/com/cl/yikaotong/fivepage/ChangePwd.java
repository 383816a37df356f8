/*
 * First step of changing the password: the user chooses whether the verification code goes to the
 * phone or to the email, taps the code button to have it sent, then types the code and confirms.
 * getData picks the endpoint from selectType, posts a JSON body and starts a 60-second resend
 * countdown. callBack stores the returned code in keyCode and in the static MsgSendResult. The
 * confirm button compares the typed code with keyCode locally and, on a match, opens
 * ChangePwd_setNewPwd and finishes. selectType and MsgSendResult are public static, so they
 * outlive this activity.
 */
package com.cl.yikaotong.fivepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_ChangePhone;
import com.cl.yikaotong.callback.bean.MsgSendResult;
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
 * 修改密码 -第一步
 *
 */

public class ChangePwd extends Activity {
    private TextView tv_title;
    private TextView tv_right;
    private Activity activity;
    private EditText et_checkKey;
    private HttpUtils httpUtils = new HttpUtils();

    //选择验证码发送到 1手机  2邮箱
    private RadioGroup radioGroup;
    private TextView tv_mark;//提示
    private TextView tv_yanzhengma;//验证码按钮

    private Timer timer;
    private TimerTask task;
    private int num = 60;
    /**
     * Being static, a value from an earlier visit survives, which is why init resyncs it with the
     * radio group at startup.
     */
    public static int selectType = 1;//默认选择手机验证码
    /**
     * Full server reply for the sent code, static so it stays reachable after this screen closes;
     * it is null until a request succeeds.
     */
    public static MsgSendResult MsgSendResult;//请求修改密码验证码
    /**
     * Empty until a code arrives, so any typed code counts as wrong before then.
     */
    private String keyCode = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.changphone);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /****
     * 初始化
     *
     */
    private void init() {
        et_checkKey = (EditText) findViewById(R.id.et_checkKey);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("确定");
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String coString = et_checkKey.getText().toString().trim();
                // An empty entry is reported separately, so the mismatch message below only
                // appears for non-empty codes.
                if (coString.equals(""))
                {
                    CU_T.getInstance().showToast(activity, "请输入验证码");
                }
                else if(!coString.equals(keyCode))
                {
                    CU_T.getInstance().showToast(activity, "您输入的验证码错误");
                }
                else
                {
                    // On a match, the next step opens with an intentType extra and this screen
                    // finishes, so pressing Back there does not return here.
                    Intent intent = new Intent(ChangePwd.this,
                            ChangePwd_setNewPwd.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intentType","xiugaimima");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }

            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_top_title);
        tv_title.setText("修改密码");

        radioGroup = (RadioGroup) findViewById(R.id.rg_phone);
        // Reads the radio state once at startup, since the listener below only fires on later
        // changes.
        selectType = radioGroup.getCheckedRadioButtonId() == R.id.rb_email ? 2 : 1;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves selectType unchanged.
                if (checkedId == R.id.rb_phone)
                    selectType = 1;
                if (checkedId == R.id.rb_email)
                    selectType = 2;
            }
        });
        tv_mark = (TextView) findViewById(R.id.tv_mark);
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        tv_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No input needs checking here, so each tap sends a request unless the device is
                // offline.
                getData();
            }
        });
    }

    private void getData() {
        boolean network = CU_T.getInstance().isNetworkOK(activity);

        if (!network) {
            CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
        } else {
            String url = "";

            // The endpoint follows selectType; for any value other than 1 or 2, url stays empty.
            if (selectType == 1)
                url = U.WEB_URL + "User/UpdatePwdValidateMobile";
            else if (selectType == 2)
                url = U.WEB_URL + "User/UpdatePwdValidateEmail";
            // No fields are assigned, so the body is the JSON form of a default AppUserT.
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
            // The callBack flag always equals selectType, and both flags are parsed the same way.
            if(selectType == 1)
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
            else if(selectType == 2)
                httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2));

            // The button is locked as soon as the request is sent, before any reply arrives.
            tv_yanzhengma.setText("重新发送");
            tv_yanzhengma.setClickable(false);
            // 重发倒计时
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // num starts at 60: the label shows 59 down to 2, and the 59th tick, reaching
                    // 1, stops the timer and re-enables the button.
                    num--;
                    if (num == 1) {
                        System.out.println("--定时取消");
                        timer.cancel();
                        task.cancel();
                        // Views are only touched on the UI thread, because this task runs on the
                        // Timer's thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_yanzhengma.setClickable(true);
                                tv_yanzhengma.setText("发送验证码");
                                tv_yanzhengma.setBackgroundResource(R.drawable.login_bg_yuanjiao_red);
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
            // First tick after 100 ms, then once per second.
            timer.schedule(task, 100, 1000);
        }
    }


    private class callBack extends RequestCallBack<String> {
        int flag = 0;

        public callBack(int flag) {
            this.flag = flag;
        }

        @Override
        public void onStart() {
            // The dialog is closed again in onSuccess and onFailure.
            CU_T.getInstance().openProgressDialog(ChangePwd.this, null, "请稍后...");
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
                        Toast.makeText(activity,resultData.MsgSendResult.Msg,Toast.LENGTH_SHORT).show();
                        // keyCode is what the confirm button compares against.
                        keyCode = resultData.MsgSendResult.Code;
                        MsgSendResult = resultData.MsgSendResult;
                        System.out.println("手机验证码"+resultData.MsgSendResult.Code);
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
                    Back_ChangePhone resultData = gson.fromJson(responseInfo.result,
                            Back_ChangePhone.class);
                    System.out.println(resultData.ReturnStatus);
                    // Same handling as flag 1, with the branches in reverse order and a longer
                    // error toast.
                    if (!resultData.ReturnStatus) {
                        Toast.makeText(activity, resultData.ReturnMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, resultData.MsgSendResult.Msg, Toast.LENGTH_SHORT).show();
                        keyCode = resultData.MsgSendResult.Code;
                        MsgSendResult = resultData.MsgSendResult;
                    }
                } catch (Exception e) {
                    // Parsing errors, or a reply without MsgSendResult, land here and leave the
                    // earlier code in place.
                    e.printStackTrace();
                    Toast.makeText(activity, "数据解析错误", Toast.LENGTH_LONG).show();
                }
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            // A failed request closes the dialog and only shows a toast, while the countdown
            // already started keeps running.
            CU_T.getInstance().closeProgressDialog();
            System.out.println(flag + "返回:" + msg);
            Toast.makeText(activity, "网络连接失败...", Toast.LENGTH_SHORT).show();

        }
    }
}
