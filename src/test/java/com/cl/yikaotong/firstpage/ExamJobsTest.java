/*
 * Drives the simulation, real and guess exams reached from the main screen's tiles, through the
 * exam screen, its answer card and its score page, against the seeded backend. ZuoTi_Activity.data
 * is a static list of the questions loaded so far. The helpers search it to find the question on
 * screen and its right option, and it is cleared before each test. A list is opened from the main
 * screen and a row is tapped; the exam activity is then built with Robolectric from the intent
 * that row started, and settle and waitFor let its requests come back.
 */
package com.cl.yikaotong.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cl.yikaotong.AppTest;
import com.cl.yikaotong.R;
import com.cl.yikaotong.callback.bean.dati_result;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.main.MainActivity;

import webapi.WebApiServer;

/** Simulation, real and guess exams from tab 1's tiles: lists, paging, save and resume, answer card, score. */
public class ExamJobsTest extends AppTest {
	/**
	 * Name of the first simulation exam: the first row of the simulation list and the exam
	 * screen's title.
	 */
	private static final String SIM1 = "护士执业资格模拟试卷（一）";
	/** e-sim1's questions in order (data.json), two pages of 3. */
	private static final List<String> SIM1_TITLES = Arrays.asList("成人正常呼吸频率为每分钟多少次？", "氧气筒内压力降至多少时应停止使用？",
			"测量血压时袖带下缘应距肘窝多少厘米？", "慢性阻塞性肺疾病患者宜采用的氧疗方式是？", "洋地黄中毒最常见的心律失常是？");

	/**
	 * Runs before each test so that sizes and title lookups on data see only this test's
	 * questions.
	 */
	@Before
	public void noQuestionsLeft() {
		ZuoTi_Activity.data.clear();   // static; activities left open by earlier tests are never destroyed
	}

