/*
 * Shows the result summary of a finished paper from the answers stored in the static list
 * ZuoTi_Activity.data, so that list must be filled before this screen starts. The paper name and
 * question count come from the intent extras "titleName" and "allCount". initView runs once: it
 * counts right and wrong answers, formats an accuracy percentage and builds one map per question.
 * MyGridViewAdapter then draws each map as a cell showing the chosen answer, with a green or red
 * background.
 */
package com.cl.yikaotong.firstpage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cl.yikaotong.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答案统计
 * 
 */
public class DaAn_Count extends Activity {
	private TextView	 tv_title, tv_name, tv_count, tv_zhengquelv, tv_time;
	private String		 titleName	= "";
	/**
	 * Used only when the intent has no "allCount" extra.
	 */
	private int			 allCount	= 120;// 试卷题目总数
	private GridView	 gridview;
	private List<Map<String, Object>>	abcList	= new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f1_daan_count);
		titleName = getIntent().getStringExtra("titleName");
		// With allCount 0 both loops are skipped and the rate below becomes the float 0/0, which
		// is NaN rather than an exception.
		allCount = getIntent().getIntExtra("allCount", allCount);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
		tv_title = (TextView) findViewById(R.id.tv_top_title);
		tv_title.setText("答案统计");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("试卷名称：" + titleName);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setText("答题时间：");
		tv_time.setVisibility(View.GONE);

		int Rcount = 0;
		int Ecount = 0;
		// Exactly allCount slots are counted. Any index missing from ZuoTi_Activity.data, or any entry
		// that throws on reading, counts as wrong, so Rcount + Ecount is always allCount.
		for (int i = 0; i < allCount; i++) {
			try {
				if (ZuoTi_Activity.data.get(i).isRight) {
					Rcount++;
				} else {
					Ecount++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Ecount++;
			}
		}
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_count.setText("共" + allCount + "道题，答对" + Rcount + "道，答错" + Ecount + "道");

		// The default-locale formatter decides the decimal separator; at most two decimals are
		// kept, e.g. 1 right of 3 gives 33.333… shown as "33.33", and 90 of 120 gives "75".
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		String result = numberFormat.format((float) Rcount / (float) allCount * 100);
		tv_zhengquelv = (TextView) findViewById(R.id.tv_zhengquelv);
		tv_zhengquelv.setText("正确率：" + result + "%");

		gridview = (GridView) findViewById(R.id.gridview);
		// Uses the same fallback as the counting loop, so the grid always has exactly allCount
		// cells and a missing entry shows a blank red cell.
		for (int i = 0; i < allCount; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				// A null answer is stored as null and later rendered as the text "null" by the +
				// "" in getView.
				map.put("daan", ZuoTi_Activity.data.get(i).mySelectABCD);
				if (ZuoTi_Activity.data.get(i).isRight) {
					// Stored as the strings "true" and "false" because getView compares them by
					// string equality.
					map.put("isRight", "true");
				} else {
					map.put("isRight", "false");
				}
			} catch (Exception e) {
				map.put("daan", "");
				map.put("isRight", "false");
			}
			abcList.add(map);
		}
		gridview.setAdapter(new MyGridViewAdapter(this, abcList));
	}

	/**
	 * Renders the list of maps built in initView, one grid cell per position.
	 */
	public class MyGridViewAdapter extends BaseAdapter {

		private LayoutInflater			mInflater;
		private List<Map<String, Object>>	list;

		private Context	context;

		public MyGridViewAdapter(Context context, List<Map<String, Object>> list) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero cells instead of a crash.
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {

			public TextView			ItemText;
			public RelativeLayout	RL_item;
			public TextView			showNumber;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A recycled view is reused; the background and both texts are reset on every call, so
			// a reused cell never keeps the previous question's colour.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_item, null);
			}
			RelativeLayout RL_item = (RelativeLayout) convertView
					.findViewById(R.id.RL_item);
			TextView ItemText = (TextView) convertView
					.findViewById(R.id.ItemText);
			TextView showNumber = (TextView) convertView
					.findViewById(R.id.showNumber);

			if (list.get(position).get("isRight").toString().equals("true")) {
				ItemText.setBackgroundResource(R.color.holo_green_light);
			} else {
				ItemText.setBackgroundResource(R.color.red);
			}

			ItemText.setText(list.get(position).get("daan") + "");
			// Positions are 0-based, so position 0 is shown as question 1.
			showNumber.setText("第" + (position + 1) + "题");

			convertView.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return convertView;
		}
	}
}
