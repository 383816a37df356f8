/*
 * Fragment for the account page: it shows the user's name and membership period from
 * Config.appUser, and sends each tapped row to an activity, a browser or the update check. Each
 * onCreateView posts two JSON requests. The shared callBack stores the returned PageUrl in
 * url_lianxiwomen (flag 1) or url_about_us (flag 2), and the matching rows later pass that value
 * to WebRrl_Activity. The update check reads UpdateInfo on a background thread into info, then
 * hands control to updateHandler, which compares versions and may offer a download. The download
 * thread writes the APK to external storage, then posts down() or downFailed() back through the
 * same handler, and down() opens the package installer.
 */
package com.cl.yikaotong.fivepage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.GetLinkUs;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.threepage.WebRrl_Activity;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.update.UpdateInfo;
import com.cl.yikaotong.update.UpdateInfoService;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class F5_fivef extends Fragment implements View.OnClickListener {
	private TextView tv_userName, tv_userVipTime;
	private Button btn_chongzhi;

	private LinearLayout lin_userInfo, lin_memberCenter, liner_fenxiao,
			lin_yijianfankui, lin_about_us, liner_zixun, liner_hezuoxuexiao,
			liner_fangwenguanwang, check_update, liner_call_us,lin_guanwang,
			my_about_us;

	private HttpUtils httpUtils = new HttpUtils();
	private String url_lianxiwomen = "";
	private String url_about_us = "";

	private UpdateInfo info;
	private ProgressDialog pBar;

	/**
	 * Inflated layout kept across onCreateView calls; initView and every findViewById depend on it
	 * being non-null.
	 */
	private View view = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate only once; later calls reuse the same view tree, so earlier text and listeners
		// carry over.
		if (view == null) {
			view = inflater.inflate(R.layout.f5, container, false);
		}
		initView();
		// Both requests are sent again each time the fragment's view is created, refreshing the
		// two URL fields.
		getData_lianxiwomem();
		getData_about_us();

		// 缓存的view需要判断是否已经被加入parent，
		// 如果有就直接返回,因为再次加入的话会产生已存在的异常
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	/**
	 * Posts a JSON-serialized new AppUserT to BaseData/GetAboutUs; callBack(2) writes the reply's
	 * PageUrl into url_about_us.
	 */
	private void getData_about_us() {
		String url = U.WEB_URL + "BaseData/GetAboutUs";
		AppUserT callVal = new AppUserT();

		RequestParams params = new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		String json = gson.toJson(callVal);

		// If UTF-8 is rejected, no body is set and the request is still sent.
		try {
			StringEntity entity = new StringEntity(json, "UTF-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2));
	}

	/**
	 * 加载联系我们链接：
	 */
	private void getData_lianxiwomem() {
		// With no network only a toast is shown, and url_lianxiwomen keeps its current value.
		boolean network = CU_T.getInstance().isNetworkOK(getActivity());
		if (!network)
			CU_T.getInstance().showToast(getActivity(),
					"当前网络不可用,请检查网络连接！");
		else {
			String url = U.WEB_URL + "BaseData/GetLinkUs";
			AppUserT callVal = new AppUserT();

			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String json = gson.toJson(callVal);

			try {
				StringEntity entity = new StringEntity(json, "UTF-8");
				params.setBodyEntity(entity);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
		}
	}

	@Override
	public void onResume() {
		// Re-reading Config.appUser on every resume shows changed name or membership dates when
		// the user comes back to this page.
		initView();
		super.onResume();
	}

	private void initView() {
		tv_userName = (TextView) view.findViewById(R.id.tv_userName);
		tv_userVipTime = (TextView) view.findViewById(R.id.tv_userVipTime);
		// 充值按钮
		btn_chongzhi = (Button) view.findViewById(R.id.btn_chongzhi);
		btn_chongzhi.setOnClickListener(this);
		// If Config.appUser is null, the resulting exception is caught here and both labels keep
		// their previous text.
		try {
			tv_userName.setText("当前账户：" + Config.appUser.Name);
			tv_userVipTime.setText("会员有效期" + Config.appUser.MemberBeginTime
					+ "至" + Config.appUser.MemberEndTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 用户信息
		lin_userInfo = (LinearLayout) view.findViewById(R.id.lin_userInfo);
		lin_userInfo.setOnClickListener(this);

		// 会员中心
		lin_memberCenter = (LinearLayout) view
				.findViewById(R.id.lin_memberCenter);
		lin_memberCenter.setOnClickListener(this);
		// 我的分销
		liner_fenxiao = (LinearLayout) view.findViewById(R.id.liner_fenxiao);
		liner_fenxiao.setOnClickListener(this);
		// 意见反馈
		lin_yijianfankui = (LinearLayout) view
				.findViewById(R.id.lin_yijianfankui);
		lin_yijianfankui.setOnClickListener(this);
		// 关于我们
		lin_about_us = (LinearLayout) view.findViewById(R.id.liner_about_us);
		lin_about_us.setOnClickListener(this);
		// 咨询
		liner_zixun = (LinearLayout) view.findViewById(R.id.liner_zixun);
		liner_zixun.setOnClickListener(this);
		// 合作学校
		liner_hezuoxuexiao = (LinearLayout) view
				.findViewById(R.id.liner_hezuoxuexiao);
		liner_hezuoxuexiao.setOnClickListener(this);
		// 访问官网
		liner_fangwenguanwang = (LinearLayout) view
				.findViewById(R.id.liner_fangwenguanwang);
		liner_fangwenguanwang.setOnClickListener(this);
		// 检查更新
		check_update = (LinearLayout) view.findViewById(R.id.check_update);
		check_update.setOnClickListener(this);

		// 联系我们
		liner_call_us = (LinearLayout) view.findViewById(R.id.liner_call_us);
		liner_call_us.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// btn_chongzhi and lin_memberCenter both open MemberInfo.
		switch (v.getId()) {
		// 充值
		case R.id.btn_chongzhi:
			Intent rechargeIntent = new Intent(getActivity(), MemberInfo.class);
			startActivity(rechargeIntent);
			break;
		// 个人信息
		case R.id.lin_userInfo:
			Intent intent_init = new Intent(getActivity(), MyInfoActivity.class);
			startActivity(intent_init);

			break;
		// 会员中心
		case R.id.lin_memberCenter:
			Intent memberIntent = new Intent(getActivity(), MemberInfo.class);
			startActivity(memberIntent);
			break;
		// 我的分销
		case R.id.liner_fenxiao:
			Intent fenxiaoIntent = new Intent(getActivity(),
					FenxiaoActivity.class);
			startActivity(fenxiaoIntent);
			break;
		// 咨询
		case R.id.liner_zixun:
			Intent zixunIntent = new Intent(getActivity(), ZiXun.class);
			startActivity(zixunIntent);
			break;
		// 意见反馈：
		case R.id.lin_yijianfankui:
			Intent yijianIntent = new Intent(getActivity(),
					YiJianFankui.class);
			startActivity(yijianIntent);
			break;
		// 联系我们
		case R.id.liner_call_us:
			Intent intent_callus = new Intent(getActivity(),
					WebRrl_Activity.class);
			Bundle bundle_callus = new Bundle();
			// Passes whatever url_lianxiwomen holds at tap time; before callBack(1) succeeds that
			// is still the initial value.
			bundle_callus.putString("intentUrl", url_lianxiwomen);
			bundle_callus.putString("title", "联系我们");
			intent_callus.putExtras(bundle_callus);
			startActivity(intent_callus);
			break;
		// 合作学校
		case R.id.liner_hezuoxuexiao:
			Intent heZuoIntent = new Intent(getActivity(),
					HeZuoXueXiao.class);
			startActivity(heZuoIntent);
			break;
		// 访问官网
		case R.id.liner_fangwenguanwang:
			Uri uri = Uri.parse("http://www.officialsite.example/");
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(browserIntent);
			break;
		// 关于我们
		case R.id.liner_about_us:
			Intent intent_about_us = new Intent(getActivity(),
					WebRrl_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("intentUrl", url_about_us);
			bundle.putString("title", "关于医考宝典");
			intent_about_us.putExtras(bundle);
			startActivity(intent_about_us);
			break;
		// 检查更新
		case R.id.check_update:
			updateAPP();
			break;
		default:
			break;
		}
	}

	/**
	 * The update info is fetched off the UI thread. On success, message 0 moves the decision to
	 * updateHandler. On an exception no message is sent, so nothing is shown to the user.
	 */
	private void updateAPP() {
		new Thread() {
			@Override
			public void run() {
				try {
					UpdateInfoService updateInfoService = new UpdateInfoService(
							getActivity());
					info = updateInfoService.getUpDateInfo();
					updateHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created during field initialization, so it runs on the thread that built the fragment.
	 * down() and downFailed() post to it so that dialog and activity work leaves the download
	 * thread. The message's content is ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isNeedUpdate()) {
				showUpdateDialog();
			} else {
				CU_T.getInstance().showToast(getActivity(), "当前已是最新版本");
			}
		}
	};

	private void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("请升级APP至版本" + info.getVersion());
		builder.setMessage(info.getDescription());
		// Not cancelable, so the user must choose; 取消 only closes the dialog.
		builder.setCancelable(false);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The APK is written to external storage, so the download starts only when that
				// storage is mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					downFile(info.getUrl());
				} else {
					Toast.makeText(getActivity(), "SD卡不可用，请插入SD卡",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		builder.create().show();
	}

	/**
	 * Any difference counts, not just a newer version. For example, a server version of "2.0"
	 * against an installed "2.1" still prompts an update. If getVersion fails, its placeholder
	 * text is compared instead.
	 */
	private boolean isNeedUpdate() {
		boolean isneed_update = false;
		String version = info.getVersion();
		Log.i("update", version);

		if (version.equals(getVersion())) {
		} else {
			isneed_update = true;
		}

		return isneed_update;
	}

	private String getVersion() {
		String version = "";
		try {
			PackageManager packageManager = getActivity().getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getActivity().getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "版本号未知";
		}

		return version;
	}

	// 下载apk
	void downFile(final String url) {
		pBar = new ProgressDialog(getActivity());// 进度条，在下载的时候实时更新进度，提高交互性
		pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍候...");
		pBar.setProgress(0);
		pBar.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
						throw new IOException(response.getStatusLine().toString());
					HttpEntity entity = response.getEntity();
					// getContentLength gives -1 when the server sends no length, and that value
					// becomes the bar's maximum.
					int length = (int) entity.getContentLength();// 获取文件大小
					pBar.setMax(length);// 设置进度条的最大刻度为文件的长度

					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {

						// Fixed file name, overwritten on each download; update() opens the same
						// path.
						File file = new File(
								Environment.getExternalStorageDirectory(),
								"yikaobaodian.apk");

						fileOutputStream = new FileOutputStream(file);

						// Progress is the running byte total. For a 3000-byte file read in full
						// 1024-byte buffers, it goes 1024, 2048, 3000 and reaches the maximum set
						// above.
						byte[] buf = new byte[1024];
						int len = -1;
						int process = 0;
						while ((len = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, len);
							process += len;
							pBar.setProgress(process); // 这里就是关键的实时更新进度了！

						}

					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Runs only after all bytes are written and the stream is closed, so the
					// installer opens a complete file.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}

			}
		}.start();
	}

	void down() {
		updateHandler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	void downFailed() {
		updateHandler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				Toast.makeText(getActivity(), "下载失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * A file Uri with the package-archive MIME type makes ACTION_VIEW open the system package
	 * installer.
	 */
	void update() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "yikaobaodian.apk")),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * flag selects which URL field a successful reply fills: 1 for url_lianxiwomen, 2 for
	 * url_about_us. Any other value only closes the dialog and logs.
	 */
	private class callBack extends RequestCallBack<String> {
		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// Each request opens the shared progress dialog here; onSuccess and onFailure close
			// it.
			CU_T.getInstance().openProgressDialog(getActivity(), null,
					"正在获取数据，请稍后...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + responseInfo.result);

			if (flag == 1) {
				try {
					Gson gson = new Gson();
					GetLinkUs backdata = gson.fromJson(responseInfo.result,
							GetLinkUs.class);
					// A null parse result (such as an empty body) changes nothing. ReturnStatus
					// false shows the server's ReturnMsg. A parse exception shows the generic
					// error toast.
					if (backdata != null && backdata.ReturnStatus)
						url_lianxiwomen = backdata.PageUrl;
					else if (backdata != null && !backdata.ReturnStatus)
						CU_T.getInstance().showToast(getActivity(),
								backdata.ReturnMsg);
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "数据解析错误");
				}
			} else if (flag == 2) {
				try {
					Gson gson = new Gson();
					GetLinkUs backdata = gson.fromJson(responseInfo.result,
							GetLinkUs.class);
					if (backdata != null && backdata.ReturnStatus)
						url_about_us = backdata.PageUrl;
					else if (backdata != null && !backdata.ReturnStatus)
						CU_T.getInstance().showToast(getActivity(),
								backdata.ReturnMsg);
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "数据解析错误");
				}
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			// Appending "" turns a null msg into the text "null".
			Toast.makeText(getActivity(), msg + "", Toast.LENGTH_SHORT).show();

		}
	}

}
