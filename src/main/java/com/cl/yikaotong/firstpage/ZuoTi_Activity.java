/*
 * Runs a question-practice screen that loads multiple-choice questions from server endpoints, page
 * by page, choosing the endpoint by the "intentFlag" extra. The answer to each question is checked
 * on the device against the options marked right. The static list data holds every question loaded
 * so far, and currentPosition indexes into it. refreshPage either draws data[currentPosition] or,
 * when the cursor passes the loaded end, bumps page.PageIndex and calls getData; getData's
 * callBack then appends the new page and calls refreshPage again. For the "moni", "zhenti" and
 * "mijuan" exam modes, the exam record ID and the current question ID are kept in the
 * "ZuoTi_Record" preferences under keys ending in 1, 2 or 3, so a later launch can offer to
 * continue.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cl.yikaotong.R;
import com.cl.yikaotong.bean.request_ExamPage;
import com.cl.yikaotong.bean.request_ReStartExercises;
import com.cl.yikaotong.callback.bean.All_resultData;
import com.cl.yikaotong.callback.bean.Back_RandomPage;
import com.cl.yikaotong.callback.bean.Page;
import com.cl.yikaotong.callback.bean.dati_item;
import com.cl.yikaotong.callback.bean.dati_result;
import com.cl.yikaotong.callback.bean.queDing_request;
import com.cl.yikaotong.callback.bean.souCang_request;
import com.cl.yikaotong.callback.bean.suijiPageParam_request;
import com.cl.yikaotong.callback.bean.xitongPageParam_request;
import com.cl.yikaotong.callback.bean.zangjiePageParam_back;
import com.cl.yikaotong.callback.bean.zangjiePageParam_request;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.tools.BackDialog;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.tools.MyDialog_TwoBtn;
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

/**
 * One onClick switch handles the toolbar, navigation, favourite, answer-card, submit and popup
 * buttons; initView and initmPopupWindowView register this activity as their listener.
 */
public class ZuoTi_Activity extends Activity implements View.OnClickListener {
	/**
	 * A single HttpUtils instance sends every request; each send gets its own callBack, whose flag
	 * picks how the reply is parsed.
	 */
	private HttpUtils httpUtils = new HttpUtils();// 网络请求工具
	private TextView btn_xiangqing;// 查看结果按钮
	private LinearLayout btn_up, btn_next;// 上一题，下一题
	private Activity activity;
	private TextView tv_top_title;
	private LinearLayout liner_soucang;// 收藏
	/**
	 * Mirrors IsCollection of the question at the cursor; refreshPage copies it in, and a
	 * successful collection reply inverts it.
	 */
	private boolean isSouCang = false;
	private TextView tv_iszhengque;// 正确或错误提示
	
	/**
	 * Filled from the "intentFlag" extra in onCreate; getData treats "" and "zhangjie" alike as
	 * chapter practice.
	 */
	private String intentFlag = "";
	private String topTitleName = "";
	private String ID = "";
	/**
	 * Read from the "allCount" extra with a default of 1; sent as RandomCount in "suiji" mode, and
	 * refreshPage treats currentPosition equal to it as one past the last question.
	 */
	private int allCount = 0;										// 题目总数
	private int finishCount = 0;
	private TextView tv_soucang;
	private ImageView iv_soucang;
	/**
	 * Every update keeps this 1-based number one above currentPosition; for example, position 4
	 * shows as question 5.
	 */
	private int currentCount = 1;									// 当前答到等于数
	private int currentPosition = 0;								// 当前答到position
	/**
	 * The same list object is handed to selectAdapter, so refreshPage refills it in place and then
	 * calls notifyDataSetChanged instead of creating a new adapter.
	 */
	private ArrayList<String> currentList=new ArrayList<String>();	//当前列表list
	private LinearLayout liner_daAn;// 正确答案
	/**
	 * Rebuilt by refreshPage from the Sort values of the options whose IsRight is 1; if options
	 * with Sort 1 and 3 are right, it holds "13".
	 */
	private StringBuffer abcDaAnString=new StringBuffer();//abc答案
	/**
	 * One Page object is reused for every request; refreshPage advances PageIndex, and restart
	 * sets it back to 1.
	 */
	private Page page=new Page();
	/**
	 * Set by refreshPage: false only when the question's SelectType is 2. It decides between
	 * single and multiple choice mode in the list.
	 */
	private boolean isdanxuan=true;
	/**
	 * 模拟考试等继续做题参数
	 */
	private String ExamRecordID="";
	/**
	 * Number of finished questions sent back with the first exam page; they are put into data
	 * ahead of the new page, and the cursor starts right after them.
	 */
	private int beforeRecord=0;//之前已经做过的题目
	
	/**
	 * 弹出窗PopupWindow
	 */
	private PopupWindow popupwindow;

	/**
	 * 题目列表
	 */
	public static ArrayList<dati_result> data = new ArrayList<dati_result>();
	private TextView tv_timu;
	private TextView tv_cankaodaan;
	private TextView tv_jiexi;
	private TextView tv_queding;
	private LinearLayout liner_datika;
	private LinearLayout liner_dati_submit;
	private TextView tv_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		setContentView(R.layout.f1_zuoti);
		// These extras drive the whole screen: the mode flag, the chapter/system/exam ID sent to
		// the server, the title and the question count.
		intentFlag=getIntent().getStringExtra("intentFlag");
		ID=getIntent().getStringExtra("ID");
		topTitleName=getIntent().getStringExtra("titleName");
		allCount=getIntent().getIntExtra("allCount", 1);
		initView();
		//得到数据逻辑处理

