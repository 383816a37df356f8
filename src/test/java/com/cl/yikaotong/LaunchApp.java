/*
 * Starts the backend replacement and picks either the class named by the launch.activity property
 * or the first activity the package manager resolves for MAIN with the launcher category. It sets
 * that activity up on a 360 by 640 dp xhdpi screen and lets pending work settle. It then prints
 * the visible view tree as indented text and renders the decor view into a PNG file.
 */
package com.cl.yikaotong;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cl.yikaotong.constant.U;

import webapi.WebApiServer;

/**
 * Starts the app under Robolectric, its host here: the backend replacement comes up, the
 * manifest's launcher activity starts (or -Dlaunch.activity=<class>), its screen is printed as
 * text and saved as target/screenshots/launch-<name>.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		U.WEB_URL = WebApiServer.start();
		System.out.println("backend replacement: " + U.WEB_URL);
		String name = System.getProperty("launch.activity");
		if (name == null || name.isEmpty()) {
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
			// The first resolved launcher activity is used; if none resolves, get(0) throws and
			// the run fails.
			name = found.get(0).activityInfo.name;
		}
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
		Activity activity = Robolectric.buildActivity(cls).setup().get();
		// settle lets posted work and requests in flight finish; the extra idle then runs whatever
		// they posted to the main looper.
		AppTest.settle();
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		dump(root, 0);
		// The bitmap takes the decor view's laid-out size, so its pixels follow the screen
		// qualifiers in the Config annotation.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File out = new File("target/screenshots/launch-" + cls.getSimpleName() + ".png");
		out.getParentFile().mkdirs();
		try (OutputStream os = new FileOutputStream(out)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("screenshot: " + out.getAbsolutePath());
	}

	/**
	 * Prints one line per view, indented two spaces per level: the class name, "#" and the
	 * resource entry name when the id has one, and the quoted text of a TextView. A GONE view is
	 * skipped together with its whole subtree.
	 */
	private static void dump(View v, int depth) {
		if (v.getVisibility() == View.GONE) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < depth; i++) {
			sb.append("  ");
		}
		sb.append(v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			try {
				sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (Exception ignored) {
				// an id made in code has no name
			}
		}
		if (v instanceof TextView) {
			sb.append(" \"").append(((TextView) v).getText()).append('"');
		}
		System.out.println(sb);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				dump(g.getChildAt(i), depth + 1);
			}
		}
	}
}
