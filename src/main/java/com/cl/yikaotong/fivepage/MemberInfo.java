/*
 * Screen that lists membership packages, shows a package description page in a web view, and runs
 * the purchase through Alipay. Control passes through five chained POST requests that share one
 * callBack class, with a numeric flag choosing how each response is handled: the package list (1),
 * placing an order (2), uploading the Alipay result (3), checking recharge state (33) and
 * computing an upgrade price difference (4). A row tap decides between renewal, upgrade, refusal
 * and plain purchase. A successful payment uploads its result, then checks the recharge state,
 * then updates the shared Config.appUser dates and closes the screen.
 */
package com.cl.yikaotong.fivepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.request_AlipaySaveSyncNotifyParam;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetMemberPackages;
import com.cl.yikaotong.callback.bean.memberItem;
import com.cl.yikaotong.callback.bean.request_CalcMemberDiffAmount;
import com.cl.yikaotong.callback.bean.request_GetMemberRechargeState;
import com.cl.yikaotong.callback.request_BuyMemberPackage;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.tools.MyDialog_TwoBtn;
import com.cl.yikaotong.view.LJWebView;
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

public class MemberInfo extends Activity  {
	private Activity activity;
	private TextView tv_title;
	private ListView listView;
	private HttpUtils httpUtils = new HttpUtils();
	private MyAdapter adapter;
	/**
	 * The same list object is handed to MyAdapter, so appending here and calling
	 * notifyDataSetChanged refreshes the rows.
	 */
	private ArrayList<memberItem> data = new ArrayList<memberItem>();

