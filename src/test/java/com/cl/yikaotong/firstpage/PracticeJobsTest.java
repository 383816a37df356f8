/*
 * Walks the practice features of the main screen's first tab against the seeded backend: banner
 * and tiles, course switching, chapter and system practice, and multiple-answer judging. It also
 * covers random practice, the hard, wrong and favourite lists, and refreshes that fail. Most tests
 * log in, open a list from a tile, tap a row and build the question screen from the intent it
 * started. ZuoTi_Activity.data, a static list of the loaded questions, is what the helpers search
 * for right options and what the assertions count. Failures are forced by pointing U.WEB_URL at a
 * closed local port or by clearing the logged-in user.
 */
package com.cl.yikaotong.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cl.yikaotong.AppTest;
import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.dati_result;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.main.MainActivity;
import com.cl.yikaotong.threepage.WebRrl_Activity;

import webapi.WebApiServer;

/** Tab 1's practice jobs: home tab, course switch, chapter, system, random, hard, wrong and favourite questions. */
public class PracticeJobsTest extends AppTest {
	/** Chapter hs-ch1 of the seeded course (data.json): two pages of 3, the last a multiple-answer question. */
	private static final List<String> CH1 = Arrays.asList("成人正常呼吸频率为每分钟多少次？", "氧气筒内压力降至多少时应停止使用？",
			"测量血压时袖带下缘应距肘窝多少厘米？", "下列哪些属于生命体征？");

	/**
	 * Runs before each test so that sizes and title lookups on data see only this test's
	 * questions.
	 */
	@Before
	public void noQuestionsLeft() {
		ZuoTi_Activity.data.clear();   // static; activities left open by earlier tests are never destroyed
	}

