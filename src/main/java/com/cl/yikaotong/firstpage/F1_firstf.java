/*
 * Drives an exam-prep home screen. It wires feature tiles to their screens and loads three pieces
 * of server data: the user's current course, the random-practice question counts, and banner
 * pictures with course-intro page links. getData fires three POST requests that share one callBack
 * class, and a numeric flag chooses how each response is parsed into the fragment's fields. Click
 * handlers read those fields later, so a tap before a response arrives finds the empty defaults.
 * Banner auto-advance is split across threads: a scheduled task started in onStart bumps
 * currentItem, and a main-thread Handler moves the ViewPager to that page.
 */
package com.cl.yikaotong.firstpage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.AppUserT;
import com.cl.yikaotong.callback.bean.Back_GetPictureAdvertisement;
import com.cl.yikaotong.callback.bean.Back_GetRandomQuestionCount;
import com.cl.yikaotong.callback.bean.Back_UserRegisteCourse;
import com.cl.yikaotong.callback.bean.PictureAdvertisementList;
import com.cl.yikaotong.callback.bean.RandomQuestionCountList;
import com.cl.yikaotong.callback.bean.RegisteCourseList;
import com.cl.yikaotong.callback.bean.name_url;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.threepage.WebRrl_Activity;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.tools.CustomDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lesogo.api.net.HttpUtils;
import lesogo.api.net.exception.HttpException;
import lesogo.api.net.http.RequestParams;
import lesogo.api.net.http.ResponseInfo;
import lesogo.api.net.http.callback.RequestCallBack;
import lesogo.api.net.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;

/**
 * The network callbacks fill the fields below, and the click handlers, the random-practice dialog
 * and the banner read them, all inside this one fragment.
 */
public class F1_firstf extends Fragment implements View.OnClickListener {
	/**
	 * Request code for the course picker started from the top bar; onActivityResult only accepts
	 * results carrying this code.
	 */
	private static final int INTENT_FLAG1=1;
	private TextView tv_title, tv_top_title;
	/**
	 * Replaced wholesale by the picture response; until then it is empty, so initViewPage would
	 * build zero pages.
	 */
	private ArrayList<PictureAdvertisementList> dataPic = new ArrayList<PictureAdvertisementList>();
	/**
	 * Preset counts in server order; a dialog click flag of n reads entry n-1.
	 */
	private ArrayList<RandomQuestionCountList> dataRandomCount = new ArrayList<RandomQuestionCountList>();
	/**
	 * Course-intro links, looked up by their Name text in intentWebURL; empty until the picture
	 * response succeeds.
	 */
	private ArrayList<name_url> kechengUrl = new ArrayList<name_url>();
	/**
	 * Inflated once and reused when onCreateView runs again.
	 */
	private View view = null;
	/**
	 * One HttpUtils instance sends all three requests.
	 */
	private HttpUtils httpUtils = new HttpUtils();
	private LinearLayout liner_zangjie, liner_xitonglianxi, liner_suijilianxi,
			liner_nantigongke, liner_cuoti, liner_soucang, liner_monikaoshi,
			liner_zhenti, liner_yatimijuan, liner_hushikecheng,
			liner_yishikecheng, liner_yaoshikecheng, liner_gaoduankecheng;
	private RelativeLayout re_top;

