package com.cl.yikaotong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
