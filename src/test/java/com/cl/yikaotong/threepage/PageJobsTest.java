/*
 * Drives tabs three and four, the WebRrl_Activity page, and the course screens against the local
 * WebApiServer. Tab lists fill in asynchronously: tab() clicks the menu, waits for an exact row
 * count, then has Robolectric lay out the rows so getChildAt works. Pages open in WebRrl_Activity
 * from the title and intentUrl extras, and fetch() downloads the loaded URL to check the served
 * content. The failure test swaps U.WEB_URL per tab, restoring it for each load and breaking it
 * before the pull.
 */
package com.cl.yikaotong.threepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cl.yikaotong.AppTest;
import com.cl.yikaotong.R;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.firstpage.KeChengJieShao;
import com.cl.yikaotong.firstpage.KeCheng_Activity;
import com.cl.yikaotong.firstpage.KeCheng_hushi;
import com.cl.yikaotong.firstpage.KeCheng_vip;
import com.cl.yikaotong.firstpage.KeCheng_yaoshi;
import com.cl.yikaotong.firstpage.KeCheng_yishi;
import com.cl.yikaotong.fourpage.F4_fourf;
import com.cl.yikaotong.main.MainActivity;
import com.cl.yikaotong.view.LJWebView;

import webapi.WebApiServer;

public class PageJobsTest extends AppTest {

	/** Logs in, opens the tab and waits for its list to show rows. */
	private static ListView tab(MainActivity main, int menu, int list, int rows) {
		// The tab fragment loads its list after the click, so the test settles and then waits for
		// the count.
		click(main, menu);
		settle();
		ListView listView = (ListView) main.findViewById(list);
		waitFor("rows", () -> listView.getAdapter().getCount() == rows);
		// Without this the ListView has no child views, and row() and getChildAt(i) would return
		// null.
		shadowOf(listView).populateItems();
		return listView;
	}

	private static String row(ListView list, int i, int id) {
		// Reads laid-out children, so it only works after populateItems.
		return ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
	}

	private static String fetch(String url) throws Exception {
		// Reads the whole response body as UTF-8, so the Chinese page text can be matched.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static String loaded(Activity web) {
		// The last URL the page's LJWebView was asked to load.
		return shadowOf((LJWebView) web.findViewById(R.id.web)).getLastLoadedUrl();
	}

	@Test
	public void examInfoTabListsTopicsAndOpensOneOnItsPage() throws Exception {
		MainActivity main = login();
		ListView list = tab(main, R.id.iV_menu_2, R.id.zhuanye_list, 4);
		assertEquals("护士考试介绍", text(main, R.id.tv_top_title));
		assertEquals("考试简介", row(list, 0, R.id.tv_name));
		// Exam topic rows hide their count field.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_count).getVisibility());
		list.getChildAt(1).performClick();
		WebRrl_Activity web = next(main, WebRrl_Activity.class);
		assertEquals("报名条件", text(web, R.id.tv_top_title));
		// Fetches the loaded URL to show it really serves this topic's page.
		assertTrue(fetch(loaded(web)).contains("完成规定的护理专业学习"));
	}

