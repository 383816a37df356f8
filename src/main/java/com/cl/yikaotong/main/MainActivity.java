/*
 * Runs the app's main screen: five bottom icons choose which of five page fragments fills the
 * fL_show container. A tap resets every icon to its plain image and highlights the tapped one. It
 * also locks that icon for one second. If the tab changed, it posts a delayed message that swaps
 * the matching fragment in. myHandler1 carries both the unlock messages and the tab-switch
 * message, and onCreate must run initViews before the first selection. When Config.isAutoUpdate is
 * set, a background thread fetches update info for UpdateAppService, and the back key finishes the
 * activity only on a second press within two seconds.
 */
package com.cl.yikaotong.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cl.yikaotong.R;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.firstpage.F1_firstf;
import com.cl.yikaotong.fivepage.F5_fivef;
import com.cl.yikaotong.fourpage.F4_fourf;
import com.cl.yikaotong.secondpage.F2_secondf;
import com.cl.yikaotong.threepage.F3_threef;
import com.cl.yikaotong.tools.CU_T;
import com.cl.yikaotong.update.UpdateInfo;
import com.cl.yikaotong.update.UpdateInfoService;

import org.rallerel.UpdateAppService;

import lesogo.api.net.HttpUtils;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	HttpUtils httpUtils = new HttpUtils();
	/**
	 * Two kinds of message share this handler: a what of 0 to 4 re-enables that icon, and 225
	 * opens the tab whose index rides in arg1; 225 is past the array length, so it never hits the
	 * first branch.
	 */
	private Handler myHandler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int result = msg.what;
			if (result >= 0 && result < iV_menu.length) {
				iV_menu[result].setClickable(true);
			} else if (result == 225) {
				openMenu(msg.arg1);
			}
		};
	};

	/**
	 * Index i here lines up with R.id.iV_menu_i, both icon arrays and case i in openMenu.
	 */
	private ImageView[] iV_menu = new ImageView[5];

	private int[] selectedIconArr = { R.drawable.main_menu_0_up,
			R.drawable.main_menu_1_up, R.drawable.main_menu_2_up,
			R.drawable.main_menu_3_up, R.drawable.main_menu_4_up };

	private int[] unselectIconArr = { R.drawable.main_menu_0,
			R.drawable.main_menu_1, R.drawable.main_menu_2,
			R.drawable.main_menu_3, R.drawable.main_menu_4 };

	/**
	 * Starts at -1 so that the first whichMenuSelect(0) counts as a change and schedules tab 0.
	 */
	private int whichMenu = -1;

	/**
	 * Each page fragment is built on first use and then reused, so returning to a tab puts back
	 * the same instance.
	 */
	private F1_firstf f1 = null;
	private F2_secondf f2 = null;
	private F3_threef f3 = null;
	private F4_fourf f4 = null;
	private F5_fivef f5 = null;
	private FragmentManager fragmentManager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		initViews();
		// Needs iV_menu and fragmentManager, both set by initViews just before; the other icons
		// keep their layout images because resetMenu is not called here.
		whichMenuSelect(0);
		// 自动检查更新：读取服务器版本记录后交给更新服务
		if (Config.isAutoUpdate) {
			// The update check uses the network, so it runs off the main thread; any exception,
			// including a null info, is printed and the check is dropped.
			new Thread() {
				public void run() {
					try {
						UpdateInfo info = new UpdateInfoService(MainActivity.this).getUpDateInfo();
						UpdateAppService.start(MainActivity.this, info.getVersionCode(), info.getUrl(), R.layout.progress);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	private void initViews() {
		iV_menu[0] = (ImageView) findViewById(R.id.iV_menu_0);
		iV_menu[1] = (ImageView) findViewById(R.id.iV_menu_1);
		iV_menu[2] = (ImageView) findViewById(R.id.iV_menu_2);
		iV_menu[3] = (ImageView) findViewById(R.id.iV_menu_3);
		iV_menu[4] = (ImageView) findViewById(R.id.iV_menu_4);
		for (int i = 0; i < iV_menu.length; i++) {
			iV_menu[i].setOnClickListener(this);
		}
		fragmentManager = getSupportFragmentManager();
	}

	@Override
	public void onClick(View v) {
		// Each case follows one pattern; for example, a tap on icon 2 clears all highlights,
		// disables icon 2, queues what=2 to re-enable it after 1000 ms, then selects tab 2.
		// Tapping the tab already shown only re-highlights its icon, because whichMenu is
		// unchanged.
		switch (v.getId()) {
		case R.id.iV_menu_0:
			resetMenu();
			iV_menu[0].setClickable(false);
			myHandler1.sendEmptyMessageDelayed(0, 1000);
			whichMenuSelect(0);
			break;
		case R.id.iV_menu_1:
			resetMenu();
			iV_menu[1].setClickable(false);
			myHandler1.sendEmptyMessageDelayed(1, 1000);
			whichMenuSelect(1);
			break;
		case R.id.iV_menu_2:
			resetMenu();
			iV_menu[2].setClickable(false);
			myHandler1.sendEmptyMessageDelayed(2, 1000);
			whichMenuSelect(2);
			break;
		case R.id.iV_menu_3:
			resetMenu();
			iV_menu[3].setClickable(false);
			myHandler1.sendEmptyMessageDelayed(3, 1000);
			whichMenuSelect(3);
			break;
		case R.id.iV_menu_4:
			resetMenu();
			iV_menu[4].setClickable(false);
			myHandler1.sendEmptyMessageDelayed(4, 1000);
			whichMenuSelect(4);
			break;
		default:
			break;
		}
	}

	private void resetMenu() {
		for (int i = 0; i < iV_menu.length; i++) {
			iV_menu[i].setImageResource(unselectIconArr[i]);
		}
	}

	/**
	 * The parameter hides the field; the icon is always re-highlighted, but a fragment switch is
	 * queued, 180 ms later, only when the index differs from the stored one.
	 */
	private void whichMenuSelect(int whichMenu) {
		iV_menu[whichMenu].setImageResource(selectedIconArr[whichMenu]);
		if (this.whichMenu != whichMenu) {
			this.whichMenu = whichMenu;
			Message msg = Message.obtain();
			msg.what = 225;
			msg.arg1 = whichMenu;
			myHandler1.sendMessageDelayed(msg, 180);
		}
	}

	/**
	 * Called from the handler, so it can run after the activity has saved its state;
	 * commitAllowingStateLoss avoids the IllegalStateException that commit() would throw then, and
	 * the isFinishing check skips the swap while closing.
	 */
	private void openMenu(int which) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		switch (which) {
		case 0:
			if (f1 == null) {
				f1 = new F1_firstf();
			}
			if (!isFinishing()) {
				// replace removes whatever fragment fL_show held and tags the new one with its
				// class name.
				fragmentTransaction.replace(R.id.fL_show, f1, f1.getClass()
						.getName()).commitAllowingStateLoss();
			}
			break;

		// 视频库-章节目录 界面
		case 1:
			if (f2 == null) {
				f2 = new F2_secondf();
			}
			if (!isFinishing()) {
				fragmentTransaction.replace(R.id.fL_show, f2, f2.getClass()
						.getName()).commitAllowingStateLoss();
			}
			break;

		case 2:
			if (f3 == null) {
				f3 = new F3_threef();
			}
			if (!isFinishing()) {
				fragmentTransaction.replace(R.id.fL_show, f3, f3.getClass()
						.getName()).commitAllowingStateLoss();
			}
			break;

		case 3:
			if (f4 == null) {
				f4 = new F4_fourf();
			}
			if (!isFinishing()) {
				fragmentTransaction.replace(R.id.fL_show, f4, f4.getClass()
						.getName()).commitAllowingStateLoss();
			}
			break;

		case 4:
			if (f5 == null) {
				f5 = new F5_fivef();
			}
			if (!isFinishing()) {
				fragmentTransaction.replace(R.id.fL_show, f5, f5.getClass()
						.getName()).commitAllowingStateLoss();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Time of the last back press that showed the hint; 0 makes the first press always show it.
	 */
	private long exitTime = 0;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed on key up and routed to the two-press exit; other keys fall through to
		// the default handling.
		case KeyEvent.KEYCODE_BACK:
			exitPressAgain();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void exitPressAgain() {
		// Example: a press at t shows the toast and stores t; another at t+1500 ms finishes, while
		// one at t+2500 ms shows the toast again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			CU_T.getInstance().showToast(getApplicationContext(),
					"再按一次退出程序");
			exitTime = System.currentTimeMillis();
		} else {
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
