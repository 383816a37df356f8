/*
 * Drives tab two end to end against the local WebApiServer: the video list, the chapter picker and
 * its result screen, search, the detail screen with its collect star and related videos, and the
 * player. Video lists put two videos in each ListView row, so a count of n videos gives ceil(n/2)
 * rows, and the last row of an odd count holds only a left cell. Lists fill in asynchronously, so
 * every check first waits for an exact row count through rows(). Chapter videos are refused to the
 * seeded non-member with REFUSED and open no screen, while free videos open the detail screen. The
 * failure tests repoint U.WEB_URL at a port with no listener after the screens have loaded, so
 * only the later pulls fail.
 */
package com.cl.yikaotong.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cl.yikaotong.AppTest;
import com.cl.yikaotong.R;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.main.MainActivity;
import com.cl.yikaotong.video.VideoPlay_Activity;

import webapi.WebApiServer;

/** Tab 2: videos, chapter picker, search, detail with collect and related videos, playing. */
public class VideoJobsTest extends AppTest {
	/**
	 * Toast shown when a non-member taps a chapter video; several tests wait for it and then check
	 * that no screen was started.
	 */
	private static final String REFUSED = "该视频需要会员权限才能观看";

	@Test
	public void videoTabShowsTheChapterAndEveryFreeAndChapterVideo() {
		MainActivity main = login();
		ListView list = videoTab(main);
		assertEquals("第一章 基础护理学", text(main, R.id.tv_top_title));
		// 7 videos at two a row give 4 rows, and the fourth row holds only a left cell.
		assertEquals(4, list.getAdapter().getCount());   // 3 free + 4 chapter videos, two a row: none dropped
		List<String> shown = new ArrayList<String>();
		// Collects the left name of all four rows and the right name of the first three only,
		// since the last right cell is empty.
		for (int i = 0; i < 4; i++) {
			shown.add(cellText(list, i, R.id.tv_video_left_name));
			if (i < 3) shown.add(cellText(list, i, R.id.tv_video_right_name));
		}
		// Compared as a set, so only membership is checked here; the next line pins which video
		// comes first.
		assertEquals(new HashSet<String>(Arrays.asList("备考指导：如何复习", "考试大纲解读", "答题技巧", "生命体征的评估", "氧气吸入法", "静脉输液", "无菌技术")),
				new HashSet<String>(shown));
		assertEquals("备考指导：如何复习", cellText(list, 0, R.id.tv_video_left_name));
		assertEquals("点播次数：120", cellText(list, 0, R.id.tv_video_left_count));
	}

	@Test
	public void aChapterVideoIsRefusedToTheNonMember() {
		MainActivity main = login();
		// Row 2's left cell holds the fifth of the seven videos.
		row(videoTab(main), 2).findViewById(R.id.liner_video_left).performClick();   // 生命体征的评估
		waitForToast(REFUSED);
		// A refusal must not start any screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void chapterPickerListsChaptersAndOpensOnesVideos() {
		MainActivity main = login();
		videoTab(main);
		click(main, R.id.tv_top_title);
		Video_zangjie_select picker = next(main, Video_zangjie_select.class);
		assertEquals("章节选择", text(picker, R.id.tv_top_title));
		ListView chapters = (ListView) picker.findViewById(R.id.zhuanye_list);
		// Chapters arrive asynchronously, so the test polls until both are there.
		waitFor("chapters", () -> chapters.getAdapter().getCount() == 2);
		View second = chapters.getAdapter().getView(1, null, chapters);
		assertEquals("第二章 内科护理学", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
		// Chapter rows hide their count field.
		assertEquals(View.GONE, second.findViewById(R.id.tv_count).getVisibility());
		second.performClick();
		Video_zangjie_select_result result = next(picker, Video_zangjie_select_result.class);
		// The chosen chapter has 3 videos, so 2 rows, and row 1 holds only a left cell.
		ListView list = rows(result, 2);
		assertEquals("第二章 内科护理学", text(result, R.id.tv_top_title));
		assertEquals("慢性阻塞性肺疾病护理", cellText(list, 0, R.id.tv_video_left_name));
		assertEquals("心力衰竭护理", cellText(list, 0, R.id.tv_video_right_name));
		assertEquals("高血压护理", cellText(list, 1, R.id.tv_video_left_name));
		row(list, 1).findViewById(R.id.liner_video_left).performClick();
		waitForToast(REFUSED);
		assertNull(shadowOf(result).getNextStartedActivity());
	}

	@Test
	public void theChapterIdTravelsUnderItsOwnKey() {
		MainActivity main = login();
		videoTab(main);
		click(main, R.id.tv_top_title);
		// Captures the exact intent main used, so the picker is built with the same extras as in
		// the app.
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		Video_zangjie_select picker = Robolectric.buildActivity(Video_zangjie_select.class, asked).setup().get();
		// Lets the picker's chapter load finish before it is left.
		settle();
		click(picker, R.id.iv_back);
		// The result carries exactly these two keys, with no others.
		assertEquals(new HashSet<String>(Arrays.asList("KEY_Name", "KEY_ID")), shadowOf(picker).getResultIntent().getExtras().keySet());
		// Feeds main a result by hand; the toast of "vc-2" shows main reads the id from KEY_ID
		// rather than from the name key.
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("KEY_Name", "第二章 内科护理学").putExtra("KEY_ID", "vc-2"));
		waitForToast("vc-2");
	}