	@Test
	public void homeTabShowsTheCourseTheBannerAndOpensEachTile() {
		MainActivity main = login();
		// The course name arrives after login's requests return, so the title is waited for
		// instead of asserted at once.
		waitFor("course name", () -> "护士执业资格".equals(text(main, R.id.tv_top_title)));
		ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		// The pager's adapter must hold three slides, and a second wait makes sure it has created
		// a child view to click.
		waitFor("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
		waitFor("slides", () -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		// Tapping the first slide starts the web page screen with that banner's page address in
		// the intentUrl extra.
		assertTrue(started(main, WebRrl_Activity.class).getStringExtra("intentUrl").endsWith("files/html/banners/b1.html"));

		// Each tile only has to start its screen; started takes the intent off the queue, so the
		// next tile's check sees its own.
		Object[][] tiles = { { R.id.re_top, F1_Select_zhuanye.class }, { R.id.liner_zangjie, ZangjieListActivity.class },
				{ R.id.liner_xitonglianxi, XiTongLianXi.class }, { R.id.liner_nantigongke, NanTi_List_Activity.class },
				{ R.id.liner_cuoti, CuoTiLianXi.class }, { R.id.liner_soucang, SouCang.class } };
		for (Object[] t : tiles) {
			click(main, (Integer) t[0]);
			started(main, (Class<?>) t[1]);
		}
		// Each course tile opens the web page screen with a title and a page named after the
		// course id.
		Object[][] courses = { { R.id.liner_hushikecheng, "护士课程介绍", "course-hs" }, { R.id.liner_yishikecheng, "医师课程介绍", "course-ys" },
				{ R.id.liner_yaoshikecheng, "药师课程介绍", "course-yao" }, { R.id.liner_gaoduankecheng, "高端课程介绍", "course-gd" } };
		for (Object[] c : courses) {
			click(main, (Integer) c[0]);
			Intent page = started(main, WebRrl_Activity.class);
			assertEquals(c[1], page.getStringExtra("title"));
			assertTrue(page.getStringExtra("intentUrl").endsWith("files/html/pages/" + c[2] + ".html"));
		}
	}

	@Test
	public void switchingCourseRetitlesTheHomeTabAndItsLists() {
		MainActivity main = login();
		click(main, R.id.re_top);
		F1_Select_zhuanye select = next(main, F1_Select_zhuanye.class);
		// The picker was started for a result; its request code is kept to hand the result back by
		// hand below.
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// The course list loads after the screen starts; two groups are expected, and row 1 is the
		// doctor group with its course name.
		waitFor("courses", () -> list(select, R.id.zhuanye_list).getCount() == 2);
		assertEquals("护士执业资格", text(select, R.id.tv_current_zhuanye));
		View doctor = row(list(select, R.id.zhuanye_list), 1);
		assertEquals("医师类", ((TextView) doctor.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("临床执业医师", ((TextView) doctor.findViewById(R.id.tv_name)).getText().toString());
		doctor.performClick();
		waitForToast("专业已切换！");
		assertTrue(select.isFinishing());
		// The finished picker's result intent is passed to the main screen's onActivityResult
		// directly, after which the home title must show the chosen course.
		shadowOf(main).callOnActivityResult(request.requestCode, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("临床执业医师", text(main, R.id.tv_top_title));

		ZangjieListActivity chapters = openList(main, R.id.liner_zangjie, ZangjieListActivity.class, R.id.listView);
		// The chapter list now comes from the new course, so its first chapter name differs from
		// the nurse course's.
		assertEquals("第一章 生理学", name(row(list(chapters, R.id.listView), 0)));
	}

	@Test
	public void chapterPracticeJudgesReportsAndPagesThroughTheChapter() {
		MainActivity main = login();
		// Built through a controller, not next, so the list can be paused and resumed later to
		// refresh its figures.
		ActivityController<ZangjieListActivity> list = Robolectric.buildActivity(ZangjieListActivity.class, tile(main, R.id.liner_zangjie)).setup();
		waitFor("chapters", () -> list(list.get(), R.id.listView).getCount() == 2);
		// The row's count reads answered over total: none of the chapter's 4 questions answered
		// yet.
		assertEquals("[0/4题]", count(row(list(list.get(), R.id.listView), 0)));
		ZuoTi_Activity zuoti = openQuestions(list.get(), R.id.listView, 0);
		assertEquals("第一章 基础护理学", text(zuoti, R.id.tv_top_title));

		click(zuoti, R.id.btn_next);                  // nothing chosen yet
		waitForToast("请先做题");
		click(zuoti, R.id.btn_up);                    // 上一题 on the first question keeps its right answer
		waitForToast("当前已是第一题！");
		answer(zuoti, true);
		// A right single-choice answer shows the verdict, the reference answer and the explanation
		// at once.
		assertEquals("(回答正确)", text(zuoti, R.id.tv_iszhengque));
		assertEquals("参考答案：B", text(zuoti, R.id.tv_cankaodaan));
		assertEquals(View.VISIBLE, zuoti.findViewById(R.id.liner_daAn).getVisibility());
		assertEquals(View.VISIBLE, zuoti.findViewById(R.id.tv_jiexi).getVisibility());

		// The first title is recorded before the loop; each pass presses next and waits until data
		// holds question i+1, which for i = 3 needs the second page.
		List<String> seen = new ArrayList<String>(Collections.singletonList(title(zuoti)));
		for (int i = 1; i < CH1.size(); i++) {
			final int n = i;
			click(zuoti, R.id.btn_next);
			waitFor("question " + (i + 1), () -> ZuoTi_Activity.data.size() > n);
			seen.add(title(zuoti));
			assertEquals(View.INVISIBLE, zuoti.findViewById(R.id.liner_daAn).getVisibility());   // the result left behind
			answer(zuoti, i != 1);   // the second answered wrong
		}
		assertEquals(CH1, seen);
		assertEquals(4, ZuoTi_Activity.data.size());   // the page held is not fetched twice
		assertEquals("(回答正确)", text(zuoti, R.id.tv_iszhengque));   // first question of page 2 against its own answer
		click(zuoti, R.id.btn_next);
		waitForToast("当前已是最后一题！");
		// Each of the four answers sends one AnwserReport request, so the count must reach exactly
		// 4.
		waitFor("4 answers reported", () -> Collections.frequency(WebApiServer.requests(), "Question/AnwserReport") == 4);

		click(zuoti, R.id.liner_soucang);             // the star toggles
		waitFor("starred", () -> ZuoTi_Activity.data.get(3).IsCollection);
		click(zuoti, R.id.liner_soucang);
		waitFor("unstarred", () -> !ZuoTi_Activity.data.get(3).IsCollection);
		// Starring and unstarring each send one Collection request, two in all.
		assertEquals(2, Collections.frequency(WebApiServer.requests(), "Question/Collection"));

		// Pausing and resuming the list makes it reload its figures: 4/4 on the chapter row and
		// 4/7 in the title.
		list.pause().resume();
		waitFor("finished figures", () -> "[4/4题]".equals(count(row(list(list.get(), R.id.listView), 0))));
		assertEquals("章节练习(4/7)", text(list.get(), R.id.tv_top_title));
	}

	@Test
	public void theMenuReportsAnErrorAndRestartsTheSet() {
		ZangjieListActivity list = openList(login(), R.id.liner_zangjie, ZangjieListActivity.class, R.id.listView);
		ZuoTi_Activity zuoti = openQuestions(list, R.id.listView, 0);
		answer(zuoti, true);
		click(zuoti, R.id.btn_next);
		settle();
		// button1 in the menu opens the error report screen.
		menu(zuoti, R.id.button1);
		CuoTi_FanKui report = next(zuoti, CuoTi_FanKui.class);
		// Sending with an empty description is refused with a toast; once text is typed the report
		// succeeds and the screen finishes.
		click(report, R.id.tv_right);
		waitForToast("请先描述错误信息！");
		type(report, R.id.et_fankui, "选项有误");
		click(report, R.id.tv_right);
		waitForToast("反馈成功,感谢您的宝贵意见！");
		assertTrue(report.isFinishing());

		// onRefresh is called directly so the row shows the one answer given so far.
		list.onRefresh();
		waitFor("one answered", () -> "[1/4题]".equals(count(row(list(list, R.id.listView), 0))));
		// button2 clears the answer record and reloads the set from its first page of 3, back to
		// the first question.
		menu(zuoti, R.id.button2);
		waitForToast("答题记录已清除");
		waitFor("set reloaded", () -> ZuoTi_Activity.data.size() == 3);
		assertEquals(CH1.get(0), title(zuoti));
		list.onRefresh();
		waitFor("answers cleared", () -> "[0/4题]".equals(count(row(list(list, R.id.listView), 0))));
	}

	@Test
	public void systemPracticeListsEachUnitOnceAndOpensItsQuestions() {
		XiTongLianXi list = openList(login(), R.id.liner_xitonglianxi, XiTongLianXi.class, R.id.listView);
		settle();
		assertEquals(2, list(list, R.id.listView).getCount());   // loaded in onCreate and onResume, shown once
		assertEquals("循环系统", name(row(list(list, R.id.listView), 1)));
		// Row 1's set starts at the third CH1 question, and its page request is SystemPage.
		ZuoTi_Activity zuoti = openQuestions(list, R.id.listView, 1);
		assertEquals("系统练习", text(zuoti, R.id.tv_top_title));
		assertEquals("测量血压时袖带下缘应距肘窝多少厘米？", title(zuoti));
		assertTrue(WebApiServer.requests().contains("Question/SystemPage"));
	}

	@Test
	public void multipleAnswerQuestionsAreJudgedOnTheOptionsChosen() {
		// In row 1 of system practice the first question is single-choice and the second is
		// multiple-choice.
		ZuoTi_Activity zuoti = openQuestions(openList(login(), R.id.liner_xitonglianxi, XiTongLianXi.class, R.id.listView), R.id.listView, 1);
		answer(zuoti, true);
		click(zuoti, R.id.btn_next);
		assertEquals("【多项选择】下列哪些属于生命体征？", text(zuoti, R.id.title));   // right: A, B, C
		// Two of the three right options followed by the details button gives a wrong verdict;
		// after that the verdict is judged again on each tap.
		tap(zuoti, 0);
		tap(zuoti, 1);
		click(zuoti, R.id.btn_xiangqing);
		assertEquals("(回答错误)", text(zuoti, R.id.tv_iszhengque));
		// The third right option makes the chosen set exact.
		tap(zuoti, 2);
		assertEquals("(回答正确)", text(zuoti, R.id.tv_iszhengque));
		// A fourth option makes it wrong again; tapping it once more deselects it, and the stored
		// isRight flag ends true.
		tap(zuoti, 3);
		assertEquals("(回答错误)", text(zuoti, R.id.tv_iszhengque));
		tap(zuoti, 3);
		assertTrue(ZuoTi_Activity.data.get(1).isRight);
	}

	@Test
	public void randomPracticeDrawsTheCountChosenOrTyped() {
		MainActivity main = login();
		// The dialog's preset counts come from the server; tv_2 must read 4题.
		click(main, R.id.liner_suijilianxi);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("4题", ((TextView) dialog.findViewById(R.id.tv_2)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();   // neither a count chosen nor typed
		waitForToast("请选择随机出题数");
		// No question screen is started while no count is chosen or typed.
		assertNull(shadowOf(main).getNextStartedActivity());
		dialog.findViewById(R.id.tv_2).performClick();
		dialog.findViewById(R.id.btn_ok).performClick();
		ZuoTi_Activity zuoti = next(main, ZuoTi_Activity.class);
		waitFor("questions", () -> !ZuoTi_Activity.data.isEmpty());
		assertEquals("随机练习", text(zuoti, R.id.tv_top_title));
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			// Later questions can come with a later page, so each step waits for data to grow past
			// the titles already seen.
			waitFor("question " + (i + 1), () -> ZuoTi_Activity.data.size() > seen.size());
			seen.add(title(zuoti));
			answer(zuoti, true);
			click(zuoti, R.id.btn_next);
		}
		waitForToast("当前已是最后一题！");
		// Four distinct titles show that no question was drawn twice.
		assertEquals(4, new HashSet<String>(seen).size());
		assertEquals(4, ZuoTi_Activity.data.size());
		assertFalse(WebApiServer.requests().contains("Question/AnwserReport"));   // random answers are not reported

		click(main, R.id.liner_suijilianxi);
		dialog = ShadowDialog.getLatestDialog();
		// A typed count is sent as the allCount extra of the started question screen, with no
		// preset count tapped.
		type(dialog.findViewById(R.id.et_count), "2");
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals(2, started(main, ZuoTi_Activity.class).getIntExtra("allCount", 0));
	}

	@Test
	public void hardQuestionsAreListedByChapterAndBySystem() {
		// The screen has two lists: page1_listview by chapter and page2_listview by system.
		NanTi_List_Activity list = openList(login(), R.id.liner_nantigongke, NanTi_List_Activity.class, R.id.page1_listview);
		assertEquals("第一章 基础护理学", name(row(list(list, R.id.page1_listview), 0)));
		assertEquals("[错1题]", count(row(list(list, R.id.page1_listview), 0)));
		assertEquals("循环系统", name(row(list(list, R.id.page2_listview), 1)));
		ZuoTi_Activity zuoti = openQuestions(list, R.id.page2_listview, 1);
		assertEquals("难题练习-系统", text(zuoti, R.id.tv_top_title));
		assertEquals("洋地黄中毒最常见的心律失常是？", title(zuoti));
		// That system has one hard question in the seeded data, so data holds just one.
		assertEquals(1, ZuoTi_Activity.data.size());
	}

	@Test
	public void aQuestionAnsweredWrongIsAmongTheWrongOnes() {
		MainActivity main = login();
		ZuoTi_Activity chapter = openQuestions(openList(main, R.id.liner_zangjie, ZangjieListActivity.class, R.id.listView), R.id.listView, 0);
		// One wrong answer, then next so it is reported, then back; the wrong list then has a row
		// for this chapter and one for its system.
		answer(chapter, false);
		click(chapter, R.id.btn_next);
		click(chapter, R.id.iv_back);
		CuoTiLianXi list = openList(main, R.id.liner_cuoti, CuoTiLianXi.class, R.id.page1_listview);
		assertEquals("第一章 基础护理学", name(row(list(list, R.id.page1_listview), 0)));
		assertEquals("呼吸系统", name(row(list(list, R.id.page2_listview), 0)));
		ZuoTi_Activity wrong = openQuestions(list, R.id.page2_listview, 0);
		assertEquals("错题练习", text(wrong, R.id.tv_top_title));
		// Only the question answered wrong is in the wrong-question set.
		assertEquals(Collections.singletonList(CH1.get(0)), titles());
	}

	@Test
	public void aStarredQuestionIsAmongTheFavourites() {
		MainActivity main = login();
		ZuoTi_Activity chapter = openQuestions(openList(main, R.id.liner_zangjie, ZangjieListActivity.class, R.id.listView), R.id.listView, 0);
		// Starring the first chapter question puts it among the favourites with a count of one.
		click(chapter, R.id.liner_soucang);
		waitFor("starred", () -> ZuoTi_Activity.data.get(0).IsCollection);
		click(chapter, R.id.iv_back);
		SouCang list = openList(main, R.id.liner_soucang, SouCang.class, R.id.page1_listview);
		assertEquals("[收藏1题]", count(row(list(list, R.id.page1_listview), 0)));
		assertEquals("呼吸系统", name(row(list(list, R.id.page2_listview), 0)));
		ZuoTi_Activity favourite = openQuestions(list, R.id.page1_listview, 0);
		assertEquals("收藏练习", text(favourite, R.id.tv_top_title));
		assertEquals(Collections.singletonList(CH1.get(0)), titles());
		// The favourite loaded from the backend keeps its starred flag.
		assertTrue(ZuoTi_Activity.data.get(0).IsCollection);
	}

	@Test
	public void theOlderCoursePickerIsRegisteredAndReturnsItsFixedCourse() {
		login();
		// Built directly, not from a tile; it requests the course list on start and returns its
		// course when tv_right is clicked.
		F1_Select_Acticity picker = Robolectric.buildActivity(F1_Select_Acticity.class).setup().get();
		waitFor("course list", () -> WebApiServer.requests().contains("BaseData/GetAllCourse"));
		click(picker, R.id.tv_right);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("初级护士", shadowOf(picker).getResultIntent().getStringExtra(F1_Select_Acticity.KEY_CourseName));
	}

	@Test
	public void aFailedRefreshDropsTheRowsShownAndStopsTheSpinner() {
		MainActivity main = login();
		ZangjieListActivity chapters = openList(main, R.id.liner_zangjie, ZangjieListActivity.class, R.id.listView);
		ZuoTi_Activity zuoti = openQuestions(chapters, R.id.listView, 0);
		click(zuoti, R.id.liner_soucang);             // a favourite and a wrong answer, so every list has rows
		answer(zuoti, false);
		click(zuoti, R.id.btn_next);
		// Waits for both server effects so the lists opened next are fetched with them included.
		waitFor("starred and reported", () -> ZuoTi_Activity.data.get(0).IsCollection && WebApiServer.requests().contains("Question/AnwserReport"));
		// Each entry holds the screen and then the ids of the lists whose rows must empty; all are
		// opened before the address is broken.
		Object[][] screens = { { chapters, R.id.listView },
				{ openList(main, R.id.liner_xitonglianxi, XiTongLianXi.class, R.id.listView), R.id.listView },
				{ openList(main, R.id.liner_nantigongke, NanTi_List_Activity.class, R.id.page1_listview), R.id.page1_listview, R.id.page2_listview },
				{ openList(main, R.id.liner_cuoti, CuoTiLianXi.class, R.id.page1_listview), R.id.page1_listview, R.id.page2_listview },
				{ openList(main, R.id.liner_soucang, SouCang.class, R.id.page1_listview), R.id.page1_listview, R.id.page2_listview } };
		U.WEB_URL = "http://127.0.0.1:1/";           // every refresh below fails
		for (Object[] s : screens) {
			Activity screen = (Activity) s[0];
			SwipeRefreshLayout spinner = (SwipeRefreshLayout) screen.findViewById(R.id.refresh_layout);
			spinner.setRefreshing(true);
			((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
			// settle lets the failing request come back before the rows are counted.
			settle();
			for (int i = 1; i < s.length; i++) {
				assertEquals(0, list(screen, (Integer) s[i]).getChildCount());   // no rows left on screen whose data went
			}
			if (screen != chapters) waitFor("spinner stopped on " + screen.getClass().getSimpleName(), () -> !spinner.isRefreshing());
		}
	}

	@Test
	public void restartingFromAnAnsweredQuestionShowsTheFirstOneUnanswered() {
		ZuoTi_Activity zuoti = openQuestions(openList(login(), R.id.liner_zangjie, ZangjieListActivity.class, R.id.listView), R.id.listView, 0);
		answer(zuoti, false);
		// Restart is chosen while a wrong answer is shown on question 1.
		menu(zuoti, R.id.button2);
		waitFor("set reloaded", () -> ZuoTi_Activity.data.size() == 3);
		assertEquals(View.INVISIBLE, zuoti.findViewById(R.id.liner_daAn).getVisibility());   // no answer nor verdict before answering
		assertEquals("", text(zuoti, R.id.tv_iszhengque));
		answer(zuoti, true);
		// The reloaded first question is judged afresh against its own right answer.
		assertEquals("(回答正确)", text(zuoti, R.id.tv_iszhengque));
	}

	// ---- helpers ----

	/** The intent the activity started last, checked to be for the given screen (not started). */
	private static Intent started(Activity from, Class<?> expected) {
		// Takes the next started intent off the queue, so consecutive calls see successive
		// intents; if none was started, getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Returns the tile's intent without starting it, so the caller can build the screen with its
	 * own controller.
	 */
	private static Intent tile(MainActivity main, int tile) {
		click(main, tile);
		return shadowOf(main).getNextStartedActivity();
	}

	private static <T extends Activity> T openList(MainActivity main, int tile, Class<T> screen, int listId) {
		click(main, tile);
		T list = next(main, screen);
		// Waits for the adapter to be set and hold a row, since the lists load after the screen
		// starts.
		waitFor("list", () -> list(list, listId).getAdapter() != null && list(list, listId).getCount() > 0);
		return list;
	}

	/** Taps the row and starts the question screen it asked for, with its first question shown. */
	private static ZuoTi_Activity openQuestions(Activity list, int listId, int i) {
		// Row views come from getView, so that row's own click listener must start the question
		// screen.
		row(list(list, listId), i).performClick();
		ZuoTi_Activity zuoti = next(list, ZuoTi_Activity.class);
		waitFor("first question", () -> !ZuoTi_Activity.data.isEmpty());
		return zuoti;
	}

	/** Opens the top-right menu and taps one of its items. */
	private static void menu(ZuoTi_Activity zuoti, int item) {
		click(zuoti, R.id.tv_right);
		// The menu is a popup window; the application's latest popup holds the item views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		settle();
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static View row(ListView lv, int i) {
		// Builds row i fresh from the adapter, whatever the ListView has laid out.
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
	}

	private static String count(View row) {
		return ((TextView) row.findViewById(R.id.tv_count)).getText().toString();
	}

	private static String title(ZuoTi_Activity zuoti) {
		// The pattern matches either choice-type prefix, single or multiple, so titles compare
		// with CH1 entries.
		return text(zuoti, R.id.title).replaceFirst("【.项选择】", "");
	}

	private static List<String> titles() {
		List<String> out = new ArrayList<String>();
		for (dati_result d : ZuoTi_Activity.data) out.add(d.Title);
		return out;
	}

	private static void type(View edit, String text) {
		((TextView) edit).setText(text);
	}

	/**
	 * Fires the choice list's item listener for the option as a tap would, then lets its effects
	 * run.
	 */
	private static void tap(ZuoTi_Activity zuoti, int option) {
		ListView options = list(zuoti, R.id.choiceListView);
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		settle();
	}

	/** Taps the right options of the question on screen, or its first wrong one. */
	private static void answer(ZuoTi_Activity zuoti, boolean right) {
		dati_result q = null;
		// The last question whose title matches the screen is the one answered.
		for (dati_result d : ZuoTi_Activity.data) if (d.Title.equals(title(zuoti))) q = d;
		// For right, every right option is tapped, which a multiple-choice question needs; for
		// wrong, only the first wrong option is tapped.
		for (int i = 0; i < q.Answer.size(); i++) {
			if ((q.Answer.get(i).IsRight == 1) == right) {
				tap(zuoti, i);
				if (!right) break;
			}
		}
		// A SelectType 2 question needs the details button pressed before a verdict shows, so it
		// is pressed after choosing.
		if (q.SelectType == 2) click(zuoti, R.id.btn_xiangqing);
	}

	@Test
	public void aFailedCourseRefreshStopsTheSpinnerAndShowsTheListEmptied() {
		MainActivity main = login();
		click(main, R.id.re_top);
		F1_Select_zhuanye select = next(main, F1_Select_zhuanye.class);
		waitFor("courses", () -> list(select, R.id.zhuanye_list).getCount() == 2);
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) select.findViewById(R.id.refresh_layout);
		Config.appUser = null;                         // the server answers with a failure status
		refresh.setRefreshing(true);
		select.onRefresh();
		// The failure status comes back as a toast; the spinner must stop and the list must be
		// empty.
		waitForToast("请先登录");
		assertFalse(refresh.isRefreshing());
		assertEquals(0, list(select, R.id.zhuanye_list).getCount());
		U.WEB_URL = "http://127.0.0.1:1/";             // the request fails
		refresh.setRefreshing(true);
		select.onRefresh();
		// A connection failure gives its own toast and also stops the spinner.
		waitForToast("连接失败...");
		assertFalse(refresh.isRefreshing());
	}

	@Test
	public void randomPracticeWithoutTheServersCountsTakesOnlyATypedNumber() {
		login();
		U.WEB_URL = "http://127.0.0.1:1/";             // the count request fails
		// A fresh main screen is built after the address is broken, so its count request fails and
		// the dialog has no preset counts.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		click(main, R.id.liner_suijilianxi);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// tv_2 is empty, and tapping it still leaves no count chosen.
		assertEquals("", ((TextView) dialog.findViewById(R.id.tv_2)).getText().toString());
		dialog.findViewById(R.id.tv_2).performClick();
		dialog.findViewById(R.id.btn_ok).performClick();
		waitForToast("请选择随机出题数");
		// Letters and an 11-digit number, larger than Integer.MAX_VALUE, are both rejected with
		// the same toast.
		for (String typed : new String[] { "abc", "12345678901" }) {
			type(dialog.findViewById(R.id.et_count), typed);
			dialog.findViewById(R.id.btn_ok).performClick();
			waitForToast("请输入正确的出题数");
		}
		assertNull(shadowOf(main).getNextStartedActivity());
		type(dialog.findViewById(R.id.et_count), "2");
		dialog.findViewById(R.id.btn_ok).performClick();
		assertEquals(2, started(main, ZuoTi_Activity.class).getIntExtra("allCount", 0));
	}

	@Test
	public void theBannerPagesOnPastItsFiveDots() {
		MainActivity main = login();
		ViewPager banner = (ViewPager) main.findViewById(R.id.vp);
		waitFor("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
		banner.setAdapter(new PagerAdapter() {         // as if the server had sent six pictures
			@Override public int getCount() { return 6; }
			@Override public boolean isViewFromObject(View v, Object o) { return v == o; }
			@Override public Object instantiateItem(ViewGroup pager, int i) { View v = new View(pager.getContext()); pager.addView(v); return v; }
			@Override public void destroyItem(ViewGroup pager, int i, Object o) { pager.removeView((View) o); }
		});
		// Item 5 is the sixth page; the test passes if selecting it neither throws nor moves the
		// pager.
		banner.setCurrentItem(5);
		assertEquals(5, banner.getCurrentItem());
	}
}