	/**
	 * Set either by the course response (the course marked IsUse) or by the picker result;
	 * courseId is only set by the picker result.
	 */
	private String courseName = "";
	private String courseId="";
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类
	/** 顶部图片滚动 **/
	private volatile int currentItem = 0; // 当前图片的索引号
	// ----顶部滚动图片
	private ViewPager viewPager; // android-support-v4中的滑动组件
	private String[] imgPaths, titles;// 图片，标题
	private List<ImageView> imageViews; // 滑动的图片集合
	private List<View> dots; // 圆点
	/**
	 * Recreated in every onStart and shut down in onStop, because a shut-down executor cannot
	 * schedule tasks again.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates; later calls keep the same hierarchy.
		if (view == null) {
			view = inflater.inflate(R.layout.f1, container, false);
		}
		// A reused view can still be attached to the old container, and adding a view that already
		// has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		// 初始化组件
		initImageLoader();
		// Assigns tv_top_title before getData starts requests whose callbacks write to it.
		initView();
		// Runs on every onCreateView, so each view recreation fetches all three responses again.
		getData();

		return view; // 返回当前的view.
	}

	// 获取UIL图片加载器并设置图片显示选项
	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load) // 设置图片加载时显示的图片
				.showImageForEmptyUri(R.drawable.empty) // 设置图片地址为空的时候显示的图片
				.showImageOnFail(R.drawable.error) // 设置图片加载失败时显示的图片
				.cacheInMemory(Config.cacheInMemory) // 设置图片的下载缓存到内存的开关
				.cacheOnDisk(Config.cacheOnDisk)// 设置图片的下载缓存到SD卡的开关
				.displayer(new RoundedBitmapDisplayer(5)) // 设置成圆角图片
				.build(); // 构造图片加载时的设置
	}

	private void initView() {
		tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);

		// Every tile and the top bar use this fragment as listener, and onClick dispatches on the
		// view id.
		liner_zangjie = (LinearLayout) view.findViewById(R.id.liner_zangjie);
		liner_zangjie.setOnClickListener(this);
		liner_xitonglianxi = (LinearLayout) view
				.findViewById(R.id.liner_xitonglianxi);
		liner_xitonglianxi.setOnClickListener(this);
		liner_suijilianxi = (LinearLayout) view
				.findViewById(R.id.liner_suijilianxi);
		liner_suijilianxi.setOnClickListener(this);
		liner_nantigongke = (LinearLayout) view
				.findViewById(R.id.liner_nantigongke);
		liner_nantigongke.setOnClickListener(this);
		liner_cuoti = (LinearLayout) view.findViewById(R.id.liner_cuoti);
		liner_cuoti.setOnClickListener(this);
		liner_soucang = (LinearLayout) view.findViewById(R.id.liner_soucang);
		liner_soucang.setOnClickListener(this);
		liner_monikaoshi = (LinearLayout) view
				.findViewById(R.id.liner_monikaoshi);
		liner_monikaoshi.setOnClickListener(this);
		liner_zhenti = (LinearLayout) view.findViewById(R.id.liner_zhenti);
		liner_zhenti.setOnClickListener(this);
		liner_yatimijuan = (LinearLayout) view
				.findViewById(R.id.liner_yatimijuan);
		liner_yatimijuan.setOnClickListener(this);
		liner_hushikecheng = (LinearLayout) view
				.findViewById(R.id.liner_hushikecheng);
		liner_hushikecheng.setOnClickListener(this);
		liner_yishikecheng = (LinearLayout) view
				.findViewById(R.id.liner_yishikecheng);
		liner_yishikecheng.setOnClickListener(this);
		liner_yaoshikecheng = (LinearLayout) view
				.findViewById(R.id.liner_yaoshikecheng);
		liner_yaoshikecheng.setOnClickListener(this);
		liner_gaoduankecheng = (LinearLayout) view
				.findViewById(R.id.liner_gaoduankecheng);
		liner_gaoduankecheng.setOnClickListener(this);
		re_top = (RelativeLayout) view.findViewById(R.id.re_top);
		re_top.setOnClickListener(this);
	}

	private void getData() {
		// When offline only a toast is shown and nothing is requested, so the lists stay empty and
		// the title keeps its layout text.
		boolean network = CU_T.getInstance().isNetworkOK(getActivity());
		if (!network) {
			CU_T.getInstance().showToast(getActivity(), "当前网络不可用,请检查网络连接！");
		} else {
			// The three requests run concurrently and may complete in any order; each branch of
			// callBack writes only its own fields.
			getUserRegisteCourse();// 获取用户报领的课程列表
			getPic();// 获取APP首页顶部滚动图片等信息
			getRandomQuestionCount();
		}
	}

	private void getUserRegisteCourse() {
		// The endpoint path is appended to the base URL in U.WEB_URL.
		String url = U.WEB_URL + "Question/GetUserRegisteCourse";
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		AppUserT userT = new AppUserT();
		// All three requests send the same body: a freshly constructed AppUserT serialized by
		// Gson.
		String usString = gson.toJson(userT);
		try {
			// UTF-8 is a charset every JVM must support, so the catch below is not reached in
			// practice.
			params.setBodyEntity(new StringEntity(usString, "UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		// Flag 1 selects the course branch of onSuccess; the flags follow the endpoint, not the
		// call order in getData.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(1));
	}

	private void getPic() {
		String url = U.WEB_URL + "BaseData/GetPictureAdvertisement";
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		AppUserT userT = new AppUserT();
		String usString = gson.toJson(userT);
		try {
			params.setBodyEntity(new StringEntity(usString, "UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		// Flag 3 selects the picture branch, the only one that builds the banner.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(3));
	}

	private void getRandomQuestionCount() {
		String url = U.WEB_URL + "BaseData/GetRandomQuestionCount";
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		Gson gson = new Gson();
		AppUserT userT = new AppUserT();
		String usString = gson.toJson(userT);
		try {
			params.setBodyEntity(new StringEntity(usString, "UTF-8"));
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		// Flag 2 selects the random-count branch.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2));
	}

	/**
	 * One callback class serves all three endpoints; flag is fixed at construction and picks the
	 * parser in onSuccess.
	 */
	private class callBack extends RequestCallBack<String> {

		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// Each of the three requests opens the dialog with the same text, and each success or
			// failure closes it.
			CU_T.getInstance().openProgressDialog(getActivity(), null,
					"正在获取你的专业信息...");
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			// The raw JSON text that every branch parses.
			String back = responseInfo.result;
			System.out.println(back);
			if (flag == 1) {
				try {
					Gson gson = new Gson();
					Back_UserRegisteCourse backdata = gson.fromJson(
							responseInfo.result, Back_UserRegisteCourse.class);
					// ReturnStatus true means the server accepted the request; false carries a
					// message shown as a toast.
					if (backdata != null && backdata.ReturnStatus == true) {
						System.out.println(backdata.ReturnMsg);
						ArrayList<RegisteCourseList> list = backdata.RegisteCourseList;
						// Scans every course of every group; each IsUse == 1 match overwrites the
						// title, so the last match wins. Example: group A marks X and group B
						// marks Y, and the title ends as Y.
						for (int i = 0; i < list.size(); i++) {
							for (int j = 0; j < list.get(i).CourseList.size(); j++) {
								if (list.get(i).CourseList.get(j).IsUse == 1) {
									courseName = list.get(i).CourseList.get(j).Name;
									System.out.println("当前专业："+courseName);
									tv_top_title.setText(courseName);
								}
							}
						}
					} else {
						// A null parse result (Gson returns null for an empty body) falls through
						// with no toast.
						if (backdata != null
								&& backdata.ReturnStatus == false) {
							CU_T.getInstance().showToast(getActivity(), backdata.ReturnMsg);
						}
					}
				} catch (Exception e) {
					// Malformed JSON and a missing RegisteCourseList or CourseList (a
					// NullPointerException in the loops) both end here.
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "无法解析返回数据");
				}
			} else if (flag == 2) {
				System.out.println("随机练习习题数：" + back);
				try {
					Gson gson = new Gson();
					Back_GetRandomQuestionCount backdata = gson.fromJson(
							responseInfo.result, Back_GetRandomQuestionCount.class);
					if (backdata != null && backdata.ReturnStatus == true) {
						// The list reference is replaced, and dialog() reads whatever is current
						// when it opens.
						dataRandomCount = backdata.RandomQuestionCountList;
					} else {
						if (backdata != null
								&& backdata.ReturnStatus == false) {
							CU_T.getInstance().showToast(getActivity(), backdata.ReturnMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "无法解析返回数据");
				}
			} else if (flag == 3) {
				System.out.println("主页图片切换：" + back);
				try {
					Gson gson = new Gson();
					Back_GetPictureAdvertisement backdata = gson.fromJson(
							responseInfo.result, Back_GetPictureAdvertisement.class);
					if (backdata != null && backdata.ReturnStatus == true) {
						System.out.println(backdata.ReturnMsg);
						// Pictures and course-intro links come from the same response, so both
						// update together.
						dataPic = backdata.PictureAdvertisementList;
						kechengUrl = backdata.CourseIntroducePageList;
					} else {
						if (backdata != null
								&& backdata.ReturnStatus == false) {
							CU_T.getInstance().showToast(getActivity(), backdata.ReturnMsg);
						}
					}
					// Runs whether or not ReturnStatus was true; on failure it rebuilds the pager
					// from the previous dataPic, which is empty before any success.
					initViewPage();
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(getActivity(), "无法解析返回数据");
				}
			}

		}

		/**
		 * No retry happens; fields keep their earlier values and the user sees a generic toast.
		 */
		@Override
		public void onFailure(HttpException error, String msg) {
			// The try keeps any exception from the dialog or toast calls inside the callback.
			try {
				CU_T.getInstance().closeProgressDialog();
				System.out.println(flag + "返回" + ":" + msg);
				Toast.makeText(getActivity(), "连接失败...", Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled picks and other request codes leave the title and fields unchanged.
		if (requestCode == INTENT_FLAG1 && resultCode == getActivity().RESULT_OK) {
			courseName=data.getStringExtra("KEY_CourseName");
			courseId=data.getStringExtra("KEY_CourseID");
			// The picked course replaces whatever title the course response set, until the next
			// response overwrites it.
			tv_top_title.setText(courseName);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the course picker; its answer comes back through onActivityResult with
		// INTENT_FLAG1.
		case R.id.re_top:
			Intent intent = new Intent(getActivity(), F1_Select_zhuanye.class);
			startActivityForResult(intent, INTENT_FLAG1);
			break;
		case R.id.liner_zangjie:
			Intent in2 = new Intent(getActivity(), ZangjieListActivity.class);
			// An empty Bundle is attached, so the chapter list gets no extras.
			Bundle b1 = new Bundle();
			in2.putExtras(b1);
			startActivity(in2);
			break;
		case R.id.liner_xitonglianxi:// 系统练习
			Intent in3 = new Intent(getActivity(), XiTongLianXi.class);
			startActivity(in3);
			break;
		case R.id.liner_suijilianxi:// 随机练习
			// Random practice first asks for a question count in a dialog instead of starting
			// directly.
			dialog();
			break;
		case R.id.liner_nantigongke:// 难题攻克
			Intent in5 = new Intent(getActivity(), NanTi_List_Activity.class);
			startActivity(in5);
			break;
		case R.id.liner_cuoti:// 错题练习
			Intent in6 = new Intent(getActivity(), CuoTiLianXi.class);
			startActivity(in6);
			break;
		case R.id.liner_soucang:// 收藏练习
			Intent in7 = new Intent(getActivity(), SouCang.class);
			startActivity(in7);
			break;
		case R.id.liner_monikaoshi:// 模拟考试
			Intent in8 = new Intent(getActivity(), MoNiKaoShi.class);
			Bundle b2 = new Bundle();
			// The mock exam, past paper and predicted paper tiles all open MoNiKaoShi and differ
			// only by this flagTitle value (moni, zhenti, mijuan).
			b2.putString("flagTitle", "moni");
			in8.putExtras(b2);
			startActivity(in8);
			break;
		case R.id.liner_zhenti:// 真题
			Intent in9 = new Intent(getActivity(), MoNiKaoShi.class);
			Bundle b3 = new Bundle();
			b3.putString("flagTitle", "zhenti");
			in9.putExtras(b3);
			startActivity(in9);
			break;
		case R.id.liner_yatimijuan:// 押题密卷
			Intent in10= new Intent(getActivity(), MoNiKaoShi.class);
			Bundle b4 = new Bundle();
			b4.putString("flagTitle", "mijuan");
			in10.putExtras(b4);
			startActivity(in10);
			break;
		case R.id.liner_hushikecheng:// 护士课程
			// The four course tiles pass 1 to 4, which intentWebURL pairs with fixed course names.
			intentWebURL(1);
			break;
		case R.id.liner_yishikecheng:// 医师课程
			intentWebURL(2);
			break;
		case R.id.liner_yaoshikecheng:// 药师课程
			intentWebURL(3);
			break;
		case R.id.liner_gaoduankecheng:// 高端课程
			intentWebURL(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Scans kechengUrl for entries whose Name equals the course name paired with ke, and opens
	 * WebRrl_Activity with a fixed title and that entry's PageUrl. With an empty list or no
	 * matching name nothing opens, and each matching entry starts its own activity.
	 */
	private void intentWebURL(int ke) {
		for (int i = 0; i < kechengUrl.size(); i++) {
			if (kechengUrl.get(i).Name.equals("护士课程") && ke == 1) {
				Intent intent3 = new Intent(getActivity(),
						WebRrl_Activity.class);
				Bundle bundleurl = new Bundle();
				bundleurl.putString("title", "护士课程介绍");
				bundleurl.putString("intentUrl", kechengUrl.get(i).PageUrl);
				intent3.putExtras(bundleurl);
				startActivity(intent3);
			}
			if (kechengUrl.get(i).Name.equals("医师课程") && ke == 2) {
				Intent intent3 = new Intent(getActivity(),
						WebRrl_Activity.class);
				Bundle bundleurl = new Bundle();
				bundleurl.putString("title", "医师课程介绍");
				bundleurl.putString("intentUrl", kechengUrl.get(i).PageUrl);
				intent3.putExtras(bundleurl);
				startActivity(intent3);
			}
			if (kechengUrl.get(i).Name.equals("药师课程") && ke == 3) {
				Intent intent3 = new Intent(getActivity(),
						WebRrl_Activity.class);
				Bundle bundleurl = new Bundle();
				bundleurl.putString("title", "药师课程介绍");
				bundleurl.putString("intentUrl", kechengUrl.get(i).PageUrl);
				intent3.putExtras(bundleurl);
				startActivity(intent3);
			}
			if (kechengUrl.get(i).Name.equals("高端课程") && ke == 4) {
				Intent intent3 = new Intent(getActivity(),
						WebRrl_Activity.class);
				Bundle bundleurl = new Bundle();
				bundleurl.putString("title", "高端课程介绍");
				bundleurl.putString("intentUrl", kechengUrl.get(i).PageUrl);
				intent3.putExtras(bundleurl);
				startActivity(intent3);
			}
		}
	}

	// 随机练习弹出框
	private void dialog() {
		// The dialog exposes an input field and four preset labels; the preset the user tapped is
		// read back through getClickFlag on confirm.
		final CustomDialog dialog = new CustomDialog(getActivity());
		final EditText editText = (EditText) dialog.getEditText();
		TextView tv1 = (TextView) dialog.getTextView1();
		TextView tv2 = (TextView) dialog.getTextView2();
		TextView tv3 = (TextView) dialog.getTextView3();
		TextView tv4 = (TextView) dialog.getTextView4();
		// Labels are only filled once counts have arrived, and then entries 0 to 3 go to the four
		// labels in order.
		if (dataRandomCount.size() > 0) {
			tv1.setText(dataRandomCount.get(0).Count + "题");
			tv2.setText(dataRandomCount.get(1).Count + "题");
			tv3.setText(dataRandomCount.get(2).Count + "题");
			tv4.setText(dataRandomCount.get(3).Count + "题");
		}
		dialog.setOnPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click flag of 0 means no preset count is chosen, and a preset the server sent no
				// count for counts as none. In that case the user must type a number.
				int onclickFlag = dialog.getClickFlag();
				if ((onclickFlag == 0 || onclickFlag > dataRandomCount.size())
						&& editText.getText().toString().trim().equals("")) {
					CU_T.getInstance().showToast(getActivity(), "请选择随机出题数");
				} else if (!editText.getText().toString().trim().equals("")
						&& !editText.getText().toString().trim().matches("[0-9]{1,9}")) {
					CU_T.getInstance().showToast(getActivity(), "请输入正确的出题数");
				} else {
					dialog.dismiss();
					// The exercise screen is told the mode (suiji), an empty ID, its title and the
					// question count.
					Intent in4 = new Intent(getActivity(), ZuoTi_Activity.class);
					Bundle b = new Bundle();
					b.putString("intentFlag", "suiji");
					b.putString("ID", "");
					b.putString("titleName", "随机练习");

					// With empty text the earlier checks guarantee 1 <= onclickFlag <= size, so
					// index onclickFlag - 1 is in range. Example: flag 2 uses entry 1's Count. A
					// typed number always wins over a tapped preset.
					if (editText.getText().toString().trim().equals("")) {
						b.putInt("allCount", dataRandomCount.get(onclickFlag - 1).Count);
					} else {
						// Only one to nine digits get here, so Integer.parseInt always gives a
						// count.
						int count = Integer.parseInt(editText.getText()
								.toString().trim());
						b.putInt("allCount", count);
					}
					in4.putExtras(b);
					startActivity(in4);
				}
			}
		});
		// Cancel only closes the dialog; nothing is started.
		dialog.setOnNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// ------顶部viewpage
	// 初始化view
	private void initViewPage() {
		// Both arrays take the picture count; every caption is the same fixed text, later passed
		// as the web page title.
		int picCount = dataPic.size();
		imgPaths = new String[picCount];
		titles = new String[picCount];
		for (int i = 0; i < dataPic.size(); i++) {
			imgPaths[i] = dataPic.get(i).getImgPath();
			titles[i] = "最新消息";
		}
		imageViews = new ArrayList<ImageView>();

		// 初始化图片资源
		for (int i = 0; i < imgPaths.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			// Loads asynchronously with the placeholders, caching and rounding set in
			// initImageLoader.
			imageLoader.displayImage(imgPaths[i], imageView, options);

			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		// There are five fixed dot views. onPageSelected indexes them by page position, so pictures
		// past the fifth get no dot.
		dots = new ArrayList<View>();
		dots.add(view.findViewById(R.id.v_dot0));
		dots.add(view.findViewById(R.id.v_dot1));
		dots.add(view.findViewById(R.id.v_dot2));
		dots.add(view.findViewById(R.id.v_dot3));
		dots.add(view.findViewById(R.id.v_dot4));

		// A new adapter is installed each time, so a later picture response rebuilds the pager
		// from the new lists.
		viewPager = (ViewPager) view.findViewById(R.id.vp);
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	// 当fragment显示出来后，每5秒钟切换一次图片显示
	@Override
	public void onStart() {
		// A fresh single-thread executor per start, since onStop shuts the previous one down.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 通过自定义的定时器类，设置图片间隔5秒自动切换
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5,
				TimeUnit.SECONDS);
		super.onStart();
	}

	// 当fragment不可用后，停止滚动
	@Override
	public void onStop() {
		// Stops further scroll ticks while the fragment is not visible.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	// 填充ViewPager页面的适配器
	private class MyAdapter extends PagerAdapter {
		/**
		 * Serves the prebuilt ImageViews, one page per picture path.
		 */
		@Override
		public int getCount() {
			return imgPaths.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			ImageView img = imageViews.get(position);

			// Each page's click opens the web page whose PageUrl sits at the same position in
			// dataPic, titled with the matching caption.
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							WebRrl_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("intentUrl", dataPic.get(position).PageUrl);
					bundle.putString("title", titles[position]);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// The page object returned is the ImageView itself, which is what isViewFromObject
			// compares against.
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages and their keys are the same ImageView objects, so identity comparison is
			// enough.
			return arg0 == arg1;
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved; after recreation the pager is rebuilt from the next response.
			return null;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	// 设置一个监听器，当ViewPager中的页面改变时调用
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Position of the dot that is currently highlighted, starting at page 0.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// Keeps auto-advance in step with manual swipes, so the next tick moves on from the
			// page the user chose.
			currentItem = position;
			// The bounds checks skip dot updates for pages beyond the fifth.
			if (oldPosition < dots.size())
				dots.get(oldPosition)
						.setBackgroundResource(R.drawable.dot_normal);
			if (position < dots.size())
				dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	// 执行轮播图切换任务
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			// 图片尚未加载时跳过，避免异常终止定时任务
			if (viewPager == null || imageViews == null || imageViews.isEmpty()) {
				return;
			}
			// Serializes the increment and the message post on the pager object.
			synchronized (viewPager) {
				// Wraps to the first page: with 3 images, index 2 becomes 0.
				currentItem = (currentItem + 1) % imageViews.size();
				// This task runs on the executor thread, and views may only change on the main
				// thread, so the Handler applies the change.
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}
	}

	// 在主线程中切换图片的Handler
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Reads currentItem when the message is handled, which by then may already include a
			// later swipe.
			viewPager.setCurrentItem(currentItem); // 切换当前显示的图片
		}
	};

}