	@Test
	public void searchRefusesAnEmptyKeyAndListsTheMatches() {
		MainActivity main = login();
		videoTab(main);
		click(main, R.id.btn_search);
		Video_Search search = next(main, Video_Search.class);
		// Opening search with an empty key gives this toast and must send no search request.
		waitForToast("请输入您要查找视频的关键字！");
		assertFalse(WebApiServer.requests().contains("Video/SearchVideoByKey"));
		// A key padded with spaces still finds the three matches.
		type(search, R.id.et_searchName, " 护理 ");
		click(search, R.id.btn_search);
		ListView list = rows(search, 2);
		assertEquals("共找到3个相关视频", text(search, R.id.tv_videoCount));
		assertEquals("慢性阻塞性肺疾病护理", cellText(list, 0, R.id.tv_video_left_name));
		assertEquals("心力衰竭护理", cellText(list, 0, R.id.tv_video_right_name));
		assertEquals("高血压护理", cellText(list, 1, R.id.tv_video_left_name));
		row(list, 0).findViewById(R.id.liner_video_left).performClick();
		waitForToast(REFUSED);
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	/** The free video opens for the non-member too (isVip was set only on chapter videos). */
	@Test
	public void detailShowsTheVideoTogglesCollectAndListsRelatedVideos() {
		MainActivity main = login();
		Video_xiangguan detail = openFirstFreeVideo(main, videoTab(main));
		assertEquals("视频详情", text(detail, R.id.tv_top_title));
		assertEquals("备考指导：如何复习", text(detail, R.id.tv_video_name));
		assertEquals("播放次数：120", text(detail, R.id.tv_video_count));
		// star() gives the resource the collect button's background was made from: icon_soucang_1
		// when not collected, icon_soucang_2 when collected.
		assertEquals(R.drawable.icon_soucang_1, star(detail));
		ListView related = rows(detail, 1);
		assertEquals("考试大纲解读", cellText(related, 0, R.id.tv_video_left_name));
		assertEquals("答题技巧", cellText(related, 0, R.id.tv_video_right_name));

		click(detail, R.id.tv_soucang);
		waitFor("collected", () -> star(detail) == R.drawable.icon_soucang_2);
		// Reloads the tab and reopens the same video; a filled star there shows the collect
		// reached the server and was not just a local change.
		ListView list = refreshed(main);
		assertEquals(R.drawable.icon_soucang_2, star(openFirstFreeVideo(main, list)));   // kept by the server
		// A second tap clears the collect, so the toggle works both ways.
		click(detail, R.id.tv_soucang);
		waitFor("not collected", () -> star(detail) == R.drawable.icon_soucang_1);
	}

	@Test
	public void coverAndRelatedVideosPlayFromTheBackendAndCountThePlay() throws Exception {
		MainActivity main = login();
		Video_xiangguan detail = openFirstFreeVideo(main, videoTab(main));
		click(detail, R.id.iv_video_img);
		VideoPlay_Activity player = next(detail, VideoPlay_Activity.class);
		String url = shadowOf((VideoView) player.findViewById(R.id.mSurfaceView)).getVideoPath();
		// The play URL comes from U.WEB_URL with "WebApi/" swapped for the file path, so the video
		// is served by the same server.
		assertEquals(U.WEB_URL.replace("WebApi/", "files/video/v-f1.mp4"), url);
		try (InputStream in = new URL(url).openStream()) {
			// Bytes 4 to 8 of an MP4 file hold the "ftyp" box type, which shows a real video file
			// is served.
			assertEquals("ftyp", new String(Arrays.copyOfRange(in.readAllBytes(), 4, 8), "US-ASCII"));
		}
		// The play is counted by a request of its own; the next line then sees the tab count go
		// from 120 to 121.
		waitFor("play kept", () -> WebApiServer.requests().contains("Video/SavePlayVideoRecord"));
		assertEquals("点播次数：121", cellText(refreshed(main), 0, R.id.tv_video_left_count));

		// Related row 0's right cell is the third free video, which plays v-f3.mp4.
		row(rows(detail, 1), 0).findViewById(R.id.liner_video_right).performClick();   // 答题技巧
		VideoPlay_Activity related = next(detail, VideoPlay_Activity.class);
		assertTrue(shadowOf((VideoView) related.findViewById(R.id.mSurfaceView)).getVideoPath().endsWith("/files/video/v-f3.mp4"));
	}

	@Test
	public void unstartedScreensAreRegisteredAndShow() throws Exception {
		// getActivityInfo throws if a screen is missing from the manifest, so this loop checks
		// that all three are registered.
		for (Class<?> c : Arrays.asList(Video_Look.class, Video_zangjie_select_old.class, F2_secondf_work_log.class))
			RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), c), 0);
		Video_Look look = Robolectric.buildActivity(Video_Look.class).setup().get();
		assertEquals("视频观看", text(look, R.id.tv_top_title));
		click(look, R.id.img_video);
		// Video_Look opened with no video extra starts a player with no video path.
		VideoPlay_Activity player = next(look, VideoPlay_Activity.class);   // no video given: nothing played or kept
		assertNull(shadowOf((VideoView) player.findViewById(R.id.mSurfaceView)).getVideoPath());
		Video_zangjie_select_old old = Robolectric.buildActivity(Video_zangjie_select_old.class).setup().get();
		assertEquals("选择章", text(old, R.id.tv_top_title));
		click(old, R.id.iv_back);
		assertTrue(old.isFinishing());
		// Only needs to start without throwing.
		Robolectric.buildActivity(F2_secondf_work_log.class).setup();
	}

	/** Rows hold two videos; a last row with one must not show a video its reused view held before. */
	@Test
	public void aLastRowWithOneVideoShowsNoOtherOnItsRightWhenItsViewIsReused() {
		MainActivity main = login();
		ListView tab = videoTab(main);
		click(main, R.id.btn_search);
		Video_Search search = next(main, Video_Search.class);
		type(search, R.id.et_searchName, "护理");
		click(search, R.id.btn_search);
		// Opens the chapter picker from main while the search screen is still open, so all four
		// lists exist at once.
		click(main, R.id.tv_top_title);
		Video_zangjie_select picker = next(main, Video_zangjie_select.class);
		ListView chapters = (ListView) picker.findViewById(R.id.zhuanye_list);
		waitFor("chapters", () -> chapters.getAdapter().getCount() == 2);
		chapters.getAdapter().getView(1, null, chapters).performClick();
		Video_zangjie_select_result result = next(picker, Video_zangjie_select_result.class);
		// Builds the detail screen directly from a VideoKey extra, for its list of 3 related
		// videos.
		Video_xiangguan detail = Robolectric.buildActivity(Video_xiangguan.class, new Intent().putExtra("VideoKey", "video-101")).setup().get();
		for (ListView list : Arrays.asList(tab, rows(search, 2), rows(result, 2), rows(detail, 2))) {   // 7, 3, 3 and 3 videos
			// Reuses row 0's full view as the convert view for the last row, which holds one
			// video; its right cell must be hidden, not left showing row 0's video.
			View reused = list.getAdapter().getView(list.getAdapter().getCount() - 1, row(list, 0), list);
			assertEquals(View.INVISIBLE, reused.findViewById(R.id.liner_video_right).getVisibility());
			// Reusing that view for row 0 again must make the right cell visible again.
			assertEquals(View.VISIBLE, list.getAdapter().getView(0, reused, list).findViewById(R.id.liner_video_right).getVisibility());
		}
	}

	/** The refresh of the video tab, the chapter picker and a chapter's videos fails: the spinner stops, the list shows empty. */
	@Test
	public void aFailedRefreshStopsTheSpinnerAndShowsTheEmptiedList() {
		MainActivity main = login();
		videoTab(main);
		click(main, R.id.tv_top_title);
		Video_zangjie_select picker = next(main, Video_zangjie_select.class);
		ListView chapters = (ListView) picker.findViewById(R.id.zhuanye_list);
		waitFor("chapters", () -> chapters.getAdapter().getCount() == 2);
		chapters.getAdapter().getView(1, null, chapters).performClick();
		Video_zangjie_select_result result = next(picker, Video_zangjie_select_result.class);
		// Waits until the result screen has loaded, so the URL change below breaks only the pulls
		// and not this first load.
		rows(result, 2);
		U.WEB_URL = "http://127.0.0.1:1/";   // nothing listens there
		// The video tab fragment is looked up by its class name as the tag.
		F2_secondf f2 = (F2_secondf) main.getSupportFragmentManager().findFragmentByTag(F2_secondf.class.getName());
		pullFails(f2, f2.getView(), R.id.videoList);
		pullFails(picker, picker.getWindow().getDecorView(), R.id.zhuanye_list);
		pullFails(result, result.getWindow().getDecorView(), R.id.videoList);
	}

	/** A search or chapter list refused by the server, or a search whose request fails, stops the spinner. */
	@Test
	public void aRefusedOrFailedSearchOrChapterListStopsTheSpinner() {
		// With no one logged in, the server refuses the search, and the toast below carries its
		// message.
		Video_Search search = Robolectric.buildActivity(Video_Search.class).setup().get();   // no one is logged in
		Video_zangjie_select picker = Robolectric.buildActivity(Video_zangjie_select.class).setup().get();
		// Lets both initial loads finish before any pull.
		settle();
		type(search, R.id.et_searchName, "护理");
		// The first pull on each screen is refused by the server; the last one fails on the
		// network.
		pullFails(search, search.getWindow().getDecorView(), R.id.videoList);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		pullFails(picker, picker.getWindow().getDecorView(), R.id.zhuanye_list);
		U.WEB_URL = "http://127.0.0.1:1/";   // nothing listens there
		pullFails(search, search.getWindow().getDecorView(), R.id.videoList);
	}

	// ---- helpers ----

	private static ListView videoTab(MainActivity main) {
		// Tab two's 7 videos make 4 rows.
		click(main, R.id.iV_menu_1);
		return rows(main, 4);
	}

	private static ListView rows(Activity screen, int rows) {
		// Reads the view on each poll, since the list may not be laid out yet when the wait
		// starts.
		waitFor(rows + " rows", () -> screen.findViewById(R.id.videoList) != null
				&& ((ListView) screen.findViewById(R.id.videoList)).getAdapter().getCount() == rows);
		return (ListView) screen.findViewById(R.id.videoList);
	}

	/** Pulls the video tab down and waits for its list again. */
	private static ListView refreshed(MainActivity main) {
		((F2_secondf) main.getSupportFragmentManager().findFragmentByTag(F2_secondf.class.getName())).onRefresh();
		// Calls onRefresh directly instead of a swipe gesture.
		return rows(main, 4);
	}

	private static View row(ListView list, int i) {
		// A null convert view makes the adapter inflate a fresh row; clicks on it go to the
		// listeners that getView set.
		return list.getAdapter().getView(i, null, list);
	}

	private static String cellText(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	private static Video_xiangguan openFirstFreeVideo(MainActivity main, ListView list) {
		// The first row's left cell holds the first free video, which opens the detail screen.
		row(list, 0).findViewById(R.id.liner_video_left).performClick();
		return next(main, Video_xiangguan.class);
	}

	private static int star(Video_xiangguan detail) {
		// Reads the resource id Robolectric records for the drawable, so tests can tell the two
		// star images apart.
		return shadowOf(detail.findViewById(R.id.tv_soucang).getBackground()).getCreatedFromResId();
	}
}
