/*
 * Walks the account screens end to end against the WebApiServer backend under Robolectric,
 * checking toasts, started screens, requests made and the user kept in Config.appUser. Screens are
 * chained: a click queues an intent, and open or next turns it into the next activity. pick plays
 * a picker's result back into its caller in the order the platform delivers it, and sendCode reads
 * the code the backend recorded for a phone or email. Several tests stop and restart
 * MyInfoActivity around an edit so that resuming redraws it, and some end with a fresh login to
 * show that the server kept the change.
 */
package com.cl.yikaotong.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.cl.yikaotong.AppTest;
import com.cl.yikaotong.R;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.fivepage.ChangeEmail;
import com.cl.yikaotong.fivepage.ChangeEmail_setEmail;
import com.cl.yikaotong.fivepage.ChangeMyInfo;
import com.cl.yikaotong.fivepage.ChangePhone;
import com.cl.yikaotong.fivepage.ChangePhone_setNewPhone;
import com.cl.yikaotong.fivepage.ChangePwd;
import com.cl.yikaotong.fivepage.ChangePwd_setNewPwd;
import com.cl.yikaotong.fivepage.CheckPwd;
import com.cl.yikaotong.fivepage.MyInfoActivity;
import com.cl.yikaotong.main.MainActivity;

import kankan.cl.city.activity.SelectCityActivity;
import webapi.WebApiServer;

/** The account jobs: register, forgotten password, my info, password, phone, email and profile changes, log out. */
public class AccountJobsTest extends AppTest {
	/**
	 * The seeded user's phone and email: they are what my info shows and where codes are sent by
	 * default.
	 */
	private static final String PHONE = "13800138000", EMAIL = "zhangsan@example.com";

	/** Starts the screen the given one started last, keeping its controller. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
		// Consumes the queued intent. The assertions fail with the caller's name if nothing was
		// started or another screen was.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup takes the screen through create, start and resume with the real intent, so
		// anything the caller put in it reaches the screen.
		ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
		settle();
		return c;
	}

	/** Taps id on the caller, lets choose work the picker it opens, and returns the result as the system does: before onResume. */
	private static <T extends Activity> void pick(ActivityController<?> caller, int id, Class<T> picker, Consumer<T> choose) {
		click(caller.get(), id);
		// peek leaves the intent queued for open, and keeps a reference to pair with the picker's
		// result later.
		Intent request = shadowOf(caller.get()).peekNextStartedActivity();
		T p = open(caller.get(), picker).get();
		// The caller is paused and stopped as it would be when covered by the picker, so the
		// restart and resume below take its real return path.
		caller.pause().stop();
		choose.accept(p);
		// The choice must finish the picker; otherwise there would be no result to deliver.
		assertTrue(p.isFinishing());
		caller.restart();
		// The result is delivered after restart and before resume, so onActivityResult runs before
		// onResume, as on a device.
		shadowOf(caller.get()).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		caller.resume();
		settle();
	}

	private static void region(SelectCityActivity picker, String name) {
		ListView list = (ListView) picker.findViewById(R.id.listView);
		// Clicks every row whose item equals name. The loop doesn't stop at a match, and nothing
		// is clicked if no row matches.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i).equals(name)) list.performItemClick(null, i, i);
	}

	/** Taps the send-code button and returns the code the backend sent to the recipient, once the screen has read the reply. */
	private static String sendCode(Activity screen, String to) {
		// The reset makes the wait below end only on this send's reply, not on an earlier toast.
		ShadowToast.reset();
		click(screen, R.id.tv_yanzhengma);
		waitFor("code reply", () -> ShadowToast.getTextOfLatestToast() != null);
		// The code is read only after the reply is seen; a null means the backend sent nothing to
		// that recipient.
		assertNotNull("code to " + to, WebApiServer.lastCode(to));
		return WebApiServer.lastCode(to);
	}

