package com.cl.yikaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.cl.yikaotong.config.Config;
import com.cl.yikaotong.constant.U;
import com.cl.yikaotong.login.Login;
import com.cl.yikaotong.main.MainActivity;

import webapi.WebApiServer;

/**
 * Base of the job tests: the backend replacement runs in-process with its seeded state, and the
 * app is driven from its launcher as a person would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
	public static final String ACCOUNT = "zhangsan";
	public static final String PASSWORD = "123456";

	@Before
	public void startBackend() {
		U.WEB_URL = WebApiServer.start();
		WebApiServer.reset();
		Config.appUser = null;
		Config.isAutoUpdate = false;
	}

	/**
	 * Ends the screens that a test left open, as the system would, so that their countdowns and the
	 * banner's scheduler stop and nothing of theirs runs in the next test.
	 */
	@After
	public void endScreens() {
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		for (Stage stage : new Stage[] { Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED }) {
			for (Activity activity : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
				if (stage != Stage.STOPPED && stage != Stage.CREATED) {
					instrumentation.callActivityOnStop(activity);
				}
				instrumentation.callActivityOnDestroy(activity);
				View decor = activity.getWindow().peekDecorView();
				if (decor != null && decor.isAttachedToWindow()) {
					activity.getWindowManager().removeViewImmediate(decor);
				}
			}
		}
	}

	/** Runs the main looper, letting time pass, until the condition holds (10 s at most). */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Lets posted work and the requests now in flight finish. */
	public static void settle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("view " + id, view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Pulls the screen down as a person does, for a refresh that fails: its list shows empty at once, and the spinner stops. */
	public static void pullFails(SwipeRefreshLayout.OnRefreshListener screen, View root, int list) {
		SwipeRefreshLayout pull = (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
		pull.setRefreshing(true);
		screen.onRefresh();
		assertEquals(0, ((ListView) root.findViewById(list)).getCount());
		waitFor("the reply", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(pull.isRefreshing());
	}

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the launcher and logs in with the given account. */
	public static Login typeLogin(String account, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.et_account, account);
		type(login, R.id.et_pwd, password);
		click(login, R.id.tv_login);
		return login;
	}

	/** Logs in with the seeded user and returns the main screen with tab 1 showing. */
	public static MainActivity login() {
		final Login login = typeLogin(ACCOUNT, PASSWORD);
		waitFor("login", () -> login.isFinishing());
		return next(login, MainActivity.class);
	}
}