	@Test
	public void webPageShowsTitleLoadsWithProgressBarAndBackLeaves() {
		MainActivity main = login();
		tab(main, R.id.iV_menu_2, R.id.zhuanye_list, 4).getChildAt(0).performClick();
		Intent intent = shadowOf(main).peekNextStartedActivity();
		WebRrl_Activity web = next(main, WebRrl_Activity.class);
		LJWebView view = (LJWebView) web.findViewById(R.id.web);
		// The page's title and URL come straight from the starting intent's extras.
		assertEquals(intent.getStringExtra("title"), text(web, R.id.tv_top_title));
		assertEquals(intent.getStringExtra("intentUrl"), loaded(web));
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, view.getSettings().getCacheMode());
		// The progress bar is the web view's first child, 8 pixels high and shown while loading.
		ProgressBar bar = (ProgressBar) view.getChildAt(0);
		assertEquals(8, bar.getLayoutParams().height);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Reaching 100 percent hides the bar.
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, bar.getVisibility());
		String link = loaded(web).replace("i1", "i2");
		// Returning true means the web view handles the link itself and loads it in place, as the
		// next line checks.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
		assertEquals(link, loaded(web));
		click(web, R.id.iv_back);
		assertTrue(web.isFinishing());
	}

	@Test
	public void newsTabListsTheFirstPageRefreshesAndOpensAnItem() throws Exception {
		MainActivity main = login();
		ListView list = tab(main, R.id.iV_menu_3, R.id.listView, 3);
		assertEquals("医考资讯", text(main, R.id.tv_top_title));
		assertEquals("2016年护士执业资格考试报名时间公布", row(list, 0, R.id.tv_text));
		assertEquals("2015-11-05", row(list, 2, R.id.tv_time));
		((F4_fourf) main.getSupportFragmentManager().findFragmentByTag(F4_fourf.class.getName())).onRefresh();
		// A refresh sends a second NewsPage request; the test counts them instead of waiting on
		// the list.
		waitFor("refetch", () -> WebApiServer.requests().stream().filter("News/NewsPage"::equals).count() == 2);
		settle();
		// Still 3 rows after the refresh, so reloaded items replace the old ones instead of being
		// appended.
		assertEquals(3, list.getAdapter().getCount());
		// The refresh can recreate the rows, so they are laid out again before the click.
		shadowOf(list).populateItems();
		list.getChildAt(2).performClick();
		WebRrl_Activity web = next(main, WebRrl_Activity.class);
		assertEquals("咨询详情", text(web, R.id.tv_top_title));
		assertTrue(fetch(loaded(web)).contains("考前一个月复习计划"));
	}

	/** A failed refresh of the exam information or the news tab stops the spinner and shows the emptied list. */
	@Test
	public void aFailedRefreshOfEitherTabStopsTheSpinnerAndShowsTheEmptiedList() {
		MainActivity main = login();
		String web = U.WEB_URL;
		// Each entry gives the menu button, the list id and the expected row count.
		int[][] tabs = { { R.id.iV_menu_2, R.id.zhuanye_list, 4 }, { R.id.iV_menu_3, R.id.listView, 3 } };
		for (int[] t : tabs) {
			// Restores the working URL before each tab loads, since the previous round broke it.
			U.WEB_URL = web;
			tab(main, t[0], t[1], t[2]);
			U.WEB_URL = "http://127.0.0.1:1/";   // nothing listens there
			// The fragment shown in fL_show is the tab just opened; both tabs also act as the
			// refresh listener.
			Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fL_show);
			pullFails((SwipeRefreshLayout.OnRefreshListener) shown, shown.getView(), t[1]);
		}
	}

	@Test
	public void coursePagesOpenWithTheirTitleAndTwoTabs() {
		Class<?>[] launchers = { KeCheng_hushi.class, KeCheng_yishi.class, KeCheng_yaoshi.class, KeCheng_vip.class };
		String[] titles = { "护士课程", "医师课程", "药师课程", "高端课程" };
		for (int i = 0; i < launchers.length; i++) {
			// Each launcher finishes right away after starting the course screen.
			Activity launcher = Robolectric.buildActivity(launchers[i].asSubclass(Activity.class)).setup().get();
			assertTrue(launcher.isFinishing());
			KeCheng_Activity kecheng = next(launcher, KeCheng_Activity.class);
			// The course screen shows a dialog while it waits for its reply.
			waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(titles[i], text(kecheng, R.id.tv_top_title));
			assertEquals("网络教学", text(kecheng, R.id.tv_title1));
			assertEquals("面授", text(kecheng, R.id.tv_title2));
			// Tapping the second title selects page 1 and colors that title red.
			click(kecheng, R.id.tv_title2);
			assertEquals(1, ((ViewPager) kecheng.findViewById(R.id.viewpager)).getCurrentItem());
			assertEquals(Color.RED, ((TextView) kecheng.findViewById(R.id.tv_title2)).getCurrentTextColor());
		}
		// One item list request per course screen, four in all.
		assertEquals(4, WebApiServer.requests().stream().filter("BaseData/GetIntroductionItemList"::equals).count());
		// No toast means none of the four replies was an error.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void courseIntroductionOpensEachCoursesPage() throws Exception {
		String[] titles = { "护士课程", "医师课程", "药师课程", "高端课程" };
		for (int type = 1; type <= 4; type++) {
			// The type extra is passed as a string, "1" to "4".
			Intent intent = new Intent().putExtra("type", "" + type);
			KeChengJieShao intro = Robolectric.buildActivity(KeChengJieShao.class, intent).setup().get();
			assertEquals(titles[type - 1], text(intro, R.id.tv_top_title));
			// The introduction screen finishes once it has opened its page.
			waitFor("the page", () -> intro.isFinishing());
			WebRrl_Activity web = next(intro, WebRrl_Activity.class);
			assertEquals(titles[type - 1] + "介绍", text(web, R.id.tv_top_title));
			assertTrue(fetch(loaded(web)).contains("<h1>" + titles[type - 1] + "介绍</h1>"));
		}
	}

	@Test
	public void courseIntroductionOfAnUnknownTypeStaysWithTheServersMessage() {
		// Type 5 has no introduction, so the screen keeps its default title, shows the server's
		// message and stays open.
		Intent intent = new Intent().putExtra("type", "5");
		KeChengJieShao intro = Robolectric.buildActivity(KeChengJieShao.class, intent).setup().get();
		waitForToast("没有该课程的介绍");
		assertEquals("课程介绍", text(intro, R.id.tv_top_title));
		assertFalse(intro.isFinishing());
	}
}