	/** Types into et_checkKey and taps tv_right. */
	private static void confirm(Activity screen, String code) {
		type(screen, R.id.et_checkKey, code);
		click(screen, R.id.tv_right);
	}

	/** Tab 5's "my info" row: the screen with the logged-in user's fields. */
	private static ActivityController<MyInfoActivity> myInfo(MainActivity main) {
		// Opens tab 5 and then its user-info row. open keeps the controller so callers can stop
		// and restart my info around edits.
		click(main, R.id.iV_menu_4);
		settle();
		click(main, R.id.lin_userInfo);
		return open(main, MyInfoActivity.class);
	}

	/** Taps id on from, which opens CheckPwd, and passes it with the given current password. */
	private static CheckPwd checkPwd(Activity from, int id, String password) {
		click(from, id);
		CheckPwd check = next(from, CheckPwd.class);
		type(check, R.id.et_password, password);
		click(check, R.id.tv_right);
		// The check screen finishes once the password is accepted; the caller then builds whatever
		// it started next.
		waitFor("password checked", () -> check.isFinishing());
		return check;
	}

	/** Logs in afresh; returns the Login screen once it has the reply (finishing when the login passed). */
	private static Login loggedIn(String account, String password) {
		// The reset keeps a toast from an earlier step from ending the wait. A passing login
		// finishes the screen, and a failing one only shows a toast.
		ShadowToast.reset();
		Login login = typeLogin(account, password);
		waitFor("login reply", () -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	private static RegisterActivity registerScreen() {
		// A fresh Login activity, not login(), so no user is logged in during registration.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.register);
		RegisterActivity reg = next(login, RegisterActivity.class);
		assertEquals("用户注册", text(reg, R.id.tv_top_title));
		return reg;
	}

	private static void fillStepOne(RegisterActivity reg, String name, String phone) {
		type(reg, R.id.et_userName, name);
		// Both password fields get the same value, so the match check passes.
		type(reg, R.id.et_password, "654321");
		type(reg, R.id.et_password2, "654321");
		type(reg, R.id.et_phoneNum, phone);
	}

	@Test
	public void registeringInTwoStepsMakesAnAccountThatLogsIn() {
		RegisterActivity reg = registerScreen();
		fillStepOne(reg, "lisi", "13900139000");
		ShadowToast.reset();
		click(reg, R.id.tv_yanzhengma);
		waitForToast("短信已发送，请注意查收");
		// The code the backend sent to the new phone is typed back, which passes step one.
		type(reg, R.id.et_checkKey, WebApiServer.lastCode("13900139000"));
		click(reg, R.id.tv_right);
		waitFor("step 2", () -> shadowOf(reg).peekNextStartedActivity() != null);
		ActivityController<RegisterInfo_Activity> info = open(reg, RegisterInfo_Activity.class);
		type(info.get(), R.id.et_xingming, "李四");
		type(info.get(), R.id.et_qqNum, "87654321");
		// The picker's region name has spaces, and the info screen shows it without them.
		pick(info, R.id.liner_diqu, SelectCityActivity.class, p -> region(p, "广东省 广州市 天河区"));
		assertEquals("广东省广州市天河区", text(info.get(), R.id.tv_diqu));
		pick(info, R.id.liner_kecheng, KechengSelectActivity.class, k -> {
			ListView list = (ListView) k.findViewById(R.id.zhuanye_list);
			waitFor("courses", () -> list.getAdapter().getCount() == 3);
			list.getAdapter().getView(1, null, list).performClick();   // 护理类: 主管护师
		});
		assertEquals("主管护师", text(info.get(), R.id.tv_kecheng));
		// wangjiesheng picks the graduate type that the later login reports in GradTypeName.
		click(info.get(), R.id.wangjiesheng);
		click(info.get(), R.id.tv_right);
		waitForToast("注册成功");

		// Registration returns to Login. Logging in with the new account fills Config.appUser from
		// what was registered, and the QQ number comes back as a QQ email.
		Login login = next(info.get(), Login.class);
		type(login, R.id.et_account, "lisi");
		type(login, R.id.et_pwd, "654321");
		click(login, R.id.tv_login);
		waitFor("login", () -> login.isFinishing());
		assertEquals("李四", Config.appUser.Name);
		assertEquals("13900139000", Config.appUser.MobileNo);
		assertEquals("87654321@qq.com", Config.appUser.Email);
		assertEquals("广东省广州市天河区", Config.appUser.Address);
		assertEquals("主管护师", Config.appUser.CourseName);
		assertEquals("往届生", Config.appUser.GradTypeName);
	}

	@Test
	public void registrationRefusesAnEmptyOrTakenNameAndMissingInfo() {
		RegisterActivity reg = registerScreen();
		// An empty name is refused with a toast.
		click(reg, R.id.tv_right);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// ACCOUNT is the seeded user's name, so the server reports it taken and step two is not
		// started.
		fillStepOne(reg, ACCOUNT, "13900139000");
		click(reg, R.id.tv_right);
		waitForToast("该用户名已被注册");
		assertNull(shadowOf(reg).getNextStartedActivity());

		type(reg, R.id.et_userName, "lisi");
		type(reg, R.id.et_checkKey, sendCode(reg, "13900139000"));
		click(reg, R.id.tv_right);
		waitFor("step 2", () -> shadowOf(reg).peekNextStartedActivity() != null);
		RegisterInfo_Activity info = next(reg, RegisterInfo_Activity.class);
		// Step two checks its fields in order: name and QQ first, then region.
		click(info, R.id.tv_right);
		assertEquals("请把信息输入完整！", ShadowToast.getTextOfLatestToast());
		type(info, R.id.et_xingming, "李四");
		type(info, R.id.et_qqNum, "87654321");
		click(info, R.id.tv_right);
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		settle();
		// None of these refusals reached the registration call.
		assertFalse(WebApiServer.requests().contains("User/Registe"));
	}

	@Test
	public void aForgottenPasswordIsResetByEmailCode() {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		click(login, R.id.forgetPassword);
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		assertEquals("找回密码", text(forget, R.id.tv_top_title));
		// rb_email makes the code go to the email typed into et_phoneNum.
		click(forget, R.id.rb_email);
		type(forget, R.id.et_phoneNum, EMAIL);
		String code = sendCode(forget, EMAIL);
		assertEquals("验证码已发送至邮箱，请注意查收！", ShadowToast.getTextOfLatestToast());
		// An empty code and a wrong code (the right one with a digit appended) are refused before
		// the new-password screen opens.
		confirm(forget, "");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		confirm(forget, code + "9");
		assertEquals("您输入的验证码错误", ShadowToast.getTextOfLatestToast());
		confirm(forget, code);
		ChangePwd_setNewPwd newPwd = next(forget, ChangePwd_setNewPwd.class);
		type(newPwd, R.id.et_pwd1, "abc123");
		// Passwords that differ are refused with a toast.
		type(newPwd, R.id.et_pwd2, "abc124");
		click(newPwd, R.id.tv_right);
		assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
		type(newPwd, R.id.et_pwd2, "abc123");
		click(newPwd, R.id.tv_right);
		waitForToast("密码修改成功,下次登陆需使用新密码！");
		assertTrue(newPwd.isFinishing());
		assertTrue(WebApiServer.requests().contains("User/ChangePwd"));

		// The old password no longer logs in and the new one does, so the reset reached the
		// server.
		assertFalse(loggedIn(ACCOUNT, PASSWORD).isFinishing());
		assertTrue(loggedIn(ACCOUNT, "abc123").isFinishing());
	}

	@Test
	public void myInfoShowsTheLoggedInUsersFields() {
		MyInfoActivity info = myInfo(login()).get();
		assertEquals("账户信息", text(info, R.id.tv_top_title));
		assertEquals("张三", text(info, R.id.tv_username));
		// These values are the seeded account's, as the login puts them in the session.
		assertEquals(PHONE, text(info, R.id.tv_phonenum));
		assertEquals(EMAIL, text(info, R.id.tv_email));
		assertEquals("12345678", text(info, R.id.tv_QQ));
		assertEquals("北京市海淀区", text(info, R.id.tv_Address));
		assertEquals("护士执业资格", text(info, R.id.tv_CourseName));
		assertEquals("应届生", text(info, R.id.tv_studentType));
	}

	@Test
	public void thePasswordIsChangedAfterTheOldOneAndAPhoneCode() {
		MyInfoActivity info = myInfo(login()).get();
		click(info, R.id.liner_changePwd);
		CheckPwd check = next(info, CheckPwd.class);
		// The check screen refuses empty input, then a wrong password once the reply arrives.
		click(check, R.id.tv_right);
		assertEquals("请先验证密码", ShadowToast.getTextOfLatestToast());
		type(check, R.id.et_password, "654321");
		click(check, R.id.tv_right);
		waitForToast("密码错误");
		type(check, R.id.et_password, PASSWORD);
		click(check, R.id.tv_right);
		waitFor("password checked", () -> check.isFinishing());

		ChangePwd change = next(check, ChangePwd.class);
		// Without rb_email, the code goes to the phone.
		String code = sendCode(change, PHONE);
		confirm(change, code + "9");
		assertEquals("您输入的验证码错误", ShadowToast.getTextOfLatestToast());
		confirm(change, code);
		ChangePwd_setNewPwd newPwd = next(change, ChangePwd_setNewPwd.class);
		click(newPwd, R.id.tv_right);
		assertEquals("密码为空", ShadowToast.getTextOfLatestToast());
		type(newPwd, R.id.et_pwd1, "abc123");
		type(newPwd, R.id.et_pwd2, "abc123");
		click(newPwd, R.id.tv_right);
		waitForToast("密码修改成功,下次登陆需使用新密码！");
		// This path saves through SavePwd, while the forgotten-password path used ChangePwd.
		assertTrue(WebApiServer.requests().contains("User/SavePwd"));

		assertFalse(loggedIn(ACCOUNT, PASSWORD).isFinishing());
		assertTrue(loggedIn(ACCOUNT, "abc123").isFinishing());
	}

	@Test
	public void thePhoneIsChangedThroughAnEmailCodeAndANewPhoneCode() {
		MyInfoActivity info = myInfo(login()).get();
		// tv_right on my info opens the edit screen, whose phone field leads through the password
		// check to ChangePhone.
		click(info, R.id.tv_right);
		ChangeMyInfo edit = next(info, ChangeMyInfo.class);
		ChangePhone change = next(checkPwd(edit, R.id.tv_phonenum, PASSWORD), ChangePhone.class);
		// The old number is proven with an email code, and the new one with a code sent to it.
		click(change, R.id.rb_email);
		confirm(change, sendCode(change, EMAIL));
		ChangePhone_setNewPhone newPhone = next(change, ChangePhone_setNewPhone.class);
		type(newPhone, R.id.et_newPhone, "13700137000");
		String code = sendCode(newPhone, "13700137000");
		type(newPhone, R.id.et_yanzhengma, code + "9");
		click(newPhone, R.id.tv_right);
		assertEquals("您输入的验证码错误", ShadowToast.getTextOfLatestToast());
		type(newPhone, R.id.et_yanzhengma, code);
		click(newPhone, R.id.tv_right);
		waitForToast("手机号码修改成功");
		assertTrue(newPhone.isFinishing());

		// A fresh login shows that the server now holds the new phone.
		assertTrue(loggedIn(ACCOUNT, PASSWORD).isFinishing());
		assertEquals("13700137000", Config.appUser.MobileNo);
	}

	@Test
	public void aPasswordChangeThenAPhoneChangeInOneSessionBothHoldAndShow() {
		ActivityController<MyInfoActivity> info = myInfo(login());
		// The first change goes by email, so it adds no phone validation request.
		ChangePwd change = next(checkPwd(info.get(), R.id.liner_changePwd, PASSWORD), ChangePwd.class);
		click(change, R.id.rb_email);
		confirm(change, sendCode(change, EMAIL));
		ChangePwd_setNewPwd newPwd = next(change, ChangePwd_setNewPwd.class);
		type(newPwd, R.id.et_pwd1, "abc123");
		type(newPwd, R.id.et_pwd2, "abc123");
		click(newPwd, R.id.tv_right);
		waitForToast("密码修改成功,下次登陆需使用新密码！");

		click(info.get(), R.id.tv_right);
		ChangeMyInfo edit = next(info.get(), ChangeMyInfo.class);
		// My info is stopped while its child screens run, so the restart and resume below redraw
		// it.
		info.pause().stop();
		// The check now needs the new password, so the first change holds within the same session.
		ChangePhone phone = next(checkPwd(edit, R.id.tv_phonenum, "abc123"), ChangePhone.class);
		// Without rb_email, this code goes to the old phone.
		confirm(phone, sendCode(phone, PHONE));
		ChangePhone_setNewPhone newPhone = next(phone, ChangePhone_setNewPhone.class);
		type(newPhone, R.id.et_newPhone, "13700137000");
		type(newPhone, R.id.et_yanzhengma, sendCode(newPhone, "13700137000"));
		click(newPhone, R.id.tv_right);
		waitForToast("手机号码修改成功");
		info.restart().resume();
		assertEquals("13700137000", text(info.get(), R.id.tv_phonenum));

		// The next password change sends its code to the new phone. Since the first change went by
		// email, this is the only validate-mobile request.
		ChangePwd again = next(checkPwd(info.get(), R.id.liner_changePwd, "abc123"), ChangePwd.class);
		sendCode(again, "13700137000");
		assertEquals(1, WebApiServer.requests().stream().filter("User/UpdatePwdValidateMobile"::equals).count());
	}

	@Test
	public void theEmailIsChangedThroughAnEmailCodeAndShownInMyInfo() {
		ActivityController<MyInfoActivity> info = myInfo(login());
		click(info.get(), R.id.tv_right);
		ChangeMyInfo edit = next(info.get(), ChangeMyInfo.class);
		info.pause().stop();
		ChangeEmail change = next(checkPwd(edit, R.id.liner_email, PASSWORD), ChangeEmail.class);
		click(change, R.id.rb_email);
		confirm(change, sendCode(change, EMAIL));
		ChangeEmail_setEmail newEmail = next(change, ChangeEmail_setEmail.class);
		// On this screen the new email goes into the field named et_newPhone, and its code is sent
		// to that address.
		type(newEmail, R.id.et_newPhone, "zs@example.org");
		type(newEmail, R.id.et_yanzhengma, sendCode(newEmail, "zs@example.org"));
		click(newEmail, R.id.tv_right);
		waitForToast("邮箱修改成功");
		assertTrue(newEmail.isFinishing());
		info.restart().resume();
		// My info shows the new email after resuming.
		assertEquals("zs@example.org", text(info.get(), R.id.tv_email));
	}

	@Test
	public void theProfileKeepsTheTypedQQAndPickedRegionAndSavesThem() {
		ActivityController<MyInfoActivity> info = myInfo(login());
		click(info.get(), R.id.tv_right);
		ActivityController<ChangeMyInfo> edit = open(info.get(), ChangeMyInfo.class);
		info.pause().stop();
		type(edit.get(), R.id.et_QQ, "99999");
		// Picking a region takes the editor through a stop and restart, and the typed QQ must
		// survive it.
		pick(edit, R.id.liner_diqu, SelectCityActivity.class, p -> region(p, "北京市 朝阳区"));
		assertEquals("北京市朝阳区", text(edit.get(), R.id.tv_Address));
		assertEquals("99999", text(edit.get(), R.id.et_QQ));
		click(edit.get(), R.id.tv_right);
		waitForToast("修改成功");
		assertTrue(edit.get().isFinishing());
		info.restart().resume();
		// Both saved values appear in my info and, after a fresh login, come back from the server.
		assertEquals("99999", text(info.get(), R.id.tv_QQ));
		assertEquals("北京市朝阳区", text(info.get(), R.id.tv_Address));

		assertTrue(loggedIn(ACCOUNT, PASSWORD).isFinishing());
		assertEquals("北京市朝阳区", Config.appUser.Address);
	}

	@Test
	public void loggingOutForgetsTheUserAndReturnsToLogin() {
		Login first = typeLogin(ACCOUNT, PASSWORD);
		((CheckBox) first.findViewById(R.id.cbrember)).setChecked(true);
		// Remember is checked before login, so there are saved prefs for logout to clear.
		click(first, R.id.tv_login);
		waitFor("login", () -> first.isFinishing());
		MyInfoActivity info = myInfo(next(first, MainActivity.class)).get();
		click(info, R.id.tv_loginOut);
		assertTrue(info.isFinishing());
		// Logout clears the session user, password and account, and the saved prefs are emptied
		// too.
		assertNull(Config.appUser);
		assertNull(Config.password);
		assertEquals("", Config.Account);
		assertTrue(info.getSharedPreferences(Login.PREFS, Context.MODE_PRIVATE).getAll().isEmpty());
		Intent intent = shadowOf(info).peekNextStartedActivity();
		// Login is started with clear-task, so the screens below it are dropped.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		Login login = next(info, Login.class);
		// With nothing saved, the new login screen opens empty with remember unchecked.
		assertEquals("", text(login, R.id.et_account));
		assertFalse(((CheckBox) login.findViewById(R.id.cbrember)).isChecked());
	}

	@Test
	public void registrationNeedsTheSentSmsCodeAndSurvivesASendReplyThatIsNotJson() {
		RegisterActivity reg = registerScreen();
		fillStepOne(reg, "lisi", "13900139000");
		U.WEB_URL = WebApiServer.start().replace("WebApi/", "files/red.png?");   // every call answered with a picture, not JSON
		ShadowToast.reset();
		click(reg, R.id.tv_yanzhengma);
		// A reply that isn't JSON ends in the parse-error toast, and the screen keeps working for
		// the retry.
		waitForToast("数据解析错误");
		// WebApiServer.start() gives the real API base again, so the next send reaches the
		// backend.
		U.WEB_URL = WebApiServer.start();
		click(reg, R.id.tv_yanzhengma);
		waitForToast("短信已发送，请注意查收");
		String code = WebApiServer.lastCode("13900139000");
		// Submitting with no code, then with a wrong one, is refused and starts no screen.
		click(reg, R.id.tv_right);
		waitForToast("请输入验证码");
		type(reg, R.id.et_checkKey, code + "9");
		click(reg, R.id.tv_right);
		waitForToast("您输入的验证码错误");
		assertNull(shadowOf(reg).getNextStartedActivity());
		type(reg, R.id.et_checkKey, code);
		click(reg, R.id.tv_right);
		waitFor("step 2", () -> shadowOf(reg).peekNextStartedActivity() != null);
	}

	@Test
	public void pullingTheCourseListToRefreshEmptiesItAtOnceAndReloadsIt() {
		KechengSelectActivity k = Robolectric.buildActivity(KechengSelectActivity.class).setup().get();
		ListView list = (ListView) k.findViewById(R.id.zhuanye_list);
		waitFor("courses", () -> list.getCount() == 3);
		// onRefresh empties the list at once, before the reload arrives and refills it to three.
		k.onRefresh();
		assertEquals(0, list.getCount());
		waitFor("courses again", () -> list.getCount() == 3);
	}
}
