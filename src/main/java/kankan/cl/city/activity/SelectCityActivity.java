/*
 * Shows each entry of the regions string array as a list row. Tapping a row finishes the screen
 * with RESULT_OK and an intent carrying that entry's first four comma-separated fields: province,
 * city, district and code.
 */
package kankan.cl.city.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cl.yikaotong.R;

/**
 * 选择地区：点一行返回省、市、区县和地区码（R.array.regions）
 */
public class SelectCityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_activity);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_top_title)).setText("选择地区");
		// Rows use fields 0 to 2 of each entry and the result also uses field 3, so every entry
		// needs at least four comma-separated fields or the indexing throws.
		final String[] regions = getResources().getStringArray(R.array.regions);
		String[] names = new String[regions.length];
		for (int i = 0; i < regions.length; i++) {
			String[] r = regions[i].split(",");
			// When province equals city, as in "X,X,Y,c", the row shows "X Y" instead of repeating
			// the name; otherwise it shows all three names.
			names[i] = r[0].equals(r[1]) ? r[1] + " " + r[2] : r[0] + " " + r[1] + " " + r[2];
		}
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes regions directly because names was built in the same order.
				String[] r = regions[position].split(",");
				Intent data = new Intent();
				data.putExtra("KEY_ProviceName", r[0]);
				data.putExtra("KEY_CityName", r[1]);
				data.putExtra("KEY_DistrictName", r[2]);
				data.putExtra("KEY_CityCode", r[3]);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