	@Test
	public void eachTileListsItsExamsAndAsksForAPausedOne() {
		MainActivity main = login();
		// Each row holds the tile id, the list's title, its first exam's name, and the names of
		// the list request and paused-exam request the list screen must send.
		Object[][] tiles = { { R.id.liner_monikaoshi, "模拟考试", SIM1, "GetSimulationExamList", "GetSimulationPauseExam" },
				{ R.id.liner_zhenti, "历届真题", "2015年护士执业资格考试真题", "GetRealExamList", "GetRealExamPauseExam" },
				{ R.id.liner_yatimijuan, "押题密卷", "护士执业资格押题密卷", "GetGuessExamList", "GetYaTiPauseExam" } };
		for (Object[] t : tiles) {
			MoNiKaoShi list = openList(main, (Integer) t[0]);
			assertEquals(t[1], text(list, R.id.tv_top_title));
			assertEquals(t[2], ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
			// requests() is the backend's record of request paths, so both calls must have been
			// made by the time the list shows a row.
			assertTrue(WebApiServer.requests().containsAll(Arrays.asList("Question/" + t[3], "Question/" + t[4])));
			ActivityController<ZuoTi_Activity> exam = openExam(list, 0);
			ZuoTi_Activity zuoti = exam.get();
			waitFor("first question", () -> !ZuoTi_Activity.data.isEmpty());
			assertEquals(t[2], text(zuoti, R.id.tv_top_title));
			assertEquals("【单项选择】" + ZuoTi_Activity.data.get(0).Title, text(zuoti, R.id.title));
			assertEquals(View.VISIBLE, zuoti.findViewById(R.id.liner_datika).getVisibility());
			assertEquals("提交", text(zuoti, R.id.tv_queding));
			// Each exam is taken through its lifecycle to destroy before the next tile so it does
			// not run on into the next iteration.
			exam.pause().stop().destroy();
		}
	}

	@Test
	public void anExamPagesOnToItsLastQuestion() {
		ZuoTi_Activity zuoti = startSim1().get();
		List<String> seen = new ArrayList<String>();
		// Five rounds of answer and next; the fifth next press is on the last question and raises
		// the last-question toast.
		for (int i = 0; i < SIM1_TITLES.size(); i++) {
			seen.add(title(zuoti));
			answer(zuoti, true);
			click(zuoti, R.id.btn_next);
			settle();
		}
		assertEquals(SIM1_TITLES, seen);
		waitForToast("当前已是最后一题！");
		// All five questions are loaded by then: a first page of 3 and a second page of 2.
		assertEquals(5, ZuoTi_Activity.data.size());
		assertEquals(SIM1_TITLES.get(4), title(zuoti));
	}

	@Test
	public void theAnswerCardShowsEachQuestionUnansweredRightOrWrong() {
		ZuoTi_Activity zuoti = startSim1().get();
		answer(zuoti, true);   // 1: B
		click(zuoti, R.id.btn_next);
		answer(zuoti, false);  // 2: A, right is D
		// The card is opened from question 2 and still lists all five questions, not only the two
		// answered.
		click(zuoti, R.id.liner_datika);
		DaTiKa card = next(zuoti, DaTiKa.class);
		GridView grid = (GridView) card.findViewById(R.id.gridview);
		assertEquals(5, grid.getAdapter().getCount());
		String[] texts = { "B", "A", "未答", "未答", "未答" };
		// Right answers show green, wrong ones red and unanswered ones the datika_weida colour.
		// Each cell shows the chosen letter or 未答 and a 1-based number.
		int[] colours = { R.color.holo_green_light, R.color.red, R.color.datika_weida, R.color.datika_weida, R.color.datika_weida };
		for (int i = 0; i < 5; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			TextView item = (TextView) cell.findViewById(R.id.ItemText);
			assertEquals(texts[i], item.getText().toString());
			assertEquals(card.getResources().getColor(colours[i]), ((ColorDrawable) item.getBackground()).getColor());
			assertEquals("第" + (i + 1) + "题", ((TextView) cell.findViewById(R.id.showNumber)).getText().toString());
		}
	}

	@Test
	public void submittingScoresTheExamOverItsOwnQuestions() {
		ZuoTi_Activity zuoti = startSim1().get();
		answer(zuoti, true);
		click(zuoti, R.id.btn_next);
		answer(zuoti, false);
		click(zuoti, R.id.btn_next);
		answer(zuoti, true);
		click(zuoti, R.id.liner_dati_submit);
		DaAn_Count count = next(zuoti, DaAn_Count.class);
		assertEquals("试卷名称：" + SIM1, text(count, R.id.tv_name));
		// Three answered with two right gives 2 right of 5; the two unanswered count as wrong with
		// the one missed, making 3, and 2/5 is 40%.
		assertEquals("共5道题，答对2道，答错3道", text(count, R.id.tv_count));
		assertEquals("正确率：40%", text(count, R.id.tv_zhengquelv));
		assertEquals(5, ((GridView) count.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void aSavedExamResumesAtTheQuestionLeft() {
		MainActivity main = login();
		MoNiKaoShi list = openList(main, R.id.liner_monikaoshi);
		ActivityController<ZuoTi_Activity> first = openExam(list, 0);
		waitFor("first question", () -> !ZuoTi_Activity.data.isEmpty());
		answer(first.get(), true);
		click(first.get(), R.id.btn_next);
		// Back during an exam opens a dialog whose btn_2 saves the progress and finishes the
		// screen.
		click(first.get(), R.id.iv_back);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();   // 保存
		waitForToast("已保存");
		assertTrue(first.get().isFinishing());
		first.pause().stop().destroy();

		ZuoTi_Activity again = openExam(list, 0).get();
		// The second opening loads nothing until the resume dialog is answered.
		assertTrue(ZuoTi_Activity.data.isEmpty());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();   // 继续做题
		waitFor("resumed exam", () -> !ZuoTi_Activity.data.isEmpty());
		assertEquals(SIM1_TITLES.get(1), title(again));
		assertEquals(4, ZuoTi_Activity.data.size());   // the finished question, then a page from the one left
		// btn_up returns to the finished question still held at the front of data.
		click(again, R.id.btn_up);
		assertEquals(SIM1_TITLES.get(0), title(again));
	}

	@Test
	public void aFailedRefreshDropsTheExamsShownAndStopsTheSpinner() {
		MoNiKaoShi list = openList(login(), R.id.liner_monikaoshi);
		// Nothing listens on port 1 of localhost, so every request from here on fails to connect.
		U.WEB_URL = "http://127.0.0.1:1/";
		SwipeRefreshLayout spinner = (SwipeRefreshLayout) list.findViewById(R.id.refresh_layout);
		spinner.setRefreshing(true);
		list.onRefresh();
		settle();
		assertEquals(0, ((ListView) list.findViewById(R.id.listView)).getChildCount());   // no rows left on screen whose data went
		waitFor("spinner stopped", () -> !spinner.isRefreshing());
	}

	@Test
	public void anExamWhoseFirstPageFailedCanStillBeLeftWithSave() {
		MoNiKaoShi list = openList(login(), R.id.liner_monikaoshi);
		U.WEB_URL = "http://127.0.0.1:1/";
		// The toast count is taken first, so the wait below sees the new failure toast whatever
		// its text.
		int toasts = ShadowToast.shownToastCount();
		ZuoTi_Activity zuoti = openExam(list, 0).get();
		waitFor("load failed", () -> ShadowToast.shownToastCount() > toasts);
		assertTrue(ZuoTi_Activity.data.isEmpty());
		click(zuoti, R.id.iv_back);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_2).performClick();   // 保存
		waitForToast("已保存");
		// Saving still finishes the screen even though no question was ever loaded.
		assertTrue(zuoti.isFinishing());
	}

	// ---- helpers ----

	private static MoNiKaoShi openList(MainActivity main, int tile) {
		click(main, tile);
		MoNiKaoShi list = next(main, MoNiKaoShi.class);
		// The list loads after the screen starts, so the wait is for its adapter to hold a row.
		waitFor("exam list", () -> ((ListView) list.findViewById(R.id.listView)).getAdapter().getCount() > 0);
		return list;
	}

	private static View row(MoNiKaoShi list, int i) {
		ListView lv = (ListView) list.findViewById(R.id.listView);
		// Builds a fresh row view from the adapter, so a row can be used without the ListView
		// having laid it out.
		return lv.getAdapter().getView(i, null, lv);
	}

	/** Taps the row and starts the exam screen it asked for. */
	private static ActivityController<ZuoTi_Activity> openExam(MoNiKaoShi list, int i) {
		// The click lands on a detached row view, so that row's own listener must start the exam;
		// the started intent is then read back from the list screen.
		row(list, i).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(ZuoTi_Activity.class.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume, and settle then lets its
		// first page request come back.
		ActivityController<ZuoTi_Activity> exam = Robolectric.buildActivity(ZuoTi_Activity.class, intent).setup();
		settle();
		return exam;
	}

	private ActivityController<ZuoTi_Activity> startSim1() {
		ActivityController<ZuoTi_Activity> exam = openExam(openList(login(), R.id.liner_monikaoshi), 0);
		waitFor("first question", () -> !ZuoTi_Activity.data.isEmpty());
		return exam;
	}

	private static String title(ZuoTi_Activity zuoti) {
		// Strips the single-choice prefix so the result compares directly with SIM1_TITLES
		// entries.
		return text(zuoti, R.id.title).replace("【单项选择】", "");
	}

	/** Taps the right option of the question on screen, or the first wrong one. */
	private static void answer(ZuoTi_Activity zuoti, boolean right) {
		dati_result q = null;
		// The last question whose title matches the screen is used; if none matches, q stays null
		// and the next loop throws.
		for (dati_result d : ZuoTi_Activity.data) if (d.Title.equals(title(zuoti))) q = d;
		int option = 0;
		while ((q.Answer.get(option).IsRight == 1) != right) option++;
		ListView options = (ListView) zuoti.findViewById(R.id.choiceListView);
		// performItemClick fires the choice list's item listener, with position and id both set to
		// the option index.
		options.performItemClick(options.getAdapter().getView(option, null, options), option, option);
		settle();
	}
}
