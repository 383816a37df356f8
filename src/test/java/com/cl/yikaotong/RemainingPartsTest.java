/*
 * Covers three parts against the in-process backend replacement set up by the base class: the
 * self-update offered after login, the device-security client's refusals, and the HTTP test
 * screen. The update test checks that an install intent for a package archive is sent. It also
 * checks that the file it points to matches, byte for byte, the file named by the backend's update
 * record.
 */
package com.cl.yikaotong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.alipay.security.mobile.module.a.DeviceSecurityRpcClient;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;
import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.main.MainActivity;
import com.cl.yikaotong.test.Test_XutilHttp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RemainingPartsTest extends AppTest {

	@Test
	public void appStartOffersTheNewerVersionAndHandsTheDownloadToTheInstaller() throws Exception {
		// Auto-update is turned on before login because the base class's setup switches it off for
		// every test.
		Config.isAutoUpdate = true;
		final MainActivity main = login();
		waitFor("the update offer", () -> updateDialog() != null);
		updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download runs on its own thread, so waitFor keeps idling the main looper until the
		// posted install step starts an activity; peek leaves the intent queued for the next line.
		waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());

		JsonObject record;
		// The url field of the update.json record gives the download address, so the expected
		// bytes are fetched from the backend instead of being fixed in the test.
		try (InputStream in = new URL(com.cl.yikaotong.constant.U.WEB_URL + "update.json").openStream()) {
			record = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8")).getAsJsonObject();
		}
		byte[] served;
		try (InputStream in = new URL(record.get("url").getAsString()).openStream()) {
			served = in.readAllBytes();
		}
		// The install intent's data is a file URI, so its path is the downloaded file on disk.
		assertArrayEquals(served, Files.readAllBytes(Paths.get(install.getData().getPath())));
	}

	/**
	 * Finds a showing alert titled 软件版本更新, the title used by both the update offer and its
	 * progress dialog; it returns null until one is shown.
	 */
	private static AlertDialog updateDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& "软件版本更新".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void deviceSecurityCallsComeBackRefused() {
		DeviceSecurityRpcClient client = DeviceSecurityRpcClient.getInstance(RuntimeEnvironment.getApplication());
		// Each call must give its refusal value: a null list, a report whose success is false, and
		// false for logging, even for an empty message.
		assertNull(client.getAppList("android", "user", "token", "apdid"));
		DeviceDataReportResult report = client.reportData(new DeviceDataReportRequest());
		assertNotNull(report);
		assertFalse(report.success);
		assertFalse(client.logCollect("a log message"));
		assertFalse(client.logCollect(""));
	}

	@Test
	public void httpTestScreenShowsTheRawReply() {
		final Test_XutilHttp screen = Robolectric.buildActivity(Test_XutilHttp.class).setup().get();
		// Waits until the reply containing ReturnStatus is on screen, then checks that it is shown
		// as raw JSON text starting with a brace.
		waitFor("the reply", () -> text(screen, R.id.tv_test).contains("ReturnStatus"));
		assertTrue(text(screen, R.id.tv_test).startsWith("{"));
	}
}
