/*
 * Shows an answer-sheet grid with one cell per question of the paper, reading the questions from
 * ZuoTi_Activity.data. The cell count can exceed the loaded questions, and each cell shows 未答, or
 * the chosen letters on green when right and on red when wrong.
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
import android.widget.TextView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.dati_item;
import com.cl.yikaotong.callback.bean.dati_result;

/**
 * 答题卡：试卷每道题的题号，未答、答对或答错
 */
public class DaTiKa extends Activity {
	private GridView	gridview;
	private int			allCount	= 0;// 试卷题目总数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datika);
		// If the extra is absent, the grid has exactly as many cells as loaded questions; with
		// allCount 50 and 20 loaded, cells 21 to 50 get a null item and show 未答.
		allCount = getIntent().getIntExtra("allCount", ZuoTi_Activity.data.size());
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new MyGridViewAdapter(this));
	}

	public class MyGridViewAdapter extends BaseAdapter {

		private LayoutInflater	mInflater;

		public MyGridViewAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return allCount;
		}

		@Override
		public Object getItem(int position) {
			// 还没加载的题为null
			return position < ZuoTi_Activity.data.size() ? ZuoTi_Activity.data.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.grid_item, null);
			}
			TextView ItemText = (TextView) convertView.findViewById(R.id.ItemText);
			TextView showNumber = (TextView) convertView.findViewById(R.id.showNumber);

			// 选过选项才算已答（题目的isSelect离开该题时会被清除）
			dati_result item = (dati_result) getItem(position);
			boolean isDa = false;
			if (item != null && item.Answer != null) {
				for (dati_item answer : item.Answer) {
					// One selected option is enough to count the question as answered.
					isDa = isDa || answer.isSelect;
				}
			}
			if (!isDa) {
				ItemText.setBackgroundResource(R.color.datika_weida);
				ItemText.setText("未答");
			} else if (item.isRight) {
				ItemText.setBackgroundResource(R.color.holo_green_light);
				ItemText.setText(item.mySelectABCD);
			} else {
				ItemText.setBackgroundResource(R.color.red);
				ItemText.setText(item.mySelectABCD);
			}
			// Positions are zero-based, so position 0 is labelled 第1题.
			showNumber.setText("第" + (position + 1) + "题");
			return convertView;
		}
	}
}