		if(intentFlag.equals("moni")||intentFlag.equals("zhenti")||intentFlag.equals("mijuan")){
			// Exam modes show the answer-card entry, relabel the confirm button as submit, and ask
			// about a saved record before loading anything.
			liner_datika.setVisibility(View.VISIBLE);
			tv_queding.setText("提交");
			dialog_isContinue();
		}else{
			
			// Practice modes load the first page straight away, with no continue option.
			page.PageIndex=1;//默认从第一页面开始
			getData(page,false);
		}
	}

	/**
	 * 保存记录以便继续做题
	 */
	private void saveRecord(){
		SharedPreferences sp=getSharedPreferences("ZuoTi_Record",Context.MODE_PRIVATE);
		// When the cursor is past the loaded questions, for example while the next page is being
		// fetched, there is no question ID to store.
		if(currentPosition>=data.size()){						//当前题目未加载，无记录可保存
			return;
		}
		
		// Each exam mode writes its own key pair with suffix 1, 2 or 3. The saved question is the
		// one at the cursor, so a continued session reopens there.
		if(intentFlag.equals("moni")){
			sp.edit().putString("ExamRecordId1",ExamRecordID.toString().trim()).commit();
			sp.edit().putString("QuestionId1",data.get(currentPosition).ID.toString().trim()).commit();
		}
		if(intentFlag.equals("zhenti")){
			sp.edit().putString("ExamRecordId2",ExamRecordID.toString().trim()).commit();
			sp.edit().putString("QuestionId2",data.get(currentPosition).ID.toString().trim()).commit();
		}
		if(intentFlag.equals("mijuan")){
			sp.edit().putString("ExamRecordId3",ExamRecordID.toString().trim()).commit();
			sp.edit().putString("QuestionId3",data.get(currentPosition).ID.toString().trim()).commit();
		}
	}
	
	/**
	 * 清除已经保存的记录记录
	 */
	private void clearRecord(int recordType){
		SharedPreferences sp=getSharedPreferences("ZuoTi_Record",Context.MODE_PRIVATE);
		// A pair is blanked when the current mode matches or recordType names it; -1 matches no
		// type, so only the current mode's pair is cleared then. dialog_isContinue reads blank
		// values as "no saved record".
		if(intentFlag.equals("moni")||recordType==1){
			sp.edit().putString("ExamRecordId1","").commit();
			sp.edit().putString("QuestionId1","").commit();
		}
		if(intentFlag.equals("zhenti")||recordType==2){
			sp.edit().putString("ExamRecordId2","").commit();
			sp.edit().putString("QuestionId2","").commit();
		}
		if(intentFlag.equals("mijuan")||recordType==3){
			sp.edit().putString("ExamRecordId3","").commit();
			sp.edit().putString("QuestionId3","").commit();
		}
	}
	
	
	
	/**
	 * 弹出提示是否继续上次做题
	 */
	private void dialog_isContinue(){
		SharedPreferences sp=getSharedPreferences("ZuoTi_Record",Context.MODE_PRIVATE);
		 String ExamRecordId1=sp.getString("ExamRecordId1", "");
		 String QuestionId1=sp.getString("QuestionId1", "");
		 String ExamRecordId2=sp.getString("ExamRecordId2", "");
		 String QuestionId2=sp.getString("QuestionId2", "");
		 String ExamRecordId3=sp.getString("ExamRecordId3", "");
		 String QuestionId3=sp.getString("QuestionId3", ""); 
		// If either stored ID for the current mode is blank, nothing can be resumed, so a fresh
		// exam page is requested without asking.
		if(intentFlag.equals("moni")&&(ExamRecordId1.equals("")||QuestionId1.equals(""))){
			getData(page,false);
		}else if(intentFlag.equals("zhenti")&&(ExamRecordId2.equals("")||QuestionId2.equals(""))){
			getData(page,false);
		}else if(intentFlag.equals("mijuan")&&(ExamRecordId3.equals("")||QuestionId3.equals(""))){
			getData(page,false);
		}else{
			// Button 1 starts over by blanking the mode's stored pair and loading fresh. Button 2
			// loads with iscontinue true, so getData sends the stored IDs.
			final MyDialog_TwoBtn dialog=new MyDialog_TwoBtn(activity);
			dialog.btn_1_Listener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if(intentFlag.equals("moni")){
						clearRecord(1);
						getData(page, false);
					}else if(intentFlag.equals("zhenti")){
						clearRecord(2);
						getData(page, false);
					}else if(intentFlag.equals("mijuan")){
						clearRecord(3);
						getData(page, false);
					}
				}
			});
			dialog.btn_2_Listener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					getData(page, true);
				}
			});
			dialog.show();
		}
	}
	
	
	
	/**
	 * 是否直接关闭activit
	 */
	private void isCanFinish(){
		// With the cursor still on the first question it closes right away; otherwise it only
		// saves the record and leaves the activity open.
		if(currentPosition==0){
			finish();
		}else{
			//当前序号大于0，有做过题目，使用诶保存记录
			saveRecord();
		}
	}
	
	/**
	 * 点击返回是否保存
	 */
	private void dialog(){
		// Three choices for leaving an exam: drop the stored record and close, save the current
		// position and close, or cancel and stay.
		final BackDialog dialog=new BackDialog(this);
		dialog.btn_1_Listener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "未保存做题记录", Toast.LENGTH_SHORT).show();
				// -1 matches no recordType, so only the pair for the current intentFlag is
				// blanked.
				clearRecord(-1);
				dialog.dismiss();
				finish();
			}
		});
		dialog.btn_2_Listener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "已保存", Toast.LENGTH_SHORT).show();
				saveRecord();
				dialog.dismiss();
				finish();
			}
		});
		dialog.btn_3_Listener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * 根据类型获取数据
	 */
	private void getData(Page page,boolean iscontinue){
		//章节练习
		if(intentFlag.equals("")||intentFlag.equals("zhangjie")){
			// Each mode block below builds its request bean with the shared page, serialises it
			// with Gson into a UTF-8 JSON body, and posts it. The callBack flag it passes (111 to
			// 777) tells onSuccess which reply class to parse. A flag that matches no block sends
			// nothing.
			String url=U.WEB_URL+"Question/CharpterPage";
			zangjiePageParam_request callVal=new zangjiePageParam_request();
			callVal.ChapterId=ID;
			callVal.Page=page;
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson(); 
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(111));	
		}
		
		//系统练习
		if(intentFlag.equals("xitong")){
			String url=U.WEB_URL+"Question/SystemPage";
			xitongPageParam_request callVal=new xitongPageParam_request();
			callVal.SystemId=ID;
			callVal.Page=page;
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson(); 
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(222));	
		}
		//随机题
		if(intentFlag.equals("suiji")){
			//随机分页->此处的Page相当于IndexPage
			String url=U.WEB_URL+"Question/RandomPage";
			suijiPageParam_request callVal=new suijiPageParam_request();
			// Random mode sends the wanted question count rather than an ID; the reply wraps its
			// page inside RandomPageResult.
			callVal.RandomCount=allCount;
			callVal.Page=page;
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson(); 
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(333));	
		}
		//难题突破
		if(intentFlag.equals("nanti")){
			String url=U.WEB_URL+"Question/ConundrumPage";
			// Hard-question, wrong-question and favourite modes reuse the chapter request bean,
			// sending ID as ChapterId.
			zangjiePageParam_request callVal=new zangjiePageParam_request();
			callVal.ChapterId=ID;
			callVal.Page=page;
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson(); 
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(444));	
		}
		//错题
		if(intentFlag.equals("cuoti")){
			String url=U.WEB_URL+"Question/WrongPage";
			zangjiePageParam_request callVal=new zangjiePageParam_request();
			callVal.ChapterId=ID;
			callVal.Page=page;
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson(); 
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(555));	
		}
		
		//收藏
		if(intentFlag.equals("shoucang")){
			String url=U.WEB_URL+"Question/CollectionPage";
			zangjiePageParam_request callVal=new zangjiePageParam_request();
			callVal.ChapterId=ID;
			callVal.Page=page;
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson(); 
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(666));	
		}
		
		
		//是否继续
		if(intentFlag.equals("moni")||intentFlag.equals("zhenti")||intentFlag.equals("mijuan")){
			// Exam modes post to one endpoint. FunctionType is 2, 3 or 4 for moni, zhenti or
			// mijuan. Only when iscontinue is true are the stored record ID, question ID and
			// IsContinue put into the request. refreshPage always passes false, so only the first
			// request of a continued session carries them.
			SharedPreferences sp=getSharedPreferences("ZuoTi_Record",Context.MODE_PRIVATE);
			 String ExamRecordId1=sp.getString("ExamRecordId1", "");
			 String QuestionId1=sp.getString("QuestionId1", "");
			 String ExamRecordId2=sp.getString("ExamRecordId2", "");
			 String QuestionId2=sp.getString("QuestionId2", "");
			 String ExamRecordId3=sp.getString("ExamRecordId3", "");
			 String QuestionId3=sp.getString("QuestionId3", ""); 
			 String url=U.WEB_URL+"Question/ExamPage";
			 request_ExamPage callVal=new request_ExamPage();
			 callVal.ExamId=ID;
			 callVal.Page=page;
			if(intentFlag.equals("moni")){					//模拟
				callVal.FunctionType=2;
				if(iscontinue){
					callVal.ExamRecordId=ExamRecordId1;
					callVal.QuestionId=QuestionId1;
					callVal.IsContinue=true;
				}
			}else if(intentFlag.equals("zhenti")){			//真题
				callVal.FunctionType=3;
				if(iscontinue){
					callVal.ExamRecordId=ExamRecordId2;
					callVal.QuestionId=QuestionId2;
					callVal.IsContinue=true;
				}
				
			}else if(intentFlag.equals("mijuan")){			//密卷
				callVal.FunctionType=4;
				if(iscontinue){
					callVal.ExamRecordId=ExamRecordId3;
					callVal.QuestionId=QuestionId3;
					callVal.IsContinue=true;
				}
			}
			RequestParams params=new RequestParams();
			params.setHeader("Content-Type", "application/json");
			Gson gson = new Gson(); 
			String json = gson.toJson(callVal);
			try {
				params.setBodyEntity(new StringEntity(json,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(777));	
		}
		
	}

	//收藏
	private void souCang() {
		String url = U.WEB_URL + "Question/Collection";
		souCang_request callVal = new souCang_request();
		// Posts the ID of the question at the cursor; on success the flag-2 handler inverts the
		// local favourite state, so the same request is sent whether the question is being added
		// or removed.
		callVal.ID = data.get(currentPosition).ID;												//请求题目
		RequestParams params=new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson(); 
		String json = gson.toJson(callVal);
		try {
			params.setBodyEntity(new StringEntity(json,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(2));						//请求
		
	}
	
	//提交题目
	private void submit_Anwer(boolean IsRight){
		String url = U.WEB_URL + "Question/AnwserReport";
		queDing_request callVal = new queDing_request();
		// Reports whether the current answer was right, with flag 3, which shows no progress
		// dialog and only logs success.
		callVal.ID = data.get(currentPosition).ID;												//请求题目
		callVal.setIsRight(IsRight);
		RequestParams params=new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson(); 
		String json = gson.toJson(callVal);
		try {
			params.setBodyEntity(new StringEntity(json,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(3));						//请求
	}
	
	//清除原先答题记录
	private void reStartExercises() {
		String url = U.WEB_URL + "Question/ReStartExercises";
		request_ReStartExercises callVal = new request_ReStartExercises();
		// Asks the server to clear the answer record for this ID; the reply is handled under flag
		// 5.
		callVal.CourseId = ID;										//课程ID
		RequestParams params=new RequestParams();
		params.setHeader("Content-Type", "application/json");
		Gson gson = new Gson(); 
		String json = gson.toJson(callVal);
		try {
			params.setBodyEntity(new StringEntity(json,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new callBack(5));						//请求
	}
	
	/**
	 * The flag picks the reply format: 111, 222, 333, 444, 555, 666 and 777 are question pages for
	 * the modes in getData; 2 is favourite, 3 is answer report and 5 is restart.
	 */
	private class callBack extends RequestCallBack<String> {

		int flag = 0;

		public callBack(int flag) {
			this.flag = flag;
		}

		@Override
		public void onStart() {
			// Answer reports run without blocking the screen; every other request shows the
			// progress dialog, which both onSuccess and onFailure close.
			if (flag != 3) {
				CU_T.getInstance().openProgressDialog(activity, null,
						"数据处理中，请稍后...");
			}
			super.onStart();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			CU_T.getInstance().closeProgressDialog();
			String noDataAlert="服务器无数据返回，若该模块练习已做完，请点击重新开始";
			// Page handlers append PageResult to data and call refreshPage. refreshPage asked for
			// this page because the cursor reached data.size(), so the new items bring the cursor
			// back into range. An empty page only shows the toast, and data stays as it was.
			if (flag == 111) {
				try {
					System.out.println("111-->" + responseInfo.result);
					Gson gson = new Gson();
					zangjiePageParam_back backdata = gson.fromJson(
							responseInfo.result, zangjiePageParam_back.class);
					if (backdata.PageResult.size() <= 0) {
						CU_T.getInstance()
								.showToast(activity, noDataAlert);
					} else if (backdata != null&& backdata.ReturnStatus == true) {
						int i;
						for (i = 0; i < backdata.PageResult.size(); i++) {
							data.add(backdata.PageResult.get(i));
						}
						System.out.println("dataSize:" + data.size());
						refreshPage();
					} else if (backdata != null&& backdata.ReturnStatus == false) {
						CU_T.getInstance().showToast(getApplicationContext(),
								backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			} else if (flag == 222) {
				try {
					System.out.println("111-->" + responseInfo.result);
					Gson gson = new Gson();
					zangjiePageParam_back backdata = gson.fromJson(
							responseInfo.result, zangjiePageParam_back.class);
					if (backdata.PageResult.size() <= 0) {
						CU_T.getInstance()
								.showToast(activity, noDataAlert);
					} else if (backdata != null&& backdata.ReturnStatus == true) {
						int i;
						for (i = 0; i < backdata.PageResult.size(); i++) {
							data.add(backdata.PageResult.get(i));
						}
						System.out.println("dataSize:" + data.size());
						refreshPage();
					} else if (backdata != null&& backdata.ReturnStatus == false) {
						CU_T.getInstance().showToast(getApplicationContext(),
								backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}else if(flag==333){					
				try {
					System.out.println("333-->"+responseInfo.result);
					Gson gson=new Gson();
					Back_RandomPage backdata=gson.fromJson(responseInfo.result, 
							Back_RandomPage.class);
					// Random replies nest the question list one level deeper, under
					// RandomPageResult.
					if(backdata.RandomPageResult.PageResult.size()<=0){
						CU_T.getInstance().showToast(activity, noDataAlert);
					}else if(backdata!=null&&backdata.ReturnStatus==true){
						int i;
						for(i=0;i<backdata.RandomPageResult.PageResult.size();i++){
							data.add(backdata.RandomPageResult.PageResult.get(i));
						}
						System.out.println("dataSize:"+data.size());
						refreshPage();
					}else if(backdata!=null&&backdata.ReturnStatus==false){
						CU_T.getInstance().showToast(getApplicationContext(), backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}else if(flag==444){
				try {
					System.out.println("444-->"+responseInfo.result);
					Gson gson=new Gson();
					zangjiePageParam_back backdata=gson.fromJson(responseInfo.result, 
							zangjiePageParam_back.class);
					if(backdata.PageResult.size()<=0){
						CU_T.getInstance().showToast(activity, noDataAlert);
					}else if(backdata!=null&&backdata.ReturnStatus==true){
						int i;
						for(i=0;i<backdata.PageResult.size();i++){
							data.add(backdata.PageResult.get(i));
						}
						System.out.println("dataSize:"+data.size());
						refreshPage();
					}else if(backdata!=null&&backdata.ReturnStatus==false){
						CU_T.getInstance().showToast(getApplicationContext(), backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}else if (flag == 555) {
				try {
					System.out.println("555-->" + responseInfo.result);
					Gson gson = new Gson();
					zangjiePageParam_back backdata = gson.fromJson(
							responseInfo.result, zangjiePageParam_back.class);
					if (backdata.PageResult.size() == 0) {
						CU_T.getInstance()
								.showToast(activity, noDataAlert);
					} else if (backdata != null
							&& backdata.ReturnStatus == true) {
						int i;
						for (i = 0; i < backdata.PageResult.size(); i++) {
							data.add(backdata.PageResult.get(i));
						}
						System.out.println("dataSize:" + data.size());
						refreshPage();
					} else if (backdata != null
							&& backdata.ReturnStatus == false) {
						CU_T.getInstance().showToast(getApplicationContext(),
								backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}else if(flag==666){					
				try {
					System.out.println("666-->"+responseInfo.result);
					Gson gson=new Gson();
					zangjiePageParam_back backdata=gson.fromJson(responseInfo.result, 
							zangjiePageParam_back.class);
					if(backdata.PageResult.size()==0){
						CU_T.getInstance().showToast(activity, noDataAlert);
					}else if(backdata!=null&&backdata.ReturnStatus==true){
						int i;
						for(i=0;i<backdata.PageResult.size();i++){
							data.add(backdata.PageResult.get(i));
						}
						System.out.println("dataSize:"+data.size());
						refreshPage();
					}else if(backdata!=null&&backdata.ReturnStatus==false){
						CU_T.getInstance().showToast(getApplicationContext(), backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}else if(flag==777){
				try {
					System.out.println("777-->"+responseInfo.result);
					Gson gson=new Gson();
					zangjiePageParam_back backdata=gson.fromJson(responseInfo.result, 
							zangjiePageParam_back.class);
					if(backdata.PageResult.size()==0){
						CU_T.getInstance().showToast(activity, "服务器无数据返回");
					}else if(backdata!=null&&backdata.ReturnStatus==true){
						int i;
						// On the first exam page, previously finished questions are put in front
						// and the cursor skips them. With 3 finished, data starts with those 3,
						// currentPosition becomes 3 and currentCount 4, so the fourth question is
						// shown first.
						if(page.PageIndex==1){
							ExamRecordID=backdata.ExamRecord.ID;
						beforeRecord=backdata.FinishedExamQustionList.size();
						currentCount=beforeRecord+1;
						currentPosition=beforeRecord;
						for(i=0;i<backdata.FinishedExamQustionList.size();i++){
							data.add(backdata.FinishedExamQustionList.get(i));
						}
						}
						for(i=0;i<backdata.PageResult.size();i++){
							data.add(backdata.PageResult.get(i));
						}
						System.out.println("dataSize:"+data.size());
						refreshPage();
					}else if(backdata!=null&&backdata.ReturnStatus==false){
						CU_T.getInstance().showToast(ZuoTi_Activity.this, backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}else if(flag==2){
				try {
					System.out.println("21-->"+responseInfo.result);
					System.out.println(responseInfo.result);
					Gson gson=new Gson();
					All_resultData backdata=gson.fromJson(responseInfo.result, 
							All_resultData.class);
					if(backdata!=null&&backdata.ReturnStatus==true){
						// The favourite flag is flipped both on the stored question and in
						// isSouCang, then the icon and text colour are redrawn.
						data.get(currentPosition).IsCollection = !data.get(currentPosition).IsCollection;
						isSouCang=!isSouCang;
						showShouCangState();
					}else if(backdata!=null&&backdata.ReturnStatus==false){
						CU_T.getInstance().showToast(getApplicationContext(), backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}else if(flag==3){
				try {
					Gson gson=new Gson();
					All_resultData backdata=gson.fromJson(responseInfo.result, 
							All_resultData.class);
					if(backdata!=null&&backdata.ReturnStatus==true){
						System.out.println("答案记录已上传");
					}else if(backdata!=null&&backdata.ReturnStatus==false){
						CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if(flag==5){
				try {
					System.out.println("5-->"+responseInfo.result);
					Gson gson=new Gson();
					All_resultData backdata=gson.fromJson(responseInfo.result, 
							All_resultData.class);
					if(backdata!=null&&backdata.ReturnStatus==true){
						CU_T.getInstance().showToast(activity, "答题记录已清除");
					}else if(backdata!=null&&backdata.ReturnStatus==false){
						CU_T.getInstance().showToast(activity, backdata.ReturnMsg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CU_T.getInstance().showToast(activity, "数据解析错误");
				}
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			// Any failed request closes the progress dialog and shows the library's message as a
			// toast.
			CU_T.getInstance().closeProgressDialog();
			System.out.println(flag+"返回:" + msg);
			Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
					.show();
		}

	}

	private void initView() {
		tv_queding=(TextView)findViewById(R.id.tv_queding);
		// Exam modes route the back icon through the save dialog; other modes drop the loaded list
		// and close, matching onKeyUp.
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if(intentFlag.equals("moni")||intentFlag.equals("zhenti")||intentFlag.equals("mijuan")){
							dialog();
						}else{
							data.clear();
							finish();
						}	
					}
				});

		tv_top_title=(TextView)findViewById(R.id.tv_top_title);
		tv_top_title.setText(topTitleName);
		tv_right=(TextView)findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this);
		tv_timu=(TextView)findViewById(R.id.title);
		tv_cankaodaan=(TextView)findViewById(R.id.tv_cankaodaan);
		tv_jiexi=(TextView)findViewById(R.id.tv_jiexi);
		tv_iszhengque=(TextView)findViewById(R.id.tv_iszhengque);
		liner_daAn=(LinearLayout)findViewById(R.id.liner_daAn);
		btn_xiangqing = (TextView) findViewById(R.id.btn_xiangqing);
		btn_xiangqing.setOnClickListener(this);
		btn_up = (LinearLayout) findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);
		btn_next = (LinearLayout) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		
		liner_soucang = (LinearLayout) findViewById(R.id.liner_soucang);
		liner_soucang.setOnClickListener(this);
		liner_datika=(LinearLayout)findViewById(R.id.liner_datika);
		liner_datika.setOnClickListener(this);
		tv_soucang = (TextView) findViewById(R.id.tv_soucang);
		iv_soucang = (ImageView) findViewById(R.id.iv_soucang);
		liner_dati_submit=(LinearLayout)findViewById(R.id.liner_dati_submit);
		liner_dati_submit.setOnClickListener(this);
		choiceListView=(ListView)findViewById(R.id.choiceListView);
		// refreshPage resets the choice mode for each question; single choice is only the state
		// before the first question is shown.
		choiceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);	//默认为单选
		adapter=new selectAdapter(activity, currentList);
		
		choiceListView.setAdapter(adapter);
		choiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//单选情况下
				try {
					// Single choice marks only the tapped option as selected on the stored
					// question. Multiple choice copies the list's checked state for the tapped
					// row, so a second tap unchecks it.
					if (isdanxuan) {
						// 单选
						choiceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
						try {
							// 设置 positon子为true,而其他为false
							ArrayList<dati_item> list = data.get(currentPosition).Answer;
							if (list != null && list.size() > 0) {
								for (int i = 0; i < list.size(); i++) {
									if (position == i) {
										list.get(i).isSelect = true;
									} else {
										list.get(i).isSelect = false;
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (!isdanxuan) {
						choiceListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						data.get(currentPosition).Answer.get(position).isSelect = choiceListView.isItemChecked(position);
					}
					
					// Marks the question as answered; btn_next and the submit button require this
					// flag.
					data.get(currentPosition).isSelect = true;
					adapter.notifyDataSetChanged();
					/**
					 * 获取当前题目选择的答案
					 */
					String selectedAnswer = "";
					for (long checkedId : choiceListView.getCheckItemIds()) {
						// The adapter's item ids are positions, so 1 + checkedId turns each checked
						// position into a 1-based digit string before the empty string is
						// appended. Position 0 gives "1". Positions 0 and 2 together give "13".
						selectedAnswer += 1 + checkedId + "";
					}
					
					// Single choice reveals the answer panel at once; multiple choice keeps it
					// hidden until the result button is pressed.
					if (isdanxuan) {
						showResult();
					}
						//判断单选正确与否,正确答案为abcDaAnString
						if(abcDaAnString.toString().equals(selectedAnswer)){
							tv_iszhengque.setText("(回答正确)");
							data.get(currentPosition).isRight = true;
						}else{
							tv_iszhengque.setText("(回答错误)");
							data.get(currentPosition).isRight = false;
						}
						
					
					// Only a single digit from 1 to 7 maps to a letter; a multiple-choice string
					// such as "13" matches none of these, and mySelectABCD keeps its previous
					// value.
					if (selectedAnswer.equals("1")) {
						data.get(currentPosition).mySelectABCD="A";
					}
					if (selectedAnswer.equals("2")) {
						data.get(currentPosition).mySelectABCD="B";
					}
					if (selectedAnswer.equals("3")) {
						data.get(currentPosition).mySelectABCD="C";
					}
					if (selectedAnswer.equals("4")) {
						data.get(currentPosition).mySelectABCD="D";
					}
					if (selectedAnswer.equals("5")) {
						data.get(currentPosition).mySelectABCD="E";
					}
					if (selectedAnswer.equals("6")) {
						data.get(currentPosition).mySelectABCD="F";
					}
					if (selectedAnswer.equals("7")) {
						data.get(currentPosition).mySelectABCD="G";
					}
					
					System.out.println(currentPosition+1+"题选择的答案为："+data.get(currentPosition).mySelectABCD);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("Error", "点击下一题出错");
				}
				
				
			}
		});

	}
	private ListView choiceListView;	
	private selectAdapter adapter;
	
	/**
	 * 
	 * 创建PopupWindow
	 * 
	 */

	public void initmPopupWindowView(Activity activity) {

		// 获取自定义布局文件的视图

		View customView = getLayoutInflater().inflate(R.layout.popup_window_item,
				null, false);

		// 创建PopupWindow实例

		activity.getWindowManager().getDefaultDisplay().getHeight();

		// The popup is later sized to a third of this display width; the 280 by 280 given to the
		// constructor is overridden just after.
		int w = activity.getWindowManager().getDefaultDisplay().getWidth();

		popupwindow = new PopupWindow(customView, 280, 280);

		popupwindow.setWidth(w / 3);

		popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置动画效果

		popupwindow.setAnimationStyle(R.style.AnimationFade);

		// 自定义view添加触摸事件

		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup content dismisses it and drops the reference. Returning
				// false lets the touch still reach the buttons, whose clicks go to this activity's
				// onClick.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});
		TextView btton1 = (TextView) customView.findViewById(R.id.button1);
		TextView btton2 = (TextView) customView.findViewById(R.id.button2);
		btton1.setOnClickListener(this);
		btton2.setOnClickListener(this);
	}
	

	/**
	 * 其余内容包括解析，完成
	 */
	
	private void showResult() {
		// The answer panel only opens once the current question has been answered.
		if (data.get(currentPosition).isSelect == false) {
			CU_T.getInstance().showToast(activity, "请先答题！");
			return;
		}else{
			liner_daAn.setVisibility(View.VISIBLE);
			tv_iszhengque.setVisibility(View.VISIBLE);
			tv_jiexi.setVisibility(View.VISIBLE);
		}
	}

	private void hideResult() {
		try {
			// Guarded because the cursor can sit past the loaded list. The adapter's getView sets
			// the flag again when an option of the question is still selected.
			data.get(currentPosition).isSelect = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_iszhengque.setText("");
		tv_iszhengque.setVisibility(View.INVISIBLE);
		liner_daAn.setVisibility(View.INVISIBLE);
		tv_jiexi.setVisibility(View.INVISIBLE);
	}
	
	
	// 点击事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.tv_right:										//添加右上角操作按钮
			// The top-right button toggles the popup, building a fresh one each time it is opened.
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else {
				initmPopupWindowView(activity);
				popupwindow.showAsDropDown(v, 0, 5);
			}
			break;
		
		case R.id.liner_soucang:								//收藏
			souCang();
			break;
		case R.id.btn_xiangqing: 								// 查看结果
			showResult();
			break;
		case R.id.btn_up:										//上一题
			// The cursor moves back even from 0; refreshPage's negative branch then resets it to
			// the first question and shows a toast.
			if(currentPosition>0){								//these method are must should be used in this condition,surely!!
				hideResult();
			}
			currentCount--;
			currentPosition--;
			refreshPage();
			break;
		case R.id.liner_datika:
			// The answer card gets only the total count.
			Intent intent_datika=new Intent(this,DaTiKa.class);
			intent_datika.putExtra("allCount", allCount);
			startActivity(intent_datika);
			break;
		case R.id.liner_dati_submit:
			///提交.是否保存答题数据
			if(intentFlag.equals("moni")||intentFlag.equals("zhenti")||intentFlag.equals("mijuan")){
				//提交类
				Intent intent=new Intent(this,DaAn_Count.class);
				Bundle bundle=new Bundle();
				bundle.putString("titleName", topTitleName);
				bundle.putInt("allCount", allCount);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				if(!data.get(currentPosition).isSelect){
					CU_T.getInstance().showToast(activity, "请先做题");
				}else{
					//提交答案
					submit_Anwer(data.get(currentPosition).isRight);
				}
			}
			break;
		case R.id.btn_next:										//下一题
			try {
				// An unanswered question blocks moving on; break here leaves the switch without
				// advancing. Exam and random modes skip the per-question report, and an exception
				// from the lookup is caught, so the cursor still advances.
				if(!data.get(currentPosition).isSelect){
					CU_T.getInstance().showToast(activity, "请先做题");
					break;
				}else{
					if(!intentFlag.equals("moni")&&!intentFlag.equals("zhenti")&&!intentFlag.equals("mijuan")&&!intentFlag.equals("suiji")){
						//提交答案
						submit_Anwer(data.get(currentPosition).isRight);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			hideResult();
			currentCount++;
			currentPosition++;
			refreshPage();
			break;
		case R.id.button1:								//报错反馈  按钮点击事件
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
				// The error-report screen receives the current question's ID. If the popup has
				// already been dismissed by its touch listener, a new popup is shown instead.
				Intent intent=new Intent(activity,CuoTi_FanKui.class);
				Bundle bundle=new Bundle();
				try {
					bundle.putString("ID", data.get(currentPosition).ID);
				} catch (Exception e) {
					e.printStackTrace();
				}
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				initmPopupWindowView(activity);
				popupwindow.showAsDropDown(v, 0, 5);
			}
			break;
		// Restart clears the server's record for this course ID, then hides the shown result and
		// resets the local list, cursor and page. After that it reloads from page 1.
		case R.id.button2:								//重新开始  按钮点击事件
			//重新开始需要通知服务器，清空该章节做题记录
			reStartExercises();
			hideResult();
			data.clear();
			currentList.clear();
			currentCount=1;
			currentPosition=0;
			page.PageIndex=1;
			getData(page,false);
			// If the popup is no longer showing, for example after its touch listener closed it, a
			// new one is built and anchored to the clicked view.
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else {
				initmPopupWindowView(activity);
				popupwindow.showAsDropDown(v, 0, 5);
			}
			break;
		default:
			break;
		}
	}

	//已收藏
	private void showShouCangState() {
		// A question in favourites gets white text and icon_soucang_1; otherwise blue text and
		// icon_soucang_2.
		if (isSouCang) {
			tv_soucang.setTextColor(Color.WHITE);
			iv_soucang.setBackgroundResource(R.drawable.icon_soucang_1);
		} else {
			tv_soucang.setTextColor(Color.BLUE);
			iv_soucang.setBackgroundResource(R.drawable.icon_soucang_2);
		}
	}
	
	//刷新页面
	private void refreshPage() {
		System.out.println("本地data题库数："+data.size());
		System.out.println("顶部当前做题题号currentCount："+currentCount);
		System.out.println("data题库当前currentPosition:"+currentPosition);
		System.out.println("pageindex:"+page.PageIndex);
		// Four cases, with allCount 10 and 20 questions loaded: position -1 goes back to 0;
		// position 10 steps back to 9; position 20 out of a larger total requests the next page;
		// anything else draws data at the cursor.
		if(currentPosition<0){
			currentCount=1;currentPosition=0;
			CU_T.getInstance().showToast(activity, "当前已是第一题！");
		}else if(currentPosition==allCount){
			currentCount--;currentPosition--;
			CU_T.getInstance().showToast(activity, "当前已是最后一题！");
		}else if(currentPosition>=data.size()&&data.size()!=0) {
			page.PageIndex++;
			getData(page,false);//此处为下一页无是否继续设置
		}else{
			tv_top_title.setText(topTitleName);
			// SelectType 2 means multiple choice; any other value is treated as single choice.
			isdanxuan=data.get(currentPosition).SelectType!=2;//选题类型：1-单选，2-多选
			if(isdanxuan){
				tv_timu.setText("【单项选择】"+data.get(currentPosition).Title);
			}else{
				tv_timu.setText("【多项选择】"+data.get(currentPosition).Title);
			}
			tv_cankaodaan.setText("参考答案："+data.get(currentPosition).RightAnswer);
			tv_jiexi.setText(data.get(currentPosition).Analyze);
			isSouCang = data.get(currentPosition).IsCollection;
			showShouCangState();
			// Rebuilds the option texts, restores each option's checked state from the stored
			// isSelect, and collects the correct answer string for the click handler.
			if (data != null && data.size() > 0) {
				currentList.clear();
				abcDaAnString.setLength(0);
				choiceListView.clearChoices();
				choiceListView.setChoiceMode(isdanxuan?ListView.CHOICE_MODE_SINGLE:ListView.CHOICE_MODE_MULTIPLE);
				for(int i=0;i<data.get(currentPosition).Answer.size();i++){
					currentList.add(data.get(currentPosition).Answer.get(i).Content);
					choiceListView.setItemChecked(i, data.get(currentPosition).Answer.get(i).isSelect);
					// Options with IsRight equal to 1 count as correct; their Sort values are
					// appended in list order.
					if(data.get(currentPosition).Answer.get(i).IsRight==1){//记录正确答案
						abcDaAnString.append(data.get(currentPosition).Answer.get(i).Sort);
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clearing the static list here keeps questions from carrying over into the next instance.
		data.clear();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Hardware back behaves like the back icon: exam modes ask about saving, others clear
			// data and close.
			if(intentFlag.equals("moni")||intentFlag.equals("zhenti")||intentFlag.equals("mijuan")){
				dialog();
			}else{
				data.clear();
				finish();
			}	
			ret = true;
			break;
		default:
			ret = super.onKeyUp(keyCode, event);
			break;
		}
		return ret;
	}
	
	
	
	
	/**
	 * 获得条目的选择结果
	 * 
	 * 
	 */
	private class selectAdapter extends BaseAdapter {
		/**
		 * datas is the activity's currentList itself, so changes made by refreshPage show up after
		 * notifyDataSetChanged.
		 */
		private final ArrayList<String> datas;
		private LayoutInflater layoutInflater;
	    private  Context context;
        public selectAdapter(Context context, ArrayList<String> datas) {
            this.context = context;  
            this.datas = datas;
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
			// Using the position as item ID is what lets the click handler turn checked IDs into
			// 1-based option numbers.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder mViewHolder;
			if (convertView == null) {
				mViewHolder = new viewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.choice_item, null);
				mViewHolder.text = (TextView) convertView.findViewById(R.id.text);
				mViewHolder.checkedView = (RadioButton) convertView
						.findViewById(R.id.checkedView); 
				convertView.setTag(mViewHolder);
			} else {
				
				mViewHolder = (viewHolder) convertView.getTag();
			}
			
			mViewHolder.text.setText(getItem(position).toString());
				try {
					// The radio state comes from the stored Answer, not from the list's own check
					// state; a selected option also marks the whole question as answered. The
					// catch covers a cursor with no loaded question.
					if (data.get(currentPosition).Answer.get(position).isSelect) {
						mViewHolder.checkedView.setChecked(true);
						data.get(currentPosition).isSelect = true;
					} else {
						mViewHolder.checkedView.setChecked(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			
			
			
			return convertView;
		}

		/**
		 * Caches the two child views of a recycled row so getView skips the findViewById calls.
		 */
		private class viewHolder {
			TextView text;
			RadioButton checkedView;
		}
	}

}
