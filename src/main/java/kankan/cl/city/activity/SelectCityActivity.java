package kankan.cl.city.activity;

import android.app.Activity;
import android.os.Bundle;

import com.cl.yikaotong.R;

/**
 * 选择地区
 */
public class SelectCityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_activity);
	}
}
