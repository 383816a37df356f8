/*
 * Drives the fifth tab of a logged-in user who is not a member under Robolectric, and checks each
 * screen and backend call that the tab reaches. The helpers build on one another. meTab logs in,
 * switches to the tab and waits until both the contact and about requests have reached
 * WebApiServer. open and opened click a row and take the activity it started, and memberCentre
 * goes on to wait for three package rows. Assertions read what the app left behind:
 * WebApiServer.requests() for calls made, ShadowToast and ShadowDialog for feedback, and
 * Config.appUser for the user state the app keeps.
 */
package com.cl.yikaotong.fivepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cl.yikaotong.AppTest;
import com.cl.yikaotong.R;
import com.cl.yikaotong.main.MainActivity;
import com.cl.yikaotong.threepage.WebRrl_Activity;
import com.cl.yikaotong.tools.MyDialog_TwoBtn;
import com.cl.yikaotong.tools.SimpleDialog;
import com.cl.yikaotong.update.UpdateInfoService;
import com.nostra13.universalimageloader.core.ImageLoader;

import webapi.WebApiServer;

/** The "我的" tab's jobs, from the seeded user's login (not a member). */
public class MeJobsTest extends AppTest {

	/** The payment SDK answering paid: set by the paid-path test alone. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		@Implementation
		protected String pay(String orderInfo, boolean showLoading) {
			// Echoes the order string back inside result, so the reply carries the order the app
			// sent without any SDK or network work.
			return "resultStatus={9000};memo={};result={" + orderInfo + "}";
		}
	}

	/**
	 * Logs in, taps the fourth menu icon and waits for both start-up requests of the tab, so later
	 * assertions don't race those loads.
	 */
	private static MainActivity meTab() {
		MainActivity main = login();
		click(main, R.id.iV_menu_4);
		settle();
		waitFor("contact and about pages", () -> WebApiServer.requests().contains("BaseData/GetLinkUs")
				&& WebApiServer.requests().contains("BaseData/GetAboutUs"));
		// Settles once more after both requests are seen, before the tab is handed to the caller.
		settle();
		return main;
	}

	/**
	 * Returns the intent the click started without building the activity, so a test can check only
	 * its target. getNextStartedActivity also removes the intent from the queue, so each call sees
	 * the next launch.
	 */
	private static Intent opened(Activity from, int id) {
		click(from, id);
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Clicks and builds the started screen through next, for tests that need to read the opened
	 * page itself.
	 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
		click(from, id);
		return next(from, screen);
	}

	/**
	 * Opens the member centre from the tab and waits until its adapter holds three packages, which
	 * the purchase tests index as rows 0 to 2.
	 */
	private static MemberInfo memberCentre() {
		MemberInfo member = open(meTab(), R.id.lin_memberCenter, MemberInfo.class);
		ListView list = (ListView) member.findViewById(R.id.listView);
		waitFor("packages", () -> list.getAdapter().getCount() == 3);
		return member;
	}

	private static void tap(ListView list, int row) {
		// Builds the row view fresh from the adapter and clicks it, so the click handler attached
		// in getView runs rather than the list's item-click path.
		list.getAdapter().getView(row, null, list).performClick();
	}

	private static String loaded(Activity page) {
		// Tests check only the end of this URL, so the server's host and port don't matter.
		return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
	}