	/**
	 * Filled from the package-list response, then loaded into the web view.
	 */
	private String pageUrl = "";
	private LJWebView mLJWebView = null;
	/**
	 * Set when an order is placed (flag 2) and read after the Alipay upload succeeds (flag 3) to
	 * query that recharge's state.
	 */
	private String RechargeId = "";
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.member_info);
		// init and initWebView must run before getData, because its response handler uses adapter
		// and mLJWebView.
		init();
		initWebView();
		getData();
		

	}

	

	private void initWebView() {

		mLJWebView = (LJWebView) findViewById(R.id.web);
		mLJWebView.setProgressStyle(LJWebView.Horizontal);
		mLJWebView.setBarHeight(8);
		mLJWebView.setClickable(true);
		mLJWebView.setLayoutAlgorithm();
		mLJWebView.setSupportZoom(true);
		mLJWebView.setJavaScriptEnabled(true);
		mLJWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Loads every navigated URL in this same view and returns true, so links open inside the
		// page instead of being handed to another app.
		mLJWebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("跳的URL =" + url);

				view.loadUrl(url);
				return true;
			}
		});

		 
 
	}

	private void init() {

		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						finish();
					}
				});

		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("会员中心");

		listView = (ListView) findViewById(R.id.listView);
		// adapter is created before any data arrives; rows appear once the flag 1 response appends
		// to data.
		adapter = new MyAdapter(activity, data);
		listView.setAdapter(adapter);

	}

	// 初始化数据■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
	private void getData() {
		// With no network only a toast is shown and no request is sent; the same check opens every
		// request method below.
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			String url = U.WEB_URL + "Member/GetMemberPackages";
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

			// Each response is appended to data, so calling this twice without clearing would list
			// the packages twice; onRefresh clears first.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1, null));
		}
	}

	// 支付时调用■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
	private void BuyMemberPackage(String idString) {
		// Reached from a direct tap, or from the confirm button of alertDialog for renewals and
		// upgrades; the response (flag 2) carries the payment string and the RechargeId.
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			String url = U.WEB_URL + "Member/BuyMemberPackage";
			request_BuyMemberPackage callVal = new request_BuyMemberPackage();
			callVal.MemberPackageId = idString;
			
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String str = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(str, "UTF-8"));
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2, null));
		}
	}

	// 支付宝支付成功后调用 上传支付宝信息保存到服务器
	// ■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
	private void saveAlipayToServer(PayResult payResult) {

		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			String url = U.WEB_URL + "Pay/AlipaySaveSyncNotifyParam";
			request_AlipaySaveSyncNotifyParam callVal = new request_AlipaySaveSyncNotifyParam();
			// The whole PayResult text is sent in the SyncNotifyUrl field.
			String strPay = payResult.toString();
			callVal.SyncNotifyUrl = strPay;

			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String str = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(str, "UTF-8"));
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(3, null));
		}
	}
	/**
	 * The parameter shadows the RechargeId field; flag 3 passes the field value saved from the
	 * order response.
	 */
	private void searchMemberRechargeState(String RechargeId) {
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			String url = U.WEB_URL + "Member/GetMemberRechargeState";
			request_GetMemberRechargeState callVal = new request_GetMemberRechargeState();

			callVal.RechargeId=RechargeId;
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String str = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(str, "UTF-8"));
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(33, null));
		}
	}
	private void searchMemberDiffAmount(final String ID) {
		boolean network = CU_T.getInstance().isNetworkOK(activity);
		if (!network) {
			CU_T.getInstance().showToast(activity, "当前网络不可用,请检查网络连接！");
		} else {
			String url = U.WEB_URL + "Member/CalcMemberDiffAmount";
			request_CalcMemberDiffAmount callVal = new request_CalcMemberDiffAmount();

			callVal.MemberPackageId=ID;
			RequestParams params = new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson();
			String str = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(str, "UTF-8"));
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}

			// ID rides along in the callback so the flag 4 handler can pass it to alertDialog and
			// then to BuyMemberPackage.
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(4, ID));
		}
	}

	// 提示框■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
	private void alertDialog(String alertText,final String ID) {
		// The first button only closes the dialog; the second closes it and places the order for
		// ID.
		final MyDialog_TwoBtn dialog = new MyDialog_TwoBtn(activity);
		TextView et_alertContent = (TextView) dialog.getContentTextView();
		et_alertContent.setText(alertText);

		dialog.btn_1_Listener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.btn_2_Listener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
				BuyMemberPackage(ID);

			}
		});
		dialog.show();
	}

	/**
	 * getCount and getItem read the outer data field, while getView reads datas; both point to the
	 * same list.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private Context context;
		private ArrayList<memberItem> datas;

		public MyAdapter(Context context, ArrayList<memberItem> data) {
			this.context = context;
			this.datas = data;
			layoutInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parentGroup) {
			ViewHolder viewHolder = null;
			// A new row inflates the layout and caches its TextView in a ViewHolder; a recycled
			// row reuses the cached holder.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.f5_member_info_listitem, null);

				viewHolder.tv_member_Amount = (TextView) convertView
						.findViewById(R.id.tv_member_Amount);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// ID and packageLevel are final so the click listener below can capture them for this
			// row.
			String name = datas.get(position).getPackageTitle();
			final String ID = datas.get(position).getID();
			float amount = datas.get(position).getAmount();
			final int packageLevel = datas.get(position).getPackageLevel();
			// Example: title "Gold" with amount 30f shows "Gold     ￥30.0元", since float
			// concatenation keeps the decimal.
			viewHolder.tv_member_Amount.setText(name + "     ￥" + amount + "元");

			convertView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Example with the user at level 2, package "A", not expired: tapping level 2
					// "A" asks to renew; level 3 "B" fetches the upgrade price; level 1 "C" is
					// refused; level 2 "C" matches no branch and falls to a direct purchase. An
					// expired user always falls to the direct purchase.
					if (packageLevel == Config.appUser.MemberPackageLevel && ID.equals(Config.appUser.MemberPackageId) && !Config.appUser.WhetherExpired) {
						alertDialog("您将执行会员套餐续时操作，套餐享受的权限不变，时间增加，请确认是否续费？", ID);
					} else if (packageLevel > Config.appUser.MemberPackageLevel && !ID.equals(Config.appUser.MemberPackageId) && !Config.appUser.WhetherExpired){
						
						searchMemberDiffAmount(ID);
						
					} else if (packageLevel < Config.appUser.MemberPackageLevel && !ID.equals(Config.appUser.MemberPackageId) && !Config.appUser.WhetherExpired){
						CU_T.getInstance().showToast(activity, "当前不支持会员降级或退款");
					} else {
						BuyMemberPackage(ID);
					}

				}
			});
			return convertView;
		}

		public class ViewHolder {

			public TextView tv_member_Amount;
		}

	}

	// CallBack■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
	private class callBack extends RequestCallBack<String> {
		/**
		 * Selects the response branch: 1 list, 2 order, 3 Alipay upload, 4 price difference, 33
		 * recharge state.
		 */
		int flag = 0;
		/**
		 * Only the flag 4 request sets this; the others pass null.
		 */
		String id = "";

		public callBack(int flag,String id) {
			this.flag = flag;
			this.id = id;
		}

		/**
		 * Every request opens the progress dialog here, and both onSuccess and onFailure close it.
		 */
		public void onStart() {
			CU_T.getInstance().openProgressDialog(MemberInfo.this, null,
					"正在获取数据，请稍后...");
			super.onStart();
		}

		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + responseInfo.result);
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					// Every endpoint's reply is parsed into Back_GetMemberPackages; each branch
					// reads only the fields it needs. A null parse result shows nothing, and any
					// exception shows a parse-error toast.
					final Back_GetMemberPackages backdata = gson.fromJson(
							responseInfo.result, Back_GetMemberPackages.class);
					if (backdata != null) {
						if (backdata.ReturnStatus) {

							pageUrl = backdata.MemberPackage.PackageDescPageUrl;

							// Appends without clearing; onRefresh clears the list before
							// refetching.
							for (int i = 0; i < backdata.MemberPackage.MemberPackagesList
									.size(); i++) {
								data.add(backdata.MemberPackage.MemberPackagesList.get(i));
							}

							// The web view load and the list refresh are posted with
							// runOnUiThread.
							activity.runOnUiThread(new Runnable() {

								public void run() {
									mLJWebView.loadUrl(pageUrl);
									adapter.notifyDataSetChanged();

								}
							});

						} else {
							CU_T.getInstance().showToast(activity,
									backdata.ReturnMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}

			}
			if (flag == 2) {

				try {

					Gson gson = new Gson();

					final Back_GetMemberPackages backdata = gson.fromJson(
							responseInfo.result, Back_GetMemberPackages.class);

					if (backdata != null) {
						if (backdata.ReturnStatus) {

							// Starts the Alipay SDK on a background thread; its result comes back
							// through mHandler as SDK_PAY_FLAG.
							pay(backdata.AlipayMobilePayUrl);

							RechargeId = backdata.RechargeId;

						} else {

							CU_T.getInstance().showToast(activity,
									backdata.ReturnMsg);

						}
					}
				} catch (Exception e) {

					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}
			if (flag == 3) {

				try {
					// 上传支付宝返回后的信息

					Gson gson = new Gson();

					final Back_GetMemberPackages backdata = gson.fromJson(
							responseInfo.result, Back_GetMemberPackages.class);

					if (backdata != null) {
						if (backdata.ReturnStatus) {

							CU_T.getInstance().showToast(activity, "支付信息已上传至服务器");
							// Chains to the flag 33 request using the RechargeId saved from the
							// order reply.
							searchMemberRechargeState(RechargeId);
							

						} else {

							CU_T.getInstance().showToast(activity,
									backdata.ReturnMsg);
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}
			// On success both buttons do the same thing: copy the new membership begin and end
			// times into Config.appUser and close the screen.
			if (flag == 33) {

				try {

					Gson gson = new Gson();

					final Back_GetMemberPackages backdata = gson.fromJson(
							responseInfo.result, Back_GetMemberPackages.class);
					if (backdata != null) {
						if (backdata.ReturnStatus) {

							final MyDialog_TwoBtn dialog = new MyDialog_TwoBtn(
									activity);
							TextView et_alertContent = (TextView) dialog
									.getContentTextView();
							Button btn1 = (Button) dialog.getBtn1();
							Button btn2 = (Button) dialog.getBtn2();
							et_alertContent.setText("会员已充值成功，请放心使用！");

							dialog.btn_1_Listener(new View.OnClickListener() {

								public void onClick(View v) {
									dialog.dismiss();

									Config.appUser.MemberBeginTime = backdata.AlipayPayState.MemberBeginTime;
									Config.appUser.MemberEndTime = backdata.AlipayPayState.MemberEndTime;
									finish();
								}
							});
							btn2.setText("确定");
							dialog.btn_2_Listener(new View.OnClickListener() {

								public void onClick(View v) {
									dialog.dismiss();
									Config.appUser.MemberBeginTime = backdata.AlipayPayState.MemberBeginTime;
									Config.appUser.MemberEndTime = backdata.AlipayPayState.MemberEndTime;
									finish();
								}
							});
							dialog.show();

						} else {

							// A false status here still says the charge went through, adding the
							// server message; both buttons only dismiss.
							final MyDialog_TwoBtn dialog = new MyDialog_TwoBtn(
									activity);
							TextView et_alertContent = (TextView) dialog
									.getContentTextView();
							Button btn1 = (Button) dialog.getBtn1();
							Button btn2 = (Button) dialog.getBtn2();
							et_alertContent.setText("扣款成功，"+backdata.ReturnMsg+",若长时间未成功开通会员，请联系客服。");

							dialog.btn_1_Listener(new View.OnClickListener() {

								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							btn2.setText("确定");
							dialog.btn_2_Listener(new View.OnClickListener() {

								public void onClick(View v) {
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					}

				} catch (Exception e) {

					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}

			if (flag == 4) {

				try {

					Gson gson = new Gson();

					final Back_GetMemberPackages backdata = gson.fromJson(
							responseInfo.result, Back_GetMemberPackages.class);

					if (backdata != null) {
						if (backdata.ReturnStatus) {

							// A zero difference stops the flow with a toast; any other value is
							// shown in a confirm dialog whose second button places the order for
							// id.
							if (backdata.DiffAmount == 0) {
								CU_T.getInstance().showToast(activity,
										"差价为0，操作异常！");
							} else {
								alertDialog(
										"您将执行会员套餐升级操作，升级后您将享受更多权限,使用功能增加，但之前的会员时间会清零重新计时，套餐升级所需的差价为："
												+ backdata.DiffAmount + "元,请确认是否升级？", id);
							}
							
						} else {

							CU_T.getInstance().showToast(activity,
									backdata.ReturnMsg);

						}
					}
				} catch (Exception e) {

					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}
		}

		/**
		 * Same cleanup as onSuccess, then the message is shown as a toast.
		 */
		public void onFailure(HttpException error, String msg) {
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag + "返回:" + msg);
			// Concatenating with "" turns a null message into the text "null" instead of passing
			// null.
			Toast.makeText(activity, "" + msg, Toast.LENGTH_SHORT).show();
		}
	}

	protected void onDestroy() {
 
		super.onDestroy();
		// Releases the web view's resources as the activity goes away.
		mLJWebView.destroy();
	}

	public void onRefresh() {
		// Clearing first prevents getData's append from duplicating rows.
		data.clear();
		getData();
	}

	// 支付■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * Created with the no-argument Handler constructor while the activity is built, so messages
	 * are handled on that thread's looper, which lets the toasts and the upload start here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				// Only status "9000" (payment success) leads to the server upload; "8000" only
				// shows the result-being-confirmed toast, and any other status shows the failure
				// toast.
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(MemberInfo.this, "支付成功", Toast.LENGTH_SHORT)
							.show();

					// 上传支付宝返回的参数到服务器
					saveAlipayToServer(payResult);

				} else if(TextUtils.equals(resultStatus, "8000")){
					
					Toast.makeText(MemberInfo.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MemberInfo.this, "支付失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 支付宝支付业务
	 * 
	 * @param orderInfo
	 */

	public void pay(final String orderInfo) {

		// The SDK pay call blocks until the user finishes, which is why it runs on a new thread
		// and posts its result to mHandler.
		Runnable payRunnable = new Runnable() {

			public void run() {
				PayTask alipay = new PayTask(MemberInfo.this);
				String result = alipay.pay(orderInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				// The raw result string is parsed into PayResult by the handler, not here.
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 获取支付宝 SDK 版本号。
	 */
	public String getSDKVersion() {
		// Builds a PayTask only to read the SDK version, shows it as a toast and returns it.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
		return version;
	}

}
