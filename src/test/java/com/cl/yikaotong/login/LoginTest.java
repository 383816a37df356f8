/*
 * Drives the login screen through the shared AppTest harness and the local WebApiServer, and
 * checks what ends up in Config and on screen. A good login fills Config.appUser and
 * Config.CourseID and opens the main screen on tab one. A wrong password keeps the screen open,
 * and an empty one sends no request. A ticked remember box fills in both fields on the next Login.
 */
package com.cl.yikaotong.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.cl.yikaotong.AppTest;
import com.cl.yikaotong.R;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.firstpage.F1_firstf;
import com.cl.yikaotong.main.MainActivity;

import webapi.WebApiServer;

public class LoginTest extends AppTest {

	@Test
	public void seededUserLogsInAndSeesTabOne() {
		MainActivity main = login();
		assertEquals(ACCOUNT, Config.appUser.Account);
		// The user's course id must also be copied into the global Config.CourseID.
		assertEquals(Config.appUser.CourseID, Config.CourseID);
		// Tab one is shown when its fragment is registered under its class name as the tag.
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag(F1_firstf.class.getName()));
	}

	@Test
	public void wrongPasswordKeepsLoginAndShowsTheReply() {
		final Login login = typeLogin(ACCOUNT, "wrong");
		// Any toast is taken as the server's refusal; the test does not pin its text.
		waitFor("a reply", () -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(login.isFinishing());
		assertTrue(WebApiServer.requests().contains("User/Login"));
		assertEquals(null, Config.appUser);
	}

	@Test
	public void emptyPasswordIsRefusedWithoutARequest() {
		Login login = typeLogin(ACCOUNT, "");
		// This toast comes before any request is sent, so no wait is needed.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// Lets pending work run, so a late request would still show up in the server's log.
		settle();
		assertFalse(login.isFinishing());
		assertTrue(WebApiServer.requests().isEmpty());
	}

	@Test
	public void rememberedAccountIsFilledInNextTime() {
		Login first = org.robolectric.Robolectric.buildActivity(Login.class).setup().get();
		((android.widget.CheckBox) first.findViewById(R.id.cbrember)).setChecked(true);
		type(first, R.id.et_account, ACCOUNT);
		type(first, R.id.et_pwd, PASSWORD);
		click(first, R.id.tv_login);
		// The first screen only finishes after a successful login, which is when the remembered
		// fields are stored.
		waitFor("login", () -> first.isFinishing());
		Login again = org.robolectric.Robolectric.buildActivity(Login.class).setup().get();
		assertEquals(ACCOUNT, text(again, R.id.et_account));
		assertEquals(PASSWORD, text(again, R.id.et_pwd));
	}
}