	/** The latest alert that is not a progress dialog. */
	private static AlertDialog offer() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog is an AlertDialog subclass, so without this check the download bar would
		// be taken for the update offer; that case maps to null.
		return dialog instanceof ProgressDialog ? null : dialog;
	}

	private static String dialogText(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void accountSummaryAndEveryEntry() {
		MainActivity main = meTab();
		assertEquals("当前账户：张三", text(main, R.id.tv_userName));
		assertEquals("会员有效期至", text(main, R.id.tv_userVipTime));
		// rows and screens are parallel arrays: row i must start screens[i]. The recharge button
		// and the member-centre row both lead to MemberInfo.
		int[] rows = { R.id.btn_chongzhi, R.id.lin_userInfo, R.id.lin_memberCenter, R.id.liner_fenxiao,
				R.id.liner_zixun, R.id.lin_yijianfankui, R.id.liner_hezuoxuexiao };
		Class<?>[] screens = { MemberInfo.class, MyInfoActivity.class, MemberInfo.class, FenxiaoActivity.class,
				ZiXun.class, YiJianFankui.class, HeZuoXueXiao.class };
		for (int i = 0; i < rows.length; i++) {
			// opened consumes each started intent, so every row is checked against its own launch
			// and not against a leftover one.
			assertEquals(screens[i].getName(), opened(main, rows[i]).getComponent().getClassName());
		}
		// Contact and about are shown by the same web page activity, told apart only by title and
		// loaded page.
		WebRrl_Activity contact = open(main, R.id.liner_call_us, WebRrl_Activity.class);
		assertEquals("联系我们", text(contact, R.id.tv_top_title));
		assertTrue(loaded(contact).endsWith("/files/html/pages/contact.html"));
		WebRrl_Activity about = open(main, R.id.liner_about_us, WebRrl_Activity.class);
		assertEquals("关于医考宝典", text(about, R.id.tv_top_title));
		assertTrue(loaded(about).endsWith("/files/html/pages/about.html"));
		// The official-site row hands off to a browser through a view intent instead of opening an
		// in-app screen.
		Intent site = opened(main, R.id.liner_fangwenguanwang);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.officialsite.example/", site.getDataString());
	}

	@Test
	public void memberCentreListsPackagesAndAnUnpaidPurchaseChangesNothing() {
		MemberInfo member = memberCentre();
		ListView list = (ListView) member.findViewById(R.id.listView);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 shows the first package's name, months and price in the format the adapter builds.
		assertEquals("基础会员（3个月）     ￥30.0元", ((TextView) row.findViewById(R.id.tv_member_Amount)).getText());
		assertTrue(loaded(member).endsWith("/files/html/pages/members.html"));
		// Without the paid shadow, the click still sends BuyMemberPackage, but payment fails. No
		// notify upload follows, and MemberEndTime stays empty.
		row.performClick();
		waitForToast("支付失败");
		assertTrue(WebApiServer.requests().contains("Member/BuyMemberPackage"));
		assertFalse(WebApiServer.requests().contains("Pay/AlipaySaveSyncNotifyParam"));
		assertEquals("", com.cl.yikaotong.config.Config.appUser.MemberEndTime);
		assertFalse(member.isFinishing());
	}

	@Test
	@Config(shadows = PaidPayTask.class)
	public void paidPurchaseIsUploadedAndItsUnconfirmedStateShown() {
		MemberInfo member = memberCentre();
		// Row 1 is bought with PaidPayTask in place. The app shows the success toasts, uploads the
		// payment and then asks for the recharge state, which the waits below follow in order.
		tap((ListView) member.findViewById(R.id.listView), 1);
		waitFor("recharge state", () -> WebApiServer.requests().contains("Member/GetMemberRechargeState"));
		waitFor("dialog", () -> ShadowDialog.getLatestDialog() instanceof MyDialog_TwoBtn);
		assertTrue(ShadowToast.showedToast("支付成功"));
		assertTrue(ShadowToast.showedToast("支付信息已上传至服务器"));
		assertTrue(WebApiServer.requests().contains("Pay/AlipaySaveSyncNotifyParam"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The server still reports no membership, so the app shows the unconfirmed message and
		// leaves MemberEndTime unchanged.
		assertEquals("扣款成功，尚未收到支付确认,若长时间未成功开通会员，请联系客服。", dialogText(dialog, R.id.tv_content));
		// btn_2 only closes the dialog; the member centre stays open.
		dialog.findViewById(R.id.btn_2).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", com.cl.yikaotong.config.Config.appUser.MemberEndTime);
		assertFalse(member.isFinishing());
	}

	@Test
	public void membersRenewAfterConfirmUpgradeAtTheDifferenceAndCannotDowngrade() {
		MemberInfo member = memberCentre();
		ListView list = (ListView) member.findViewById(R.id.listView);
		// the app's record of a member of the middle package, as a member's login gives it; the server
		// still knows this user as no member and grants nothing
		com.cl.yikaotong.config.Config.appUser.MemberPackageLevel = 2;
		com.cl.yikaotong.config.Config.appUser.MemberPackageId = "m-2";
		com.cl.yikaotong.config.Config.appUser.WhetherExpired = false;

		// With level 2 recorded, row 0 is a lower package and is refused with a toast.
		tap(list, 0);
		assertEquals("当前不支持会员降级或退款", ShadowToast.getTextOfLatestToast());
		// Row 1 matches the recorded package, so a renewal confirmation is shown first. The settle
		// and request check that follow show that nothing is bought until btn_2 confirms.
		tap(list, 1);
		Dialog renew = ShadowDialog.getLatestDialog();
		assertTrue(dialogText(renew, R.id.tv_content).contains("请确认是否续费"));
		settle();
		assertFalse(WebApiServer.requests().contains("Member/BuyMemberPackage"));
		renew.findViewById(R.id.btn_2).performClick();
		waitForToast("支付失败");

		// Row 2 is higher. The app asks CalcMemberDiffAmount and shows the difference in a new
		// dialog, told apart from the renewal dialog by identity.
		tap(list, 2);
		waitFor("difference", () -> ShadowDialog.getLatestDialog() instanceof MyDialog_TwoBtn
				&& ShadowDialog.getLatestDialog() != renew);
		assertTrue(WebApiServer.requests().contains("Member/CalcMemberDiffAmount"));
		Dialog upgrade = ShadowDialog.getLatestDialog();
		assertTrue(dialogText(upgrade, R.id.tv_content).contains("套餐升级所需的差价为：98.0元"));
		// Toasts are reset so that the second failure wait matches a new toast and not the one
		// from the renewal.
		ShadowToast.reset();
		upgrade.findViewById(R.id.btn_2).performClick();
		waitForToast("支付失败");
		// Two purchase requests in total, from the confirmed renewal and the upgrade. The refused
		// downgrade and the unconfirmed renewal add none.
		assertEquals(2, WebApiServer.requests().stream().filter("Member/BuyMemberPackage"::equals).count());
	}

	@Test
	public void partnerSchoolsShowTheirPicturesUnderTheirNames() {
		HeZuoXueXiao schools = open(meTab(), R.id.liner_hezuoxuexiao, HeZuoXueXiao.class);
		ListView list = (ListView) schools.findViewById(R.id.listView);
		waitFor("pictures", () -> list.getAdapter().getCount() == 4);
		// Rows 1 and 3 carry no name and must hide their title. Every row still has a picture
		// under the server's files folder.
		String[] names = { "北京护理职业学院", null, "上海医学高等专科学校", null };
		String[] pictures = { "blue.png", "teal.png", "red.png", "orange.png" };
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = (TextView) row.findViewById(R.id.tv_shool_title);
			assertEquals(names[i] == null ? View.GONE : View.VISIBLE, name.getVisibility());
			if (names[i] != null) {
				assertEquals(names[i], name.getText());
			}
			ImageView picture = (ImageView) row.findViewById(R.id.iv_shoolPic);
			// Reads the URI the image loader has assigned to the view, so the check doesn't wait
			// for the image to finish loading.
			assertTrue(ImageLoader.getInstance().getLoadingUriForView(picture).contains("/files/" + pictures[i]));
		}
	}

	@Test
	public void feedbackIsSentAndConfirmed() {
		YiJianFankui feedback = open(meTab(), R.id.lin_yijianfankui, YiJianFankui.class);
		// Sending empty is refused with a toast. The request count of one further down shows that
		// this attempt sent nothing.
		click(feedback, R.id.tv_right);
		assertEquals("请输入您要反馈的建议", ShadowToast.getTextOfLatestToast());
		// Text padded with spaces still counts as content.
		type(feedback, R.id.zixun_content, "  题目很好  ");
		click(feedback, R.id.tv_right);
		waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
		assertEquals(1, WebApiServer.requests().stream().filter("BaseData/SaveSuggestion"::equals).count());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("感谢您宝贵的意见！我们将竭力为您带来更好的服务...", dialogText(dialog, R.id.message));
		// Confirming the thank-you dialog finishes the feedback screen.
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void consultationIsSentAndConfirmed() {
		ZiXun consult = open(meTab(), R.id.liner_zixun, ZiXun.class);
		assertFalse(text(consult, R.id.tv_time).isEmpty());
		// As with feedback, an empty send is refused, and the single SaveCourseConsultation
		// request counted below comes from the second tap.
		click(consult, R.id.tv_right);
		assertEquals("请输入你要咨询的内容", ShadowToast.getTextOfLatestToast());
		type(consult, R.id.zixun_content, "护士课程什么时候开课？");
		click(consult, R.id.tv_right);
		waitFor("confirmation", () -> ShadowDialog.getLatestDialog() instanceof SimpleDialog);
		assertEquals(1, WebApiServer.requests().stream().filter("BaseData/SaveCourseConsultation"::equals).count());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("提交成功！请等待咨询师与您联系！", dialogText(dialog, R.id.message));
		dialog.findViewById(R.id.positiveButton).performClick();
		assertTrue(consult.isFinishing());
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
		MainActivity main = meTab();
		// Storage is reported as mounted so that the update download is attempted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(main, R.id.check_update);
		waitFor("offer", () -> offer() != null);
		AlertDialog offer = offer();
		assertEquals("请升级APP至版本1.1", shadowOf(offer).getTitle().toString());
		// Accepting the offer starts the download. Idling the main looper lets the progress dialog
		// appear before it is read.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("正在下载", shadowOf(bar).getTitle().toString());
		// Once the installer has been started, the bar must already be closed.
		waitFor("installer", () -> shadowOf(main).peekNextStartedActivity() != null);
		assertFalse(bar.isShowing());
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The saved file must have the served package's byte length, and the bar's maximum was set
		// to that same length.
		assertEquals(new File("stubs/webapi/files/app-1.1.apk").length(), apk.length());
		assertEquals(apk.length(), bar.getMax());
	}

	@Test
	public void aDownloadThatFailsClosesItsBarAndSaysSo() {
		MainActivity main = meTab();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// a storage folder that is not there: the package cannot be written
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "no-such-storage"));
		click(main, R.id.check_update);
		waitFor("offer", () -> offer() != null);
		// The offer is accepted as in the successful case, but the write fails in the missing
		// folder.
		offer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitForToast("下载失败，请稍后重试");
		assertFalse(bar.isShowing());
		// After the failure, no installer is started.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theSameVersionIsSaidToBeCurrentOnce() throws Exception {
		MainActivity main = meTab();
		// the installed app is the version the server offers
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName =
				new UpdateInfoService(main).getUpDateInfo().getVersion();
		// Toasts are reset so that the count below holds only this check: exactly one up-to-date
		// toast and no offer dialog.
		ShadowToast.reset();
		click(main, R.id.check_update);
		waitForToast("当前已是最新版本");
		settle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(null, offer());
	}

	@Test
	public void distributionOpensAchievementsAndToolsAndContactForwards() {
		MainActivity main = meTab();
		FenxiaoActivity fenxiao = open(main, R.id.liner_fenxiao, FenxiaoActivity.class);
		assertEquals("我的分销", text(fenxiao, R.id.tv_top_title));
		// Achievements and tools are both opened from the distribution screen, and the third-party
		// query is opened from tools.
		MyAchievementActivity achievement = open(fenxiao, R.id.lin_myAchievement, MyAchievementActivity.class);
		assertEquals("业绩明细", text(achievement, R.id.tv_top_title));
		MyToolActivity tool = open(fenxiao, R.id.lin_myTool, MyToolActivity.class);
		assertEquals("工具", text(tool, R.id.tv_top_title));
		QueryThirdActivity query = open(tool, R.id.lin_queryThird, QueryThirdActivity.class);
		// The back icon finishes the query screen.
		click(query, R.id.iv_back);
		assertTrue(query.isFinishing());

		// LianXiWoMen is started on its own. It finishes at once and forwards to the web page
		// activity with the contact page.
		LianXiWoMen contact = Robolectric.buildActivity(LianXiWoMen.class).setup().get();
		waitFor("forward", () -> contact.isFinishing());
		assertTrue(loaded(next(contact, WebRrl_Activity.class)).endsWith("/files/html/pages/contact.html"));
	}
}
