/*
 * Checks under Robolectric that the application class fills its static version, OS and
 * image-loader state at start. It also checks that initDevice still sets the OS field when reading
 * phone state is refused.
 */
package com.cl.yikaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cl.yikaotong.application.CreditApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	@Test
	public void applicationStartsWithTheManifestsVersion() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CreditApplication);
		assertEquals("1", CreditApplication.versions);
		assertEquals("1.0", CreditApplication.os);
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void aDeviceIdRefusedForWantOfThePhoneStateRightLeavesTheOtherFieldsFilled() {
		Application app = RuntimeEnvironment.getApplication();
		// Reading phone state is denied on the shadow telephony service, and os is blanked first,
		// so the assertion shows initDevice filled it again despite the refusal.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		CreditApplication.os = "";
		CreditApplication.initDevice(app);
		assertEquals("1.0", CreditApplication.os);
	}
}
